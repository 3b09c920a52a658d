/*
 * Connects the app to the Umeng push service and to a notice server over HTTP. init must run
 * first. It builds the shared commonQuery string from the encoded token, app version, package and
 * language, which every later request appends. It then sets up and registers the push SDK on a
 * background coroutine, and a successful registration stores the device token and posts it through
 * bindDevice. The suspend functions wrap OkHttp's asynchronous calls in cancellable continuations
 * and turn every network, HTTP-status or parsing failure into a fallback value (empty list, null,
 * 0 or false) instead of throwing. Notification clicks are converted to PushMessage and passed to
 * the optional handler given to init.
 */
package com.tools.pay

import android.content.Context
import android.net.Uri
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.PushMessage
import com.tools.pay.entity.PushPage
import com.tools.pay.entity.PushResponse
import com.tools.pay.utils.Logger
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.api.UPushSettingCallback
import com.umeng.message.entity.UMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.resume

object PayPush {
    /**
     * One client is created on first use and shared by bindDevice and all suspend requests, so
     * they reuse one connection pool.
     */
    private val httpClient by lazy { OkHttpClient() }
    /**
     * Filled only by init; before init runs it is empty and requests carry only their own
     * parameters.
     */
    private var commonQuery = ""
    /**
     * Evaluated on every access, so a value in the app.server system property overrides the
     * environment. Otherwise the sandbox environment selects the test server and any other
     * environment selects the production one.
     */
    private val host: String
        get() = System.getProperty("app.server") ?: if (PaySdk.payConfig.environment == SandBox) {
            "http://203.0.113.16:8080"
        } else {
            "https://api.example"
        }
    /**
     * Holds the serverTime of the latest message-list response, which is sent back as ts when the
     * next page is requested. It is shared by every getMessageList call.
     */
    private var lastServerTime = 0L

    /**
     * 初始化 Push
     */
    internal fun init(
        context: Context,
        appKey: String,
        messageSecret: String,
        pushMessageHandler: PushMessageHandler? = null
    ) {
        // The token is read once here, so a later token change is not reflected in commonQuery
        // until init runs again.
        val token = AccountManager.getToken()

        val appVersion = AccountManager.getAppVersion()
        val lang = Locale.getDefault().language
        val packageName = context.packageName
        // Uri.encode keeps characters such as & or = inside a value from splitting the query; a
        // token a&b becomes tk=a%26b.
        commonQuery = "tk=${Uri.encode(token)}&appvn=${Uri.encode(appVersion)}" +
                "&pkg=${Uri.encode(packageName)}&lang=${Uri.encode(lang)}"

        // A failure in the channel lookup or the synchronous SDK setup is absorbed here instead of
        // propagating out of init.
        runCatching {
            val channel = TokenHasher.getChannel(context)
            // preInit runs on the calling thread before the full init is launched in the
            // background below.
            UMConfigure.preInit(context, appKey, channel)

            UMConfigure.setLogEnabled(Logger.enable)
            // The full SDK init, registration and handler setup run on the IO dispatcher, so init
            // returns without waiting for them. Each call to init creates a new MainScope.
            MainScope().launch(Dispatchers.IO) {
                UMConfigure.init(
                    context,
                    appKey,
                    channel,
                    UMConfigure.DEVICE_TYPE_PHONE,
                    messageSecret
                )
                PushAgent.getInstance(context).setPackageListenerEnable(false)
                PushAgent.getInstance(context).register(object : UPushRegisterCallback {
                    override fun onFailure(errorCode: String?, errorDesc: String?) {
                        Logger.d("Push register fail, errCode=$errorCode errDesc=$errorDesc")
                    }

                    override fun onSuccess(deviceToken: String?) {
                        Logger.d("Push register onSuccess, deviceToken=$deviceToken")
                        // A null token is stored as an empty string, and only a non-null token is
                        // sent to the server.
                        PrefStore.pushDeviceToken = deviceToken.orEmpty()
                        deviceToken?.let { bindDevice(it) }
                    }
                })

                PushAgent.getInstance(context).notificationClickHandler =
                    object : UmengNotificationClickHandler() {
                        override fun dealWithCustomAction(context: Context?, msg: UMessage?) {
                            // Calling super first keeps the SDK's default custom-action handling
                            // before the message is forwarded.
                            super.dealWithCustomAction(context, msg)
                            Logger.d("Push dealWithCustomAction $msg")
                            msg?.apply { pushMessageHandler?.onNotificationClick(toPushMessage()) }
                        }

                        // super is not called here, so opening an activity is replaced by logging
                        // and forwarding to the handler; with no handler, only the log happens.
                        override fun openActivity(context: Context?, msg: UMessage?) {
                            Logger.d("Push openActivity $msg")
                            msg?.apply { pushMessageHandler?.onNotificationClick(toPushMessage()) }
                        }
                    }
                // An empty subclass leaves the SDK's default message handling unchanged.
                PushAgent.getInstance(context)
                    .setMessageHandler(object : UmengMessageHandler() {})
            }
        }
    }

