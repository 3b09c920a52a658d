/*
 * Factories for the crop page's navigation actions, one per result page.
 */
package com.telvotor.identify.main.module.classify

import android.net.Uri

/** The crop page's actions to the result pages. */
object CropFragmentDirections {
    /**
     * All three take the same four values, and each call returns a new action carrying them to its
     * destination.
     */
    fun actionCropToObjectClassify(menu: Int, savedPath: String, resultUri: Uri, photoFrom: String) =
        ActionCropToObjectClassify(menu, savedPath, resultUri, photoFrom)

    fun actionCropToMultiClassify(menu: Int, savedPath: String, resultUri: Uri, photoFrom: String) =
        ActionCropToMultiClassify(menu, savedPath, resultUri, photoFrom)

    fun actionCropToCommonClassify(menu: Int, savedPath: String, resultUri: Uri, photoFrom: String) =
        ActionCropToCommonClassify(menu, savedPath, resultUri, photoFrom)
}
