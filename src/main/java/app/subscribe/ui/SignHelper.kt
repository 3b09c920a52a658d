package app.subscribe.ui

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Lays the page out under a transparent status bar; the page's own status view takes its height.
 */
object SignHelper {
    fun setupWindow(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }
}
