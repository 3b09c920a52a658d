/*
 * Carries the arguments for the navigation step from the picture-taking screen to the crop screen.
 * The getter writes menu, imagePath, imageUri and photoFrom under the keys "menu", "image_path",
 * "image_uri" and "photo_from". The crop-side actions in this package then forward menu and
 * photoFrom unchanged. equals and hashCode use the same four fields.
 */
package com.telvotor.identify.main.module.classify

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvotor.identify.R
import java.io.Serializable

class ActionPictureTakeToCrop(
    val menu: Int,
    val imagePath: String,
    val imageUri: Uri,
    val photoFrom: String,
) : NavDirections {
    override val actionId: Int = R.id.action_picture_take_fragment_to_crop_fragment

    override val arguments: Bundle
        get() {
        // A new Bundle is made on each access of arguments.
        val result = Bundle()
        result.putInt("menu", this.menu)
        result.putString("image_path", this.imagePath)
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            // android.net.Uri is Parcelable, so imageUri is stored with putParcelable.
            result.putParcelable("image_uri", this.imageUri as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("image_uri", this.imageUri as Serializable)
        } else {
            throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("photo_from", this.photoFrom)
        
        return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionPictureTakeToCrop) return false
        if (this.menu != other.menu) return false
        if (this.imagePath != other.imagePath) return false
        if (this.imageUri != other.imageUri) return false
        if (this.photoFrom != other.photoFrom) return false
        
        return true
    }

    override fun hashCode(): Int {
        // Starts at menu, then multiplies by 31 before adding each of imagePath, imageUri and
        // photoFrom. For example, menu 2 gives 62 plus the imagePath hash after the second step;
        // overflow wraps.
        var result = menu
        result = 31 * result + imagePath.hashCode()
        result = 31 * result + imageUri.hashCode()
        result = 31 * result + photoFrom.hashCode()
        return result
    }

    override fun toString(): String = "ActionPictureTakeFragmentToCropFragment(menu=$menu, " +
        "imagePath=$imagePath, " +
        "imageUri=$imageUri, " +
        "photoFrom=$photoFrom)"
}
