package zenvitro

/**
 * The device parameters an app hands ZenviTro: the Android ID and extra parameters, with a step
 * before and after.
 */
interface SecretParamsProvider {
    fun getAndroidId(): String

    fun prepare()

    fun getExtraParams(): LinkedHashMap<Any, Any>

    fun release()
}
