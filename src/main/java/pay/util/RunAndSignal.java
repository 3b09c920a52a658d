/*
 * Runs a config update task and then opens a condition variable, which releases any thread blocked
 * on it.
 */
package pay.util;

import android.os.ConditionVariable;

import config.SdkConfig;

public final class RunAndSignal implements Runnable {
    public final Runnable r;
    public final ConditionVariable c;

    public RunAndSignal(SdkConfig.UpdateTask task, ConditionVariable conditionVariable) {
        r = task;
        c = conditionVariable;
    }

    @Override
    public final void run() {
        try {
            r.run();
        } finally {
            // In finally so waiters are released even if the task throws; the exception still
            // propagates.
            c.open();
        }
    }
}
