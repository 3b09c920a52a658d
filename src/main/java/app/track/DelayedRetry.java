/*
 * Holds a loader and a retry count so RetryTask can park a retry in pendingRetry and later call
 * runRetry with the same count.
 */
package app.track;

public final class DelayedRetry implements Runnable {
    public final AppLogLoader loader;
    public final int retryCount;

    public DelayedRetry(AppLogLoader loader, int retryCount) {
        this.loader = loader;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        loader.runRetry(retryCount);
    }

}
