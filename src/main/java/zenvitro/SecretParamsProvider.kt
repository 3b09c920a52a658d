package zenvitro

/**
 * The device parameters an app hands ZenviTro: the Android ID and extra parameters, with a step
 * before and after. Nothing in the build takes one.
 */
interface SecretParamsProvider {
    fun getAndroidId(): String

    fun prepare()

    fun getExtraParams(): LinkedHashMap<Any, Any>

    fun release()
}
