/*
 * Wraps an HttpTask callback's onError call and its code in a Runnable so it can be posted and run
 * later.
 */
package app.track;

public final class CallbackRunnable implements Runnable {
    public final HttpTask owner;
    public final int code;

    public CallbackRunnable(HttpTask owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        owner.callback.onError(code);
    }

}
