/*
 * Describes one picker folder and lets it pass between Android components as a Parcelable.
 * Identity rests only on path and folder name, so the uri, order and mutable file count take no
 * part in equality or hashing. Because of that, the object can stay a HashMap key while its count
 * changes. The nested creator rebuilds an instance by reading fields in the same order that
 * writeToParcel writes them.
 */
package com.widget.storin.picker.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import java.util.Objects

class PickerFolder(
    val path: String?,
    private val uri: Uri?,
    val folderName: String?,
    var folderFileCount: Int,
    val folderOrder: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * TextUtils.equals treats two nulls as equal, so two folders with null path and null name are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is PickerFolder && TextUtils.equals(path, other.path)
                && TextUtils.equals(folderName, other.folderName)
    }

    override fun hashCode(): Int {
        return Objects.hash(path, folderName)
    }

    override fun toString(): String =
        "PickerFolder(path=$path, uri=$uri, folderName=$folderName, folderFileCount=$folderFileCount, folderOrder=$folderOrder)"

    /**
     * This write order must match createFromParcel field for field; a mismatch would make the
     * reader take values from the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeParcelable(uri, flags)
        dest.writeString(folderName)
        dest.writeInt(folderFileCount)
        dest.writeInt(folderOrder)
    }

    companion object {
        @JvmField
        val CREATOR = PickerFolderCreator()
    }

    class PickerFolderCreator : Parcelable.Creator<PickerFolder> {

        /**
         * Reads string, Uri, string, int, int, the same sequence that writeToParcel writes.
         */
        override fun createFromParcel(source: Parcel): PickerFolder {
            val path = source.readString()
            val uri = source.readParcelable<Uri>(Uri::class.java.classLoader)
            val folderName = source.readString()
            val folderFileCount = source.readInt()
            val order = source.readInt()
            return PickerFolder(path, uri, folderName, folderFileCount, order)
        }

        override fun newArray(size: Int): Array<PickerFolder?> {
            return arrayOfNulls(size)
        }
    }

}
