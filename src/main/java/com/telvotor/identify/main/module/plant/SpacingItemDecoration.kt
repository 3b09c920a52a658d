/*
 * Spaces a list's rows apart vertically.
 */
package com.telvotor.identify.main.module.plant

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves [spacing] pixels above each row. */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // RecyclerView clears the rect before this call, so only the top is set, and the first row
        // gets the gap too.
        outRect.top = spacing
    }
}
