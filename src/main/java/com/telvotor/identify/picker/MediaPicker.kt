/*
 * Holds picker-wide settings in a singleton: mutable defaults and callbacks that stay set until
 * reassigned, plus PickerParam, the per-launch options that travel through a Parcel. PickerParam's
 * parcel constructor and writeToParcel must list fields in the same order, or values land in the
 * wrong slots.
 */
package com.telvotor.identify.picker

import android.os.Parcel
import android.os.Parcelable
import com.telvotor.identify.main.MainActivity
import media.MediaItem

object MediaPicker {

    data class PickerParam(
        val dataType: Int = -1,
        val minCount: Int = 1, // 最小选中数
        val maxCount: Int = 1, // 最大选中数
        val needCrop: Boolean = true, // 是否需要裁剪
        val cropResultReturn: Boolean = true,
        val singleSelect: Boolean = true,
        val multiSelect: Boolean = false,
        val cropPageCls: Class<*> = MainActivity::class.java,
    ) : Parcelable {
        /**
         * Reads three ints, four booleans stored as bytes (non-zero is true) and a class name
         * resolved with Class.forName, which throws if the class cannot be loaded.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            Class.forName(parcel.readString())
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(dataType)
            parcel.writeInt(minCount)
            parcel.writeInt(maxCount)
            parcel.writeByte(if (needCrop) 1 else 0)
            parcel.writeByte(if (cropResultReturn) 1 else 0)
            parcel.writeByte(if (singleSelect) 1 else 0)
            parcel.writeByte(if (multiSelect) 1 else 0)
            // Only the class name is written, so the reading side must be able to load that class.
            parcel.writeString(cropPageCls.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PickerParam> {
            override fun createFromParcel(parcel: Parcel): PickerParam {
                return PickerParam(parcel)
            }

            override fun newArray(size: Int): Array<PickerParam?> {
                return arrayOfNulls(size)
            }
        }

        fun isNeedCrop(): Boolean {
            return needCrop
        }
    }

    /**
     * Matches PickerParam's own dataType default of -1.
     */
    var defaultDataType = -1

    var selectionCallback: ((result: List<MediaItem>?, clickItem: MediaItem?, from: Boolean) -> Boolean)? = null
    var dismissCallback: (() -> Unit)? = null

    @JvmStatic
    var defaultMinCount = 1
    @JvmStatic
    var defaultMaxCount = 1
    @JvmStatic
    var defaultNeedCrop = true
    @JvmStatic
    var defaultCropResultReturn = true
    @JvmStatic
    var defaultSingleSelect = true

    @JvmStatic
    var defaultCropPagerCls: Class<*> = MainActivity::class.java

}
