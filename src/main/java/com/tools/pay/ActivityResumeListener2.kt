/*
 * Turns Android's activity lifecycle callbacks into a single resume hook: each resumed activity is
 * passed to the onResume lambda given at construction. Create, start, pause and destroy events are
 * only logged, and stop and save-state events are ignored.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.tools.pay.utils.Logger

class ActivityResumeListener2(val onResume: (Activity) -> Unit) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        Logger.d("onActivityCreated " + activity.javaClass.name)
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.d("onActivityStarted " + activity.javaClass.name)
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.d("onActivityResumed " + activity.javaClass.name)
        // This runs on every resume, not only the first one, so an activity coming back to the
        // foreground triggers the callback again.
        onResume(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.d("onActivityPaused " + activity.javaClass.name)
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.d("onActivityDestroyed " + activity.javaClass.name)
    }
}
