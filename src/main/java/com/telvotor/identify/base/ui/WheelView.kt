package com.telvotor.identify.base.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A vertical wheel of text items; the item in the middle is the current one.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    /** Position of the selected item in the data list. */
    var currentItem: Int
        get() = value
        set(position) {
            value = position
        }

    /** The wheel always shows three rows. */
    fun setItemsVisibleCount(count: Int) {}

    fun setDataList(list: List<String>) {
        displayedValues = null
        minValue = 0
        maxValue = list.size - 1
        displayedValues = list.toTypedArray()
    }
}
