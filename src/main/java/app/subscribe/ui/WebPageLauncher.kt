/*
 * Builds an intent for an activity named by class name in this app's package, copies the bundle
 * onto it and starts it. open, StartPl, launch and showProtocol only call start.
 */
package app.subscribe.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

/** Opens an agreement page (extras url, title) in the login library's web page. */
object WebPageLauncher {
    @JvmStatic
    fun start(context: Context, bundle: Bundle) {
        val intent = Intent().setClassName(context, "com.callaren.phonelogin.web.PhoneLoginWebClientActivity")
        intent.putExtras(bundle)
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun open(context: Context, bundle: Bundle) = start(context, bundle)

    @JvmStatic
    fun StartPl(context: Context, bundle: Bundle) = start(context, bundle)

    @JvmStatic
    fun launch(context: Context, bundle: Bundle) = start(context, bundle)

    @JvmStatic
    fun showProtocol(context: Context, bundle: Bundle) = start(context, bundle)
}
