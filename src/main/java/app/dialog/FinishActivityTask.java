/*
 * Runnable that finishes the Activity referenced by its PopupLayout owner when run.
 */
package app.dialog;

public final class FinishActivityTask implements Runnable {

    public final PopupLayout owner;

    public FinishActivityTask(PopupLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.finish();
    }
}
