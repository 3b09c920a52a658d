/*
 * Removes the preview's foreground overlay, which ends the white flash that PreviewFlashRunnable
 * started.
 */
package com.telvotor.identify.main.module.classify

/**
 * 清除前景色 Runnable，恢复预览状态。
 */
class ClearForegroundRunnable(
    private val fragment: PictureTakeFragment,
) : Runnable {
    override fun run() {
        fragment.binding.previewView.foreground = null
    }
}
