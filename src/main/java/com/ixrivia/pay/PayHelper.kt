package com.ixrivia.pay

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.config.PayUserStore
import com.base.subscribe.UserManager
import com.google.gson.Gson
import com.ixrivia.pay.ui.SubMultiProductsActivity
import com.tools.pay.PaySdk
import com.tools.pay.entity.User

/**
 * The app's way into the pay pages: the VIP state, the stored user and the subscribe page.
 */
object PayHelper {

    val instance: PayHelper
        get() = this

    /** Events of the pay pages: (event, key, value, kind). */
    @JvmField
    var eventReporter: ((String, String, String, Int) -> Unit)? = null

    @JvmField
    var onPayCallback: ((String, String, String, Int) -> Unit)? = null

    /** Opens the user agreement. */
    @JvmField
    var onDismissCallback: (() -> Unit)? = null

    /** Opens the privacy policy. */
    @JvmField
    var onPrivacyPolicyClick: (() -> Unit)? = null

    /** Opens the renewal agreement. */
    @JvmField
    var onVipCallback: (() -> Unit)? = null

    /** Address of the renewal plan description, opened from the VIP info page. */
    @JvmField
    var renewalDescription: String = ""

    private var pageCallbacks: ActivityCallbacks? = null

    fun isVipUser(): Boolean = UserManager.isVip()

    /**
     * Fetches the user from the pay server and stores it (pay_conf/k_u_if) for the VIP info page.
     */
    suspend fun refreshUserInfo(onEnd: ((User?) -> Unit)?): User? {
        val user = PaySdk.queryUser()
        if (PayUserStore.application == null) {
            PayUserStore.application = PaySdk.context.applicationContext as Application
        }
        val prefs = PayUserStore.payPrefs
            ?: PayUserStore.application!!.getSharedPreferences("pay_conf", Context.MODE_PRIVATE)
                .also { PayUserStore.payPrefs = it }
        prefs.edit().putString("k_u_if", Gson().toJson(user)).apply()
        onEnd?.invoke(user)
        return user
    }

    /**
     * A VIP passes at once; anyone else gets the products page, and [onResult] learns on its
     * close whether the user is VIP by then.
     */
    fun openSubscribePage(context: Context, source: String, onResult: (Boolean) -> Unit) {
        if (isVipUser()) {
            onResult(true)
            return
        }
        val app = context.applicationContext as Application
        pageCallbacks?.let { app.unregisterActivityLifecycleCallbacks(it) }
        pageCallbacks = ActivityCallbacks(app, onResult).also { app.registerActivityLifecycleCallbacks(it) }
        val intent = Intent(context, SubMultiProductsActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    private class ActivityCallbacks(val app: Application, val onResult: (Boolean) -> Unit) :
        Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(activity: Activity) {
            if (activity is SubMultiProductsActivity && activity.isFinishing) {
                app.unregisterActivityLifecycleCallbacks(this)
                if (pageCallbacks === this) pageCallbacks = null
                onResult(isVipUser())
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
