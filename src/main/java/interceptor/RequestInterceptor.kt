package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** Marks the app's requests as JSON requests. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
