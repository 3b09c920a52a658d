/*
 * Sends events to Umeng analytics through MobclickAgent and mirrors each one through dispatchEvent
 * under the tag UM; it is selected by flag bit 0x2. preInit sets up the SDK before init. init then
 * uses phone device type, automatic page collection and process events.
 */
package com.telvotor.identify.base.report.impl

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import reporting.ReportTask

class UmengReporter : ReportTask {
    override fun preInit(context: Context) {
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "organic")
    }

    override fun hasFlag(flag: Int): Boolean {
        return (flag and 0x2) != 0
    }

    override fun init(context: Context, token: String) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "organic", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
    }

    override fun reportEvent(context: Context, key: String) {
        MobclickAgent.onEvent(context.applicationContext, key)
        dispatchEvent("UM", key)
    }

    override fun onAppStart(context: Context) {

    }

    override fun reportEventWithParams(
        context: Context,
        key: String,
        paramMap: Map<String, String>
    ) {
        // The application context is passed to MobclickAgent even when the caller hands in an
        // Activity.
        MobclickAgent.onEvent(context.applicationContext, key, paramMap)
        dispatchEvent("UM", key, paramMap)
    }
}
