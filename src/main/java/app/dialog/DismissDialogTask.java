/*
 * Runnable that hides the DialogHolder's dialog only if it exists and is showing.
 */
package app.dialog;

import pay.util.MiscUtils;

public final class DismissDialogTask implements Runnable {

    public final DialogHolder owner;

    public DismissDialogTask(DialogHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final DialogHolder dialogHolder = this.owner;
        if (dialogHolder.dialog != null && dialogHolder.dialog.isShowing()) {
            try {
                // ShowDialogTask posts message 1 with a ten-second delay when it shows the dialog;
                // removing it here cancels that pending message before dismissing.
                dialogHolder.handler.removeMessages(1);
                dialogHolder.dialog.dismiss();
            } catch (Exception e) {
                MiscUtils.logStackTrace(e);
            }
        }
    }
}
