/*
 * Helpers for reporting payment success, checking for a tablet hint and reading strings.
 * reportPaySuccess logs and sends a generic event, then a channel-specific one, and sends each
 * only in the main process.
 */
package app.subscribe.ui

import app.login.ui.LogUtil.logDebug as logP
import android.content.Context
import app.track.DeviceUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.xhroi.report.sdk.ReportCore

object PayReportUtils {
    /**
     * 事件上报 --- 支付成功
     * @param payChannel 支付渠道
     */
    fun reportPaySuccess(payChannel: Int) {
        val event = "pay_success"
        logP("XhReport","event = $event")
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent(event,null, false)
        }
        // Channels 0, 5 and 7 have their own event names; any other value falls back to
        // pay_success_a.
        val adEvent = when(payChannel) {
            0 -> "pay_success_w"
            5 -> "pay_success_hw"
            7 -> "pay_success_honor"
            else -> "pay_success_a"
        }
        logP("XhReport","event = $adEvent")
        if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
            ReportCore.reportEvent(adEvent,null, false)
        }
    }
    @JvmStatic
    fun isTablet(context: Context): Boolean {
        var isTablet = false // 定义一个标志来存储判断结果

        try {
            // A plain substring test, so any characteristics string that contains "tablet" counts;
            // an exception leaves the result false.
            val buildCharacteristics = ChannelUtil.getBuildCharacteristics(context)
            if (buildCharacteristics.contains("tablet")) {
                isTablet = true // 如果特征列表包含"tablet"，则设备认为是平板
            }
        } catch (e: Exception) {
            // 如果在尝试获取设备信息时发生异常，我们可以忽略它
        }

        return isTablet
    }
    fun getPhoneLoginString(resId: Int): String {
        // Resolves through PhoneLoginHelper.application, so that must be set before this is
        // called.
        return PhoneLoginHelper.application.getString(resId)
    }

}
