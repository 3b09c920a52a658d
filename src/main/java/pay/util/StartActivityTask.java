/*
 * Starts an intent from the binding's activity, or from the event's context when there is no
 * activity. On any failure it reports the error, sets the binding's entrance result to
 * "scheme_failed" and wakes a thread waiting on the shared lock, the same lock EntranceCallback
 * notifies on success.
 */
package pay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import stat.EventReporter;

public final class StartActivityTask implements Runnable {
    public final Object lock;
	public final LoginDialogBinding binding;

    public final Intent intent;
    public StartActivityTask(LoginDialogBinding binding, Intent intent, Object obj) {
        this.binding = binding;
        lock = obj;
        this.intent = intent;
    }

    @Override
    public final void run() {
		try {
            LoginDialogBinding current = binding;
            Activity activity = current.activity;
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                EventReporter.reportEvent(current.event, "", "ErrActNull2", "");
                current = binding;
                // When this context is null, the intent is not started and no waiter is woken
                // here.
                Context context = current.event.context;
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        } catch (Throwable e) {
            EventReporter.reportException(binding.event, "", "ErrActEx2", e);
            LoginDialogBinding current = binding;
			ActivityReporter.reportStartFailure(current.activity, current.event, "startActivityEx");
    		synchronized (lock) {
                try {
                    // Set inside the monitor before notify, so the woken thread reads the failure
                    // marker.
                    binding.entranceResult = "scheme_failed";
                    lock.notify();
                } catch (Throwable e1) {
                    EventReporter.reportException(binding.event, "", "", e1);
                }
            }
        }
    }
}
