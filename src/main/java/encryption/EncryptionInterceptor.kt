package encryption

import okhttp3.Interceptor
import okhttp3.Response
import zenvitro.params.LogParams

/**
 * Handles the responses of the hosts whose answers come encrypted. How they are encrypted is not
 * known here (the app's native library held it), so their bodies are passed on as they come.
 */
class EncryptionInterceptor(private val decryptHosts: Set<String>, private val logParams: LogParams) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
