/*
 * Fits the crop view to the space below the toolbar. It shifts the overlay down by half the
 * toolbar height and sets the crop frame ratio to the screen width over the remaining height.
 */
package com.telvotor.identify.main.module.classify

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.yalantis.ucrop.view.UCropView
import kotlin.jvm.internal.Ref

/**
 * 按工具栏高度调整裁剪遮罩的顶部内边距，并按屏幕宽度与可用高度之比设置裁剪比例。
 */
class CropAspectRatioRunnable(
    private val cropView: UCropView,
    private val activityRef: Ref.ObjectRef<ClassifyActivity>,
): Runnable {
    override fun run() {
        // The activity is read from activityRef.element at run time, so it must be set before this
        // runs.
        cropView.overlayView.setPadding(0, activityRef.element.toolbar.height/2,0,0)
        val dm = DisplayMetrics()
        val windowManager = cropView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        // A worked example: a screen width of 1080, a crop view height of 1800 and a toolbar of
        // 168 give 1080/1632 ≈ 0.66. The heights are laid-out sizes, and if they are equal the
        // division yields Infinity.
        cropView.cropImageView.targetAspectRatio = dm.widthPixels/(cropView.height - activityRef.element.toolbar.height).toFloat()
    }
}
