/*
 * Sends a login code to the server and reports the result through a listener. login suspends on an
 * OkHttp POST until the response arrives, then on success notifies PaySdk and fetches the user.
 * Code 300 gets a tip chosen by messageInfo. Any other outcome, including no response, reports a
 * generic failure.
 */
package com.tools.pay

import android.net.Uri
import com.tools.pay.entity.User
import com.tools.pay.net.BaseResponse
import com.tools.pay.net.Request
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request as OkRequest

object PayAuth {

    const val LOGIN_TYPE_MOBILE = 14   // 本机号码登录
    const val LOGIN_TYPE_XIAOMI = 10   // 小米账号
    const val LOGIN_TYPE_HONOR  = 9    // 荣耀账号

    /**
     * 第三方/本机登录后回传服务端，登录成功后获取 user。
     */
    suspend fun login(
        type: Int,
        code: String,
        body: Map<String, Any?>? = null,
        listener: LoginListener?
    ) {
        // The code is percent-encoded because it is placed in the query string, where characters
        // such as & would split it.
        val encodedCode = Uri.encode(code)
        // A null body still results in a POST, sent as an empty map.
        val params = body ?: emptyMap()
        val url  = Request.baseUrl() + "/api/v1/user/login?type=" + type + "&thirdPlatformCode=" + encodedCode

        // 服务端登录接口使用 POST
        val res: BaseResponse<Any>? = suspendCancellableCoroutine { cont ->
            val builder = OkRequest.Builder().url(url)
            builder.post(params.toJsonBody())
            Request.client.newCall(builder.build()).enqueue(ContinuationCallback(cont))
        }
        when {
            res?.message?.isSuccess == true -> {
                PaySdk.onLoginSuccess()
                val user: User? = AccountManager.fetchUser()
                listener?.onSuccess(user)
            }
            // Only "H3016" and "H3017" get their own tips; any other messageInfo under code 300
            // falls back to the generic failure text.
            res?.message?.code == 300 -> {
                listener?.onError(
                    res.message?.code ?: -1,
                    res.message?.messageInfo ?: "",
                    when (res.message?.messageInfo) {
                        "H3016" -> PaySdk.context.getString(R.string.pay_sdk_login_conflict)
                        "H3017" -> PaySdk.context.getString(R.string.pay_sdk_login_both_vip)
                        else -> PaySdk.context.getString(R.string.pay_sdk_login_fail)
                    }
                )
            }
            else -> listener?.onError(
                res?.message?.code ?: -1,
                res?.message?.messageInfo ?: "",
                PaySdk.context.getString(R.string.pay_sdk_login_fail)
            )
        }
    }
}
