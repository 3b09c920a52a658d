/*
 * Carries the arguments for the navigation step from the crop screen to the multi classify screen.
 * The getter puts menu, savedPath, resultUri and photoFrom into a Bundle under the snake_case keys
 * "menu", "saved_path", "result_uri" and "photo_from". Equality and hashing use all four values,
 * so two instances with the same values are interchangeable as map keys.
 */
package com.telvotor.identify.main.module.classify

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvotor.identify.R
import java.io.Serializable

class ActionCropToMultiClassify(
    val menu: Int,
    val savedPath: String,
    val resultUri: Uri,
    val photoFrom: String,
) : NavDirections {
    override val actionId: Int = R.id.action_crop_fragment_to_multi_classify_fragment

    override val arguments: Bundle
        get() {
        // Each access builds its own Bundle, so callers never share one instance.
        val result = Bundle()
        result.putInt("menu", this.menu)
        result.putString("saved_path", this.savedPath)
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            // android.net.Uri is Parcelable, so this is the branch that stores resultUri.
            result.putParcelable("result_uri", this.resultUri as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("result_uri", this.resultUri as Serializable)
        } else {
            throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("photo_from", this.photoFrom)
        
        return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionCropToMultiClassify) return false
        if (this.menu != other.menu) return false
        if (this.savedPath != other.savedPath) return false
        if (this.resultUri != other.resultUri) return false
        if (this.photoFrom != other.photoFrom) return false
        
        return true
    }

    override fun hashCode(): Int {
        // Starts from menu and, for each later field, multiplies by 31 and adds that field's hash.
        // With menu 1 the value after savedPath is 31 plus savedPath.hashCode(); Int overflow
        // wraps silently.
        var result = menu
        result = 31 * result + savedPath.hashCode()
        result = 31 * result + resultUri.hashCode()
        result = 31 * result + photoFrom.hashCode()
        return result
    }

    override fun toString(): String = "ActionCropFragmentToMultiClassifyFragment(menu=$menu, " +
        "savedPath=$savedPath, " +
        "resultUri=$resultUri, " +
        "photoFrom=$photoFrom)"
}
