/*
 * Holds the SDK's current user and device identity in one singleton. init registers the device on
 * first run, or falls back to fetching user info, then publishes the result through userFlow and
 * copies the id, VIP and login flags into PrefStore. fetchSkus, fetchUser and cancelUser wrap
 * enqueued OkHttp calls in suspend functions through suspendCancellableCoroutine. The token and
 * app version are resolved lazily: the config value first, then a cached value, then a derived
 * one. init and most helpers read PaySdk.context and PaySdk.payConfig.
 */
package com.tools.pay

import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.archive.DeviceIdStore
import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.Sku
import com.tools.pay.entity.User
import com.tools.pay.net.BaseResponse
import com.tools.pay.net.Request
import com.tools.pay.utils.Logger
import deviceinfo.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.internal.EMPTY_REQUEST

/**
 * 账号管理
 */
object AccountManager {

    /**
     * Process-wide scope used by init; nothing in this object cancels it, so registration is not
     * tied to any screen.
     */
    val scope = MainScope()
    /**
     * Latest known user: null until registration or fetchUser succeeds, and reset to null when
     * fetchUser gets no user.
     */
    val userFlow = MutableStateFlow<User?>(null)
    @JvmField
    var oaid: String? = null

    /**
     * 获取 Activity 的协程作用域。
     * 如果传入的是 ComponentActivity，则返回其 lifecycleScope（生命周期感知，页面销毁时自动取消），
     * 否则降级为 MainScope。
     *
     * @param activity 宿主 Activity
     * @return 绑定生命周期的协程作用域
     */
    fun getActivityScope(activity: Activity?): CoroutineScope {
        // Each call with null or a plain Activity creates a separate new MainScope.
        return (if (activity is ComponentActivity) activity.lifecycleScope else null)
            ?: MainScope()
    }

    // 获取token 用来标识用户
    fun getToken(): String {
        val token = PaySdk.payConfig.deviceToken
        if (!token.isNullOrBlank()) {
            return token
        }
        val storedToken = PrefStore.deviceToken
        if (!storedToken.isNullOrBlank()) {
            return storedToken
        }
        // Reached only when neither the config nor PrefStore has a token; if getDeviceId throws, a
        // hash of the app key plus the package name is used instead.
        val generated: String? = try {
            DeviceIdStore.getDeviceId(PaySdk.context)
        } catch (th: Throwable) {
            Log.e("PaySdk", "baseLibrary getTK error $th")
            TokenHasher.hash(AppInfo.getAppKey(PaySdk.context) + PaySdk.context.packageName)
        }
        // The value is persisted so later calls stop at the PrefStore check; a null is stored too
        // and returned as "", so the next call tries generation again.
        PrefStore.deviceToken = generated
        return generated ?: ""
    }

    @JvmStatic
    fun setOaid(value: String?) {
        oaid = value
    }

