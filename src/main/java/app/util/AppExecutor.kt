package app.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Runs work on the main thread a moment later, under a token that lets the caller cancel it
 * (handler.removeCallbacksAndMessages(token)) while it still waits.
 */
object AppExecutor {
    private const val TOKEN = "token_show_ai_permission_dec_dialog"
    private const val DELAY_MS = 300L

    val handler = Handler(Looper.getMainLooper())

    fun execute(runnable: Runnable) {
        handler.postAtTime(runnable, TOKEN, SystemClock.uptimeMillis() + DELAY_MS)
    }

    fun post(runnable: Runnable) = execute(runnable)
}
