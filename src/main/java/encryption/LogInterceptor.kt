package encryption

import app.http.LoggingConfig
import app.sign.LogUtil
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/** Logs each request's line and each answer's body through [sink]. */
class LogInterceptor(private val sink: LoggingConfig.LogSink) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!LogUtil.enabled.value) return chain.proceed(request) // the sink writes nothing then
        sink.log(HttpLoggingInterceptor.Level.BASIC, "${request.method} ${request.url}")
        val response = chain.proceed(request)
        sink.log(HttpLoggingInterceptor.Level.BODY, response.peekBody(Long.MAX_VALUE).string())
        return response
    }
}
