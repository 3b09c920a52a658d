package utils

import android.graphics.Color
import android.view.Window
import android.view.WindowManager

/**
 * Lays a dialog's window out full width under a transparent status bar, its content height tall.
 */
fun Window.setupDialogWindow() {
    setBackgroundDrawableResource(android.R.color.transparent)
    setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    statusBarColor = Color.TRANSPARENT
}
