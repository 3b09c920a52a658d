/*
 * Listens to activity lifecycle events to keep a list of live activities, count started ones and
 * remember the class last resumed. When the started count rises from zero, it sets
 * BaseConfigLoader.ready and runs its parked retries; when the count falls back to zero, it clears
 * ready. pendingAction waits until an activity whose class is in
 * ReportCore.config.triggerActivities resumes.
 */
package app.track;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xhroi.report.sdk.ReportCore;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities: the one in front, a launch waiting for a trigger activity, and
 * whether the app is in the foreground (which lets parked config retries run).
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final List<Activity> activities = new ArrayList<>();
    public Class<? extends Activity> currentActivityClass;
    public Runnable pendingAction;
    public int startedCount;

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) activity.finish();
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value. With two activities, the count goes 0 to 1 (ready,
        // retries run), then 1 to 2. Stopping both takes it 2 to 1, then 1 to 0, where ready is
        // cleared.
        if (startedCount++ == 0) {
            BaseConfigLoader.ready = true;
            BaseConfigLoader.runPendingRetries();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivityClass = activity.getClass();
        Runnable action = pendingAction;
        if (action != null && ReportCore.config != null && ReportCore.config.triggerActivities != null
                && ReportCore.config.triggerActivities.contains(currentActivityClass)) {
            // Cleared before running, so the action runs once even if another trigger activity
            // resumes later.
            pendingAction = null;
            action.run();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) BaseConfigLoader.ready = false;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
