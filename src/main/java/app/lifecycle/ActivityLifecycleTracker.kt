/*
 * Tracks the app's activities once it is registered as lifecycle callbacks. It keeps a list of
 * activities that are created but not yet destroyed, and a count of started activities that tells
 * when the app has gone to the background.
 */
package app.lifecycle

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle

@SuppressLint("StaticFieldLeak")
object ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    @JvmField
    var startedCount: Int = 0

    @JvmField
    var inBackground = false

    @JvmField
    val activities = kotlin.collections.ArrayList<Activity>()

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        ++startedCount
        if (inBackground) {
            inBackground = false
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    /**
     * Example: A and B start (count 2), A stops (1), then B stops (0), so inBackground stays true
     * until the next start.
     */
    override fun onActivityStopped(activity: Activity) {
        --startedCount
        if (startedCount == 0) {
            inBackground = true
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }
}
