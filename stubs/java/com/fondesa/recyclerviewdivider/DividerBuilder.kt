// Stand-in for com.fondesa:recycler-view-divider (not served): only the space divider the VIP info page builds.
package com.fondesa.recyclerviewdivider

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun Context.dividerBuilder(): DividerBuilder = DividerBuilder(this)

class DividerBuilder(private val context: Context) {
    private var sizePx = 0

    fun asSpace(): DividerBuilder = this

    fun size(size: Int, unit: Int = TypedValue.COMPLEX_UNIT_PX): DividerBuilder {
        sizePx = TypedValue.applyDimension(unit, size.toFloat(), context.resources.displayMetrics).toInt()
        return this
    }

    fun build(): BaseDividerItemDecoration = BaseDividerItemDecoration(sizePx)
}

/** Leaves [size] pixels between neighbouring items of a vertical list. */
class BaseDividerItemDecoration(private val size: Int) : RecyclerView.ItemDecoration() {
    fun addTo(recyclerView: RecyclerView) = recyclerView.addItemDecoration(this)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = size
    }
}
