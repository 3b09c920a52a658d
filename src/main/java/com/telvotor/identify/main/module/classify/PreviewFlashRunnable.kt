/*
 * Shows a short white flash over the camera preview as capture feedback.
 */
package com.telvotor.identify.main.module.classify

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/**
 * 拍照闪烁 Runnable，给预览设置白色前景色，50 毫秒后清除。
 */
class PreviewFlashRunnable(
    private val fragment: PictureTakeFragment,
) : Runnable {
    /**
     * Touches the view directly, so this has to run on the main thread.
     */
    override fun run() {
        fragment.binding.previewView.foreground = ColorDrawable(Color.WHITE)
        // ClearForegroundRunnable is posted on the preview view and removes the white layer 50 ms
        // later.
        fragment.binding.previewView.postDelayed(ClearForegroundRunnable(fragment), 50)
    }
}
