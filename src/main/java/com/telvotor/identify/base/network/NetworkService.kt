/*
 * Builds the Retrofit instance used for network calls. Its OkHttp client gets 15-second connect,
 * read and write timeouts and a Gson converter, and its base URL comes from the "app.server"
 * system property, falling back to the gateway host. Requests pass through the application
 * interceptors in the order they are added: encryption first, then the optional log interceptor,
 * then the request interceptor, and last, only when debug logging is on, full body logging. The
 * encryption interceptor is outermost, so it sees each request first and each response last.
 */
package com.telvotor.identify.base.network

import android.content.Context
import com.google.gson.Gson
import com.telvotor.identify.App
import config.IdentifyConfig
import retrofit2.converter.gson.GsonConverterFactory
import encryption.EncryptionInterceptor
import app.http.HttpLogger
import encryption.LogInterceptor
import app.flags.BooleanFlags
import host.HostUtils
import interceptor.RequestInterceptor
import locator.ServiceLocator
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import zenvitro.params.LogParams
import retrofit2.Retrofit
import app.sign.LogUtil
import java.util.concurrent.TimeUnit

object NetworkService {

    /**
     * Resolved through the service locator with the application context, only the first time it is
     * accessed.
     */
    private val config by lazy {
        ServiceLocator.resolve(App.application, IdentifyConfig.ConfigKey::class.java).providePrefs()
    }

    fun createRetrofit(context: Context): Retrofit {
        // 需要解密的HOST 列表
        val decryptHostSet = hashSetOf(
            HostUtils.extractHost("https://gateway.example"),
            HostUtils.extractHost("https://process.example")
        )
        // Declared nullable; if it were null, the let block below would be skipped and OkHttp's
        // default timeouts would apply.
        val timeout: Long? = 15L
        val logParams = LogParams(true, "AIIdentify_Encryption")
        val retrofit = Retrofit.Builder().apply {
            val client = OkHttpClient.Builder().apply {
                timeout?.let {
                    connectTimeout(it, TimeUnit.SECONDS)
                    readTimeout(it, TimeUnit.SECONDS)
                    writeTimeout(it, TimeUnit.SECONDS)
                }
                // Receives the host set above so it can tell which responses come from the listed
                // hosts.
                addInterceptor(EncryptionInterceptor(decryptHostSet, logParams))
                if (logParams.useDefaultLog) {
                    LogUtil.log(logParams.tag, "addNetworkInterceptor")
                    addInterceptor(LogInterceptor(HttpLogger(logParams)))
                }
                addInterceptor(RequestInterceptor())
                // Full request/response logging only when debug logging is on
                if (BooleanFlags.DEBUG_LOG) {
                    addInterceptor(
                        HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
                            .apply {
                                level = HttpLoggingInterceptor.Level.BODY
                            }
                    )
                }
            }.build()
            // Setting the JVM property "app.server" redirects every call without changing code.
            baseUrl(System.getProperty("app.server", "https://gateway.example"))
            client(client)
            addConverterFactory(
                GsonConverterFactory.create(
                    Gson()
                )
            )
        }.build()
        return retrofit
    }
}