    /**
     * 绑定当前设备
     */
    private fun bindDevice(deviceToken: String) {
        val bindUrl =
            "$host/api/notice/umeng/bind?${commonQuery}"
        // debug is "1" only in the sandbox environment, and openId is always sent as an empty
        // string.
        val body =
            mapOf(
                "deviceToken" to deviceToken,
                "os" to "android",
                "debug" to if (PaySdk.payConfig.environment == SandBox) "1" else "0",
                "openId" to ""
            ).toJsonBody()
        val request = Request.Builder()
            .url(bindUrl)
            .post(body)
            .build()
        // The request is queued and the function returns at once; the server's answer is handled
        // by BindDeviceCallback.
        httpClient.newCall(request).enqueue(BindDeviceCallback())
    }

    /**
     * 获取消息列表
     */
    suspend fun getMessageList(curPage: Int, pageSize: Int): List<PushMessage> =
        suspendCancellableCoroutine { continuation ->
            if (curPage == 1) {
                // Requesting page 1 clears the stored time, so the first page never carries ts.
                lastServerTime = 0L
            }
            var url = "${host}/api/notice/list?${commonQuery}&curPage=$curPage&pageSize=$pageSize"
            // Example: if page 1 answered with serverTime 5000, page 2 is requested with &ts=5000
            // appended.
            if (lastServerTime > 0) {
                url += "&ts=${lastServerTime}"
            }
            httpClient.newCall(Request.Builder().url(url).get().build())
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // Resuming only while active skips a continuation that has been cancelled
                        // or already resumed.
                        if (continuation.isActive) {
                            continuation.resume(emptyList())
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        runCatching {
                            // A non-success status closes the response and yields "", so HTTP
                            // errors and empty bodies both reach the onFailure branch through the
                            // exception below. string() reads the body and closes it.
                            val json = if (response.isSuccessful) {
                                response.body?.string().orEmpty()
                            } else {
                                response.close()
                                ""
                            }
                            if (json.isEmpty()) {
                                throw IOException("no data")
                            }
                            val result = GsonHolder.gson.fromJson<PushResponse<PushPage<List<PushMessage>>>>(
                                json,
                                object : TypeToken<PushResponse<PushPage<List<PushMessage>>>>() {}.type
                            )
                            // A null result or missing serverTime resets the time to 0, so the
                            // next page is requested without ts.
                            lastServerTime = result?.serverTime ?: 0L
                            // A missing result or data field gives an empty list, the same value a
                            // failure gives.
                            val data = result?.result?.data ?: emptyList()
                            if (continuation.isActive) {
                                continuation.resume(data)
                            }
                        }.onFailure {
                            if (continuation.isActive) {
                                continuation.resume(emptyList())
                            }
                        }
                    }
                })
        }

    /**
     * 获取消息详情
     */
    suspend fun getMessageById(noticeId: String): PushMessage? = suspendCancellableCoroutine { continuation ->
        val url = "${host}/api/notice/get?${commonQuery}&noticeId=${noticeId}"
        httpClient.newCall(Request.Builder().url(url).get().build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    runCatching {
                        val json = if (response.isSuccessful) {
                            response.body?.string().orEmpty()
                        } else {
                            response.close()
                            ""
                        }
                        if (json.isEmpty()) {
                            throw IOException("no data")
                        }
                        val result = GsonHolder.gson.fromJson<PushResponse<PushMessage>>(
                            json,
                            object : TypeToken<PushResponse<PushMessage>>() {}.type
                        )
                        // A null parse result or a missing result field resumes with null, the
                        // same value a failure gives.
                        val message = result?.result
                        if (continuation.isActive) {
                            continuation.resume(message)
                        }
                    }.onFailure {
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                }
            })
    }

    /**
     * 获取未读消息数
     */
    suspend fun getUnReadCount(): Int = suspendCancellableCoroutine { continuation ->
        val url = "${host}/api/notice/count?${commonQuery}"
        httpClient.newCall(Request.Builder().url(url).get().build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (continuation.isActive) {
                        continuation.resume(0)
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    runCatching {
                        val json = if (response.isSuccessful) {
                            response.body?.string().orEmpty()
                        } else {
                            response.close()
                            ""
                        }
                        if (json.isEmpty()) {
                            throw IOException("no data")
                        }
                        val result = GsonHolder.gson.fromJson<JsonObject>(
                            json,
                            object : TypeToken<JsonObject>() {}.type
                        )
                        // A missing result or unread field gives 0. A result that is not an
                        // object, or an unread that is not a number, throws and is caught below,
                        // which also gives 0.
                        val unread = result?.getAsJsonObject("result")?.get("unread")?.asInt ?: 0
                        if (continuation.isActive) {
                            continuation.resume(unread)
                        }
                    }.onFailure {
                        if (continuation.isActive) {
                            continuation.resume(0)
                        }
                    }
                }
            })
    }

    /**
     * 标记消息已读
     */
    suspend fun markRead(noticeId: String): Boolean = suspendCancellableCoroutine { continuation ->
        val body = mapOf("noticeId" to noticeId).toJsonBody()
        val request = Request.Builder()
            .url("${host}/api/notice/read?${commonQuery}")
            .post(body)
            .build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (continuation.isActive) {
                    continuation.resume(false)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                runCatching {
                    val json = if (response.isSuccessful) {
                        response.body?.string().orEmpty()
                    } else {
                        response.close()
                        ""
                    }
                    if (json.isEmpty()) {
                        throw IOException("no data")
                    }
                    val result = GsonHolder.gson.fromJson<PushResponse<Any>>(
                        json,
                        object : TypeToken<PushResponse<Any>>() {}.type
                    )
                    // Success depends on the ret field in the body being 200; an HTTP 2xx whose
                    // ret has another value still returns false.
                    val success = result != null && result.ret == 200
                    if (continuation.isActive) {
                        continuation.resume(success)
                    }
                }.onFailure {
                    if (continuation.isActive) {
                        continuation.resume(false)
                    }
                }
            }
        })
    }

    /**
     * 启用/禁用推送
     */
    fun enablePush(enable: Boolean, result: ((Boolean) -> Unit)? = null) {
        // result receives true or false from the SDK callback, and the error code and description
        // are dropped. Both branches use PaySdk.context, not the context passed to init.
        if (enable) {
            PushAgent.getInstance(PaySdk.context).enable(object : UPushSettingCallback {
                override fun onSuccess() {
                    result?.invoke(true)
                }

                override fun onFailure(errCode: String?, errDesc: String?) {
                    result?.invoke(false)
                }
            })
        } else {
            PushAgent.getInstance(PaySdk.context).disable(object : UPushSettingCallback {
                override fun onSuccess() {
                    result?.invoke(true)
                }

                override fun onFailure(errCode: String?, errDesc: String?) {
                    result?.invoke(false)
                }
            })
        }
    }

    /**
     * 打开系统通知设置页面
     */
    fun openNotificationSettings() {
        // Delegates to the push SDK with the SDK-wide context.
        PushAgent.getInstance(PaySdk.context).openNotificationSettings()
    }

    /**
     * 是否接收通知
     */
    var notificationSwitch: Boolean
        get() = PrefStore.notificationSwitch
        set(value) {
            // The flag is only persisted in PrefStore; setting it does not call enablePush or
            // change the SDK's state.
            PrefStore.notificationSwitch = value
        }

    /**
     * id comes from the noticeId extra and is empty when that extra is missing. read is always 0.
     */
    private fun UMessage.toPushMessage(): PushMessage {
        val message = PushMessage()
        message.id = extra?.get("noticeId").orEmpty()
        message.title = title
        message.msg = content
        message.read = 0
        return message
    }
}
