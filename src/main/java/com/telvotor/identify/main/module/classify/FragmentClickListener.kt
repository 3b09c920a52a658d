/*
 * Toggles the camera torch when the view is clicked and tells the fragment to redraw its flash
 * icon, first sending a click report built from the fragment's menu. The `when` has only an `else`
 * branch, so every clickType takes the same path.
 */
package com.telvotor.identify.main.module.classify

import android.view.View
import androidx.fragment.app.Fragment
import com.telvotor.identify.base.report.ReporterHelper

/**
 * The fragment must be a PictureTakeFragment, or onClick throws ClassCastException.
 */
class FragmentClickListener(private val fragment: Fragment, private val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            else -> {
                (fragment as PictureTakeFragment).apply {
                    ReporterHelper.d("click", "ck_flash_from", PictureTakeFragment.sourceName(menu))
                    val manager = cameraManager
                    // Without a camera manager the click does nothing beyond the report.
                    if (manager != null) {
                        val onTorchChanged: (Boolean, Boolean) -> Unit = this::updateFlashIcon
                        // The torch can only be switched when the bound camera has a flash unit
                        if (manager.camera?.cameraInfo?.hasFlashUnit() == true) {
                            val control = manager.camera?.cameraControl
                            if (control != null) {
                                // The stored flag is flipped first so that `enableTorch` and the
                                // icon both get the new state: a flag of false becomes true, then
                                // `enableTorch(true)` and `updateFlashIcon(true, true)` run.
                                manager.torchOn = !manager.torchOn
                                control.enableTorch(manager.torchOn)
                                onTorchChanged(manager.torchOn, true)
                            }
                        } else {
                            // With no flash unit, the state is forced off and the icon callback
                            // gets false as its second argument, where the toggle path passes
                            // true.
                            manager.torchOn = false
                            onTorchChanged(false, false)
                        }
                    }
                }
            }
        }
    }

}
