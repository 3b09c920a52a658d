/*
 * Holds login state as process-wide fields: the listener, the page styles, which login buttons
 * show, the agreement URLs and a weak top activity. startOneKeyLogin ties these together. It
 * registers lifecycle callbacks once per application and makes a PhoneNumberAuthHelper. It builds
 * a LoginPageConfigLoader from the button pairs, stores both in OneKeyLoginUtil, and only then
 * asks for a login token. closeLoginPage notifies each open login page and quits the carrier page.
 */
package com.callaren.phonelogin

import android.app.Activity
import android.app.Application
import android.os.Build
import app.dialog.PhoneLoginClickHandler
import app.login.ui.LoginActivityCallbacks
import app.login.ui.LoginPageConfigLoader
import app.login.ui.LoginViewDelegate
import app.login.ui.OneKeyLoginResultListener
import app.login.ui.SharedLoginPages
import com.callaren.phonelogin.data.PlPageListener
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.ixrivia.pay.login.LoginEventListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import okhttp3.OkHttpClient
import phonelogin.OneKeyLoginUtil
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.ref.WeakReference

/**
 * The hub every login goes through: the host sets its listener and page style, then starts the
 * one-key login, which falls back to the SMS sheet (PlNoteLoginActivity).
 */
object PhoneLoginHelper {

    /** The two agreement URLs: first the user agreement, second the privacy policy. */
    class ProtocolParams(var first: String = "", var second: String = "") {
        /**
         * Several names read the same two values: these getters return first, and the ones below
         * return second.
         */
        val userAgreementUrl get() = first
        val userAgreeUrl get() = first
        val userProtocolUrl get() = first
        val privacyUrl get() = second
        val privacyPolicyUrl get() = second
        val protocolUrl get() = second
    }

    class Params(var appId: String = "", var appKey: String = "")

    lateinit var application: Application
    var mPlCallback: LoginEventListener? = null
    val mProtocolParams = ProtocolParams()
    val params = Params()

    /**
     * A single client is shared by every Retrofit built from mRetrofit.
     */
    private val client = OkHttpClient()

    /** The login server; app.server points it elsewhere. */
    val mRetrofit: Retrofit?
        get() = Retrofit.Builder()
            .baseUrl(System.getProperty("app.server", "https://login.example") + "/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    var mLoadDialogCallback: (() -> Unit)? = null
    var mLoginPageRes = 0
    var mPhoneStyleRes = 0
    var mVerifyStyleRes = 0
    var mLoginWarnDialogRes = 0
    var mNoSmsLogin = false
    var mHuaweiBtnPair = Pair(false, false)
    var mHonorBtnPair = Pair(false, false)
    var mAliBtnPair = Pair(false, false)
    var mWeiXinBtnPair = Pair(false, false)
    var mShowPrivateDialogForHuawei = true
    var smsPrivacyState = false
    var oneKeyPrivacyState = false
    var isLogPrint = false
    var mCurrentCarrierName = ""
    var isHideOneKeyUI = false
    /**
     * The JvmName renames keep this getter from clashing with getTopActivity() below, which would
     * otherwise have the same JVM signature.
     */
    @get:JvmName("getTopActivityRef")
    @set:JvmName("setTopActivityRef")
    var topActivity: WeakReference<Activity>? = null

    fun getPlCallback(): LoginEventListener? = mPlCallback

    fun getShowNoSmsLogin(): Boolean = mNoSmsLogin

    /**
     * Null before any login has started, or once the activity has been collected.
     */
    fun getTopActivity(): Activity? = topActivity?.get()

    fun isOneKeyLoginActivity(activity: Activity): Boolean = activity is PlNoteLoginActivity

    fun setLoginCallBack(callback: LoginEventListener?) {
        mPlCallback = callback
    }

    /** One style holds the pn_ items of every login page. */
    fun setLoginPageStyle(res: Int) {
        // All four style fields take the same value.
        mLoginPageRes = res
        mPhoneStyleRes = res
        mVerifyStyleRes = res
        mLoginWarnDialogRes = res
    }

    /** first: shown on the one-key page, second: shown on the SMS sheet. */
    fun setBottomBtnShow(huawei: Pair<Boolean, Boolean>) {
        mHuaweiBtnPair = huawei
    }

    private var callbacksOn: Application? = null

    fun startOneKeyLogin(activity: Activity) {
        application = activity.application
        // Compared by identity, so the callbacks are registered once per Application even when the
        // login starts many times.
        if (callbacksOn !== application) {
            application.registerActivityLifecycleCallbacks(LoginActivityCallbacks())
            callbacksOn = application
        }
        // Held weakly so the helper does not keep the activity alive.
        topActivity = WeakReference(activity)
        // the Honor account button shows on an Honor phone
        val honorPhone = Build.MANUFACTURER.equals("honor", ignoreCase = true)
        // Set again on every start, replacing any value the host set earlier.
        mHonorBtnPair = Pair(honorPhone, honorPhone)
        val helper = PhoneNumberAuthHelper.getInstance(activity, OneKeyLoginResultListener(activity))
        OneKeyLoginUtil.authHelper = helper
        // The carrier page's own row: its entries show as the pairs' first halves say.
        val page = LoginPageConfigLoader(activity, helper).apply {
            defaultFlag = mShowPrivateDialogForHuawei
            isShowing = mHuaweiBtnPair.first
            isAgreed = mHonorBtnPair.first
            isInitialized = mAliBtnPair.first
            isChecked = mWeiXinBtnPair.first
        }
        OneKeyLoginUtil.loginScope = page
        // Reset on every start, so the agreement has to be accepted again for each login attempt.
        oneKeyPrivacyState = false
        helper.setUIClickListener(PhoneLoginClickHandler(page))
        helper.setAuthPageView(R.layout.pl_layout_one_key_login, LoginViewDelegate(page))
        // The click listener and page view are set before the token request, so the page shows
        // them as it opens; 5000 is the timeout in milliseconds.
        helper.getLoginToken(activity, 5000)
    }

    fun simpleOneKeyLogin2(activity: Activity) = startOneKeyLogin(activity)

    fun closeLoginPage() {
        // Iterates over a copy, so pages that drop out of activeLoginPages in onListener do not
        // disturb the loop.
        for (page in ArrayList(SharedLoginPages.activeLoginPages)) {
            (page as? PlPageListener)?.onListener()
        }
        // Safe-call, so nothing happens if no one-key login has started.
        OneKeyLoginUtil.authHelper?.quitLoginPage()
    }
}