    fun getAppVersion(): String {
        val appVersionName = PaySdk.payConfig.appVersionName
        if (!appVersionName.isNullOrBlank()) {
            return appVersionName
        }
        val context = PaySdk.context
        // A failed lookup caches "", so the package manager is asked at most once; with a null
        // context nothing is cached and "" is returned.
        if (TokenHasher.appVersion == null && context != null) {
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                TokenHasher.appVersion = packageInfo.versionName ?: ""
            } catch (e: Throwable) {
                e.printStackTrace()
                TokenHasher.appVersion = ""
            }
        }
        return TokenHasher.appVersion ?: ""
    }

    suspend fun fetchSkus(page: String?, autoQueryThirdSku: Boolean): List<Sku>? {
        // A null page sends no query at all, not an empty page parameter.
        val pageQuery = if (page != null) "?page=$page" else ""
        val url = Request.baseUrl() + "/api/v1/sku/skuAll" + pageQuery
        val request = okhttp3.Request.Builder().url(url).get().build()
        // Suspends until ContinuationCallback resumes; the TypeToken carries the generic type
        // BaseResponse<List<Sku>> for Gson.
        val skus = suspendCancellableCoroutine<List<Sku>?> { continuation ->
            Request.client.newCall(request).enqueue(ContinuationCallback(continuation, object : TypeToken<BaseResponse<List<Sku>>>() {}.type))
        }

        if (!skus.isNullOrEmpty()) {
            // Every registered platform gets the same list and flag; a null or empty result skips
            // them all.
            for (platform in PlatformRegistry.platforms.values.toList()) {
                platform.configureSkus(autoQueryThirdSku, skus)
            }
        }
        return skus
    }

    fun init(listener: InitListener?) {
        val config = PaySdk.payConfig
        oaid = config.oaid
        // The local copy lets the null and length checks smart-cast the mutable property.
        val oaid = this.oaid
        if (oaid == null || oaid.length == 0) {
            // Runs only when the config gave no OAID; the result arrives later through setOaid, so
            // oaid can still be null right after init.
            AppInfo.fetchOaid(
                PaySdk.context,
            ) { setOaid(it) }
        }
        scope.launch {
            var user: User? = null

            // On first launch any old session is cleared before registering.
            if (PrefStore.firstOpen) {
                Logger.d("is first open, ensure logout")
                withContext(Dispatchers.IO) { Request.clearSession() }
                PrefStore.firstOpen = false
            }

            // Registration is a POST with the Register header and an empty body, executed
            // synchronously on the IO dispatcher.
            if (!PrefStore.hasRegister2) {
                Logger.d("register user")
                user = withContext(Dispatchers.IO) {
                    val url = Request.build("/api/v2/user/login")
                    val request = okhttp3.Request.Builder().url(url)
                        .header("Register", "true")
                        .post(EMPTY_REQUEST)
                        .build()
                    try {
                        val response = Request.client.newCall(request).execute()
                        // A failed HTTP status closes the response and parses "", which Gson turns
                        // into null, so user stays null and fetchUser runs.
                        var responseText = if (response.isSuccessful) {
                            response.body?.string() ?: ""
                        } else {
                            response.close()
                            ""
                        }

                        val state: BaseResponse<User>? = GsonHolder.gson().fromJson(
                            responseText,
                            UserResponseType().type
                        )
                        // The register flag is set only for a success body; the isNewUser saved
                        // here is later copied onto users by fetchUser.
                        if (state != null && state.isSuccess()) {
                            PrefStore.setHasRegister(true)
                            val result = state.getResult()
                            val isNewUser = result != null && result.isNewUser == true
                            PrefStore.isNewUser = isNewUser
                        }
                        state?.result
                    } catch (e: Exception) {
                        // Any network or parse exception yields null, which hands off to
                        // fetchUser.
                        null
                    }
                }?.apply {
                    userFlow.value = this
                    PrefStore.userId = id
                    PrefStore.setVip(isVip)
                    // Logged in means the user has a non-blank third-platform user id.
                    val logged = !paymentThirdPlatformUserId.isNullOrBlank()
                    PrefStore.setLogin(logged)
                }
            }

            if (user == null) {
                Logger.d("query user")
                user = fetchUser()
            }
            // Delivered on the main thread; user may be null when both registration and the info
            // query failed.
            withContext(Dispatchers.Main) { listener?.onInitComplete(PrefStore.hasRegister2, user) }
        }
    }

    suspend fun fetchUser(): User? {
        val url = Request.build("/api/v1/user/info")
        val request = okhttp3.Request.Builder().url(url).get().build()
        val user = suspendCancellableCoroutine<User?> { continuation ->
            Request.client.newCall(request).enqueue(UserResponseCallback(continuation))
        }
        if (user != null) {
            // The info endpoint's value is replaced with the flag stored at registration.
            user.isNewUser = PrefStore.isNewUser
            userFlow.value = user
            PrefStore.userId = user.id
            PrefStore.setVip(user.isVip)
            val logged = !user.paymentThirdPlatformUserId.isNullOrBlank()
            PrefStore.setLogin(logged)
        } else {
            // Clears the flow and VIP flag but leaves the stored userId and login flag unchanged.
            userFlow.value = null
            PrefStore.setVip(false)
        }
        return user
    }

    suspend fun cancelUser(): Boolean {
        val url = Request.baseUrl() + "/api/v1/user/cancel"
        val request = okhttp3.Request.Builder().url(url).get().build()
        val response = suspendCancellableCoroutine<BaseResponse<Any>?> { continuation ->
            Request.client.newCall(request).enqueue(BaseResponseCallback2(continuation))
        }
        // Only a success response clears the register flag, so the next init registers again.
        if (response != null && response.isSuccess) {
            PrefStore.setHasRegister(false)
            return true
        }
        return false
    }

    suspend fun ensureUser(): Boolean {
        // clearSession's Boolean decides whether PaySdk re-queries the user, and is also the
        // return value.
        val shouldRefresh = withContext(Dispatchers.IO) { Request.clearSession() }
        if (shouldRefresh) {
            PaySdk.queryUser()
        }
        return shouldRefresh
    }
}
