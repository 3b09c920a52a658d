/*
 * Connects the XHReportSdk and ReportCore SDK to the ReportTask interface; it is selected by flag
 * bit 1. init requires a non-empty token and configures the SDK with a listener. It also runs
 * AntiFraudReporter when the stored init config has ma equal to 1, once at init and again when the
 * SDK identifies a paid user. Events reach ReportCore only in the main process, while
 * dispatchEvent runs in every process. onAppStart reports start, arms a shake detector whose
 * listener reports only once, and posts SensorCleanupTask to handler after 60 seconds.
 */
package com.telvotor.identify.base.report.impl

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import android.text.TextUtils
import channel.AppInfo
import com.telvotor.identify.App
import com.xhroi.report.sdk.ReportCore
import com.xhroi.report.sdk.XHReportSdk
import app.flags.BooleanFlags
import fraud.AntiFraudReporter
import org.json.JSONObject
import reporting.ReportTask
import shake.ShakeDetector
import app.subscribe.ui.SensorCleanupTask
import app.track.DeviceUtils
import app.track.PromotionPlan
import app.track.ReportPrefs
import app.track.SdkConfig
import app.track.SdkListener

class XhReporter : ReportTask {
    override fun preInit(context: Context) {
    }

    override fun hasFlag(flag: Int): Boolean {
        return (flag and 1) != 0
    }

    override fun init(context: Context, token: String) {

        // Passed to the SDK as triggerActivities while still empty.
        val trigger = ArrayList<Class<out Activity>>()
        val debug: Boolean = BooleanFlags.DEBUG_LOG
        val callback: SdkListener = object : SdkListener {
            override fun onExtraConfigLoad(s: String?) {
            }

            override fun onPaidUserIdentified() {
                if (ReportCore.isDebugMode()) {

                }
                val config = ReportPrefs.getInitConfig()
                if (config != null && config.ma == 1) {
                    val reporter = AntiFraudReporter.instance
                    reporter.report(context, AppInfo.getChannel(context), token)
                }
            }

            override fun handleAppStatus(result: JSONObject): Boolean {
                return false
            }

            override fun onPromotionPlanLoaded(plan: PromotionPlan) {

            }

        }
        // The check runs after the listener is built but before any SDK setting, so an empty or
        // null token throws and nothing is initialized.
        if (TextUtils.isEmpty(token)) {
            throw RuntimeException("token 不能为空")
        }
        val reportConfig = SdkConfig()
        reportConfig.token = token
        reportConfig.callback = callback
        reportConfig.autoStart = false
        reportConfig.reportEnabled = true
        reportConfig.logEnabled = debug
        reportConfig.enableReport = true
        reportConfig.triggerActivities = trigger
        XHReportSdk.initialize(App.getApp(), reportConfig)
        if (ReportCore.isDebugMode()) {

        }
        // Same check as in onPaidUserIdentified, run here with whatever config is already stored;
        // a null config or an ma other than 1 skips the report.
        val config = ReportPrefs.getInitConfig()
        if (config != null && config.ma == 1) {
            val reporter = AntiFraudReporter.instance
            reporter.report(context, AppInfo.getChannel(context), token)
        }
    }

    override fun reportEvent(context: Context, key: String) {
        if (DeviceUtils.isMainProcess(
                ReportCore.app,
                ReportCore.getAppKey()
            )
        ) {
            ReportCore.reportEvent(key, null, false)
        }
        dispatchEvent("xh", key)
    }

    var shakeDetector: ShakeDetector? = null

    override fun onAppStart(context: Context) {
        reportEvent(context, "start")
        // The detector is created once and reused on later starts, but its callback is replaced
        // with a fresh ShakeReportListener each time.
        if (shakeDetector == null) {
            shakeDetector = ShakeDetector(context)
        }
        val detector = shakeDetector
        detector?.callback = ShakeReportListener(context, this)
        if (detector != null) {
            // Listen to the accelerometer at game rate
            val manager = detector.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            detector.sensorManager = manager
            detector.sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            // Devices without an accelerometer get no sensor listener, but the cleanup below is
            // still scheduled.
            if (detector.sensor != null) {
                detector.sensorManager!!.registerListener(detector, detector.sensor, SensorManager.SENSOR_DELAY_GAME)
            }
        }
        // Posted 60000 ms (one minute) later on handler, whether or not a shake was seen.
        handler.postDelayed(SensorCleanupTask(1, this), 60000L)
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs
     * XhReporter.
     */
    val handler = Handler()

    override fun reportEventWithParams(
        context: Context,
        key: String,
        paramMap: Map<String, String>
    ) {
        if (DeviceUtils.isMainProcess(
                ReportCore.app,
                ReportCore.getAppKey()
            )
        ) {
            ReportCore.reportEvent(key, paramMap, false)
        }
        dispatchEvent("xh", key, paramMap)
    }
}
