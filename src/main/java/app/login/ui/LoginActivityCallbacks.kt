/*
 * Watches every activity's lifecycle for the phone-login helper. It stores the most recently
 * resumed activity in PhoneLoginHelper.topActivity. Only while PhoneLoginHelper.isHideOneKeyUI is
 * set, it removes the one-key login activity's enter and exit animations and calls
 * simpleOneKeyLogin2 on that activity as soon as it is created.
 */
package app.login.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.callaren.phonelogin.PhoneLoginHelper
import java.lang.ref.WeakReference

class LoginActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {


        if (PhoneLoginHelper.isHideOneKeyUI && PhoneLoginHelper.isOneKeyLoginActivity(activity)) {
            activity.overridePendingTransition(0, 0)
            PhoneLoginHelper.simpleOneKeyLogin2(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // A WeakReference does not keep a destroyed activity alive, so readers of topActivity must
        // expect a cleared reference.
        PhoneLoginHelper.topActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (PhoneLoginHelper.isHideOneKeyUI && PhoneLoginHelper.isOneKeyLoginActivity(activity)) {
            activity.overridePendingTransition(0, 0)
        }
    }

}
