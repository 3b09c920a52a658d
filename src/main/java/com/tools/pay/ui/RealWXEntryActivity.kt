/*
 * Receives WeChat SDK callbacks. On creation and on each new intent, the intent is handed to the
 * shared API in WXApiHolder, which calls onReq or onResp on this handler. Both callbacks are
 * empty. If the API is null, the intent is ignored.
 */
package com.tools.pay.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import wechat.WXApiHolder

class RealWXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val wxApi = WXApiHolder.api
        wxApi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Replaces the stored intent so that later getIntent calls return the newest one.
        setIntent(intent)

        val wxApi = WXApiHolder.api
        wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
    }

}
