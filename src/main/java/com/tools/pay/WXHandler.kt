package com.tools.pay

import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * The app's own handling of WeChat callbacks, next to the SDK's.
 */
interface WXHandler {
    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler)

    fun onResp(resp: BaseResp?)
}
