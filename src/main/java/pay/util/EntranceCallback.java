/*
 * Receives the entrance activity's result string, stores it in the shared binding and wakes one
 * thread waiting on the shared lock.
 */
package pay.util;

import com.alipay.sdk.app.APayEntranceActivity;

import stat.EventReporter;

public final class EntranceCallback implements APayEntranceActivity.a_2 {
    public final Object lock;
    public final LoginDialogBinding binding;

    public EntranceCallback(LoginDialogBinding binding, Object obj) {
        this.binding = binding;
        lock = obj;
    }

    @Override
    public final void a(String result) {
        // Written before the monitor is taken, so the woken thread sees it once it reacquires
        // lock.
        binding.entranceResult = result;
        synchronized (lock) {
            try {
                lock.notify();
            } catch (Throwable e) {
                EventReporter.reportException(binding.event, "", "", e);
            }
        }
    }
}
