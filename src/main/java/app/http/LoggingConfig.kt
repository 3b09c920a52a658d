package app.http

import okhttp3.logging.HttpLoggingInterceptor

/** Where the network logs go. */
object LoggingConfig {
    fun interface LogSink {
        fun log(level: HttpLoggingInterceptor.Level, message: String)
    }
}
