/*
 * Checks, when run, whether the payment's entrance activity was created; if not, it reports the
 * failure and may hand a fallback result to the entrance callback.
 */
package pay.util;

import com.alipay.sdk.app.APayEntranceActivity;

import config.SdkConfig;

import payment.PaymentEvent;

import stat.EventReporter;

public final class ActivityCheckTask implements Runnable {
    public final LoginDialogBinding binding;
    public final APayEntranceActivity.a_2 callback;

    public ActivityCheckTask(LoginDialogBinding binding, EntranceCallback callback) {
        this.binding = binding;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LoginDialogBinding current = binding;
        PaymentEvent event = current.event;
        // A null event skips the check entirely, so nothing is reported and the callback is not
        // called.
        if (event != null && !event.activityCreated) {
            EventReporter.reportEvent(event, "", "ErrActNotCreated", "");
            if (SdkConfig.getInstance().startFallbackEnabled) {
                current = binding;
                // Set before callback.a runs, so the flag is already true when an EntranceCallback
                // stores the result and wakes its waiter.
                current.event.fallbackTriggered = true;
                String result = com.google.gson.internal.b_2.a();
                callback.a(result);
            }

        }

    }
}
