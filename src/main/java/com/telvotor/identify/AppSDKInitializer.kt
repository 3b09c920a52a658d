package com.telvotor.identify

import android.app.Application
import com.base.subscribe.InitListener
import com.base.subscribe.SubConfig
import com.base.subscribe.SubInitManager
import com.telvotor.identify.base.report.ReporterHelper
import app.config.PayUserStore
import app.track.PromotionPlan
import config.IdentifyConfig
import com.ixrivia.pay.PayHelper
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.PushConfig
import com.telvotor.identify.base.ui.WebViewActivity

/**
 * Sets up the SDKs: init() at every start, initialize() once the user has agreed to the privacy
 * policy (at once on later starts, when the agreement is stored).
 */
class AppSDKInitializer(val app: Application) {

    val config = IdentifyConfig(app)

    fun init() {
        PayUserStore.application = app
        if (config.getPrefs().getBoolean(config.agreeKey, false)) {
            initialize()
        }
    }

    fun initialize() {
        SubInitManager.init(app, SubConfig(REPORT_TOKEN, VERSION_CODE, pushConfig = PushConfig(UMENG_APP_KEY, UMENG_PUSH_SECRET)), object : InitListener {
            override fun initOaId() {
            }

            override fun initAntiFraud() {
            }

            override fun onPromotionPlanLoaded(promotionPlan: PromotionPlan) {
            }
        }, DeviceInfoProvider(this))
        // The pay pages' "user agreement" links open the app's agreement page.
        PayHelper.onDismissCallback = { WebViewActivity.openUserAgreement(app) }
        // The login pages' links open the same agreement and privacy policy addresses.
        PhoneLoginHelper.mProtocolParams.first = WebViewActivity.AGREEMENT_URL
        PhoneLoginHelper.mProtocolParams.second = WebViewActivity.POLICY_URL
        PayHelper.onPrivacyPolicyClick = { WebViewActivity.openPrivacyPolicy(app) }
        // Their "auto-renewal agreement" links and the VIP page's renewal plan open the renewal agreement.
        PayHelper.renewalDescription = WebViewActivity.RENEWAL_AGREEMENT_URL
        PayHelper.onVipCallback = {
            WebViewActivity.start(app, PayHelper.renewalDescription, app.getString(com.ixrivia.pay.R.string.sub_auto_renewal_protocol), true)
        }
        // The pay and login pages' events (event, key, value, kind) go to the app's reporters.
        PayHelper.onPayCallback = { event, key, value, _ -> ReporterHelper.onEvent(event, mapOf(key to value)) }
        for (reporter in ReporterHelper.reporters) {
            reporter.init(app, REPORT_TOKEN)
            reporter.onAppStart(app)
        }
    }

    companion object {
        private const val REPORT_TOKEN = "YOUR_REPORT_TOKEN"
        private const val VERSION_CODE = 1
        // the Umeng keys that UmengReporter starts Umeng with
        private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
        private const val UMENG_PUSH_SECRET = "YOUR_UMENG_PUSH_SECRET"

        val instance by lazy { AppSDKInitializer(App.get()) }
    }
}
