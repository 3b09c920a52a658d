/*
 * Holds process-wide subscription state and runs one-time setup. init stores the Application,
 * SubConfig, listener and optional id provider, and registers a default-network callback. It then
 * starts the report SDK and the pay SDK, and finally asks the listener to init OAID and
 * anti-fraud. Because application and subConfig are lateinit, appContext, isForceLoginPay and the
 * private helpers throw UninitializedPropertyAccessException if used before init.
 */
package com.base.subscribe

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.annotation.Keep
import com.base.subscribe.bean.HonorInitConfig
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.Env
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import com.tools.pay.platform.initHonor
import com.tools.pay.platform.setHonorSandBoxTest
import com.xhroi.report.sdk.XHReportSdk
import app.subscribe.ui.Logger2
import app.subscribe.ui.NetworkStatusMonitor2
import app.login.ui.LanguageCatalog
import org.json.JSONObject
import app.track.DeviceIdProvider
import app.track.PromotionPlan
import app.track.SdkConfig
import app.track.SdkListener

@Keep
object SubInitManager {
    internal lateinit var application: Application
    var privacyProvider: DeviceIdProvider? = null
    internal lateinit var subConfig: SubConfig
    private var TAG = "SubInitManager"
    /**
     * Mirrors config.isDebug from the most recent init call and can be written only inside this
     * object.
     */
    var isDeBug = false
        private set
    /**
     * Receives promotion-plan and paid-user events forwarded from the report SDK listener, and
     * these calls are skipped while it is null.
     */
    var initListener: InitListener? = null
    val appContext: Context
        get() = application.applicationContext

    /**
     * Builds an SdkConfig from subConfig.baseTk and the debug flag and passes it to
     * XHReportSdk.initialize. It throws RuntimeException when the token is empty, which stops init
     * before the pay SDK starts.
     */
    private fun initFunReport(isDebug: Boolean, versionCode: Int) {

        val token = subConfig.baseTk
        Logger2.log(TAG, "token = {$token}")
        val trackListener = object : SdkListener {
            override fun onPromotionPlanLoaded(promotionPlan: PromotionPlan) {
                initListener?.onPromotionPlanLoaded(promotionPlan)
            }

            override fun handleAppStatus(json: JSONObject): Boolean {
                return false
            }

            override fun onExtraConfigLoad(extra: String?) {}
            // A paid-user signal calls initAntiFraud again, in addition to the call at the end of
            // init.
            override fun onPaidUserIdentified() {
                initListener?.initAntiFraud()
            }
        }

        if (privacyProvider == null) privacyProvider = null
        //判断是否通过token
        if (TextUtils.isEmpty(token)) throw RuntimeException("token 不能为空")
        val sdkConfig = SdkConfig()
        sdkConfig.token = token
        sdkConfig.appKey = null
        sdkConfig.callback = trackListener
        sdkConfig.triggerActivities = ArrayList()
        sdkConfig.logEnabled = isDebug
        sdkConfig.reportEnabled = true
        //是否自动开启
        sdkConfig.autoStart = false
        // 可空
        sdkConfig.extraTag = null
        // 可空
        sdkConfig.baseUrl = null
        sdkConfig.idProvider = privacyProvider
        // 可空
        sdkConfig.channelName = null
        sdkConfig.enableReport = true
        // 可空
        sdkConfig.customUserId = null

        XHReportSdk.initialize(application, sdkConfig)
    }

    private fun initPaySdk(env: Env, isDebug: Boolean, honorInitConfig: HonorInitConfig? = null) {
        PaySdk.init(application, PayConfig(
            logEnable = isDebug,
            environment = env,
            pushConfig = subConfig.pushConfig,
        ))

        // Honor setup runs only when PaySdkManager reports Honor support and a HonorInitConfig was
        // given. The sandbox flag follows isDebug.
        if (PaySdkManager.isSupportHonorPay() && honorInitConfig != null) {
            PaySdk.initHonor(
                appId = honorInitConfig.appId,
                cpId = honorInitConfig.cpId,
                callback = honorInitConfig.callback,
            );

            PaySdk.setHonorSandBoxTest(
                isSandBoxTest = isDebug
            );
        }
    }


    fun init(
        app: Application,
        config: SubConfig,
        initListener: InitListener,
        privacyProvider: DeviceIdProvider? = null,
    ) {
        // These assignments come first because the helpers called below read application and
        // subConfig.
        SubInitManager.application = app
        SubInitManager.subConfig = config
        SubInitManager.privacyProvider = privacyProvider
        isDeBug = config.isDebug
        if (config.isDebug) Logger2.log(
            TAG,
            "配置项参数 config->$config"
        )
        LanguageCatalog.application = application
        SubInitManager.initListener = initListener
        // 监听默认网络变化
        val monitor = NetworkStatusMonitor2.lazyInstance.value
        val networkCallback = monitor.networkCallback
        // registerDefaultNetworkCallback needs API 24 (N), so older devices skip registration, as
        // does a null callback.
        if (networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            monitor.connectivityManager?.registerDefaultNetworkCallback(networkCallback)
        }
        // The report SDK starts first, so an empty token throws before the pay SDK or the listener
        // hooks run.
        initFunReport(subConfig.isDebug, subConfig.versionCode)
        initPaySdk(subConfig.env, subConfig.isDebug, subConfig.honorInitConfig)
        initListener.initOaId()
        initListener.initAntiFraud()
    }


    /**
     * Throws if init has not run, since subConfig is lateinit.
     */
    fun isForceLoginPay() = subConfig.isForceLoginPay

    /**
     * Delegates to SkuDataHolder and reads no state set by init.
     */
    fun setAllowExternalEmpty(allow: Boolean) {
        SkuDataHolder.setAllowExternalEmpty(allow)
    }
}
