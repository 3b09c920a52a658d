/*
 * Runnable that creates the DialogHolder's ProgressDialog on first use and shows it if it is not
 * already visible.
 */
package app.dialog;

import pay.util.MiscUtils;

public final class ShowDialogTask implements Runnable {

    public final DialogHolder owner;

    public ShowDialogTask(DialogHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final DialogHolder dialogHolder = this.owner;
        if (dialogHolder.dialog == null) {
            // Created once and reused; the qualified new makes it an inner-class instance tied to
            // this DialogHolder, and it cannot be cancelled by the user.
            dialogHolder.dialog = dialogHolder.new ProgressDialog(dialogHolder.context);
            dialogHolder.dialog.setCancelable(false);
        }
        // Exceptions from showing are logged and not rethrown.
        try {
            if (!dialogHolder.dialog.isShowing()) {
                dialogHolder.dialog.show();
                // Sent only when the dialog actually becomes visible, so a repeated run does not
                // queue extra timeouts; DismissDialogTask removes this message.
                dialogHolder.handler.sendEmptyMessageDelayed(1, 10000L);
            }
        } catch (Exception e) {
            MiscUtils.logStackTrace(e);
        }
    }
}
