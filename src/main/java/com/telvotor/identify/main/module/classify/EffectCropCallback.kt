/*
 * Launches a coroutine in the fragment's lifecycle scope that opens the crop screen with source
 * "photo", using Uri.EMPTY and an empty path for null arguments.
 */
package com.telvotor.identify.main.module.classify

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.launch

internal class EffectCropCallback(private val fragment: PictureTakeFragment) : (File?, Uri?) -> Unit {
    override fun invoke(file: File?, uri: Uri?) {
        fragment.lifecycleScope.launch {
            fragment.navigateToCrop(
                uri ?: Uri.EMPTY,
                file?.absolutePath ?: "",
                "photo"
            )
        }
    }
}
