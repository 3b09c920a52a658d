package zenvitro.params

/**
 * @property useDefaultLog 是否使用默认的日志打印器
 * @param tag 日志的 tag
 */
data class LogParams(
  val useDefaultLog: Boolean = true,
  val tag: String = "OkHttpClientHelper",
)
