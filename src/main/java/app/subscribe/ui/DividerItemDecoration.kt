/*
 * Draws a divider between RecyclerView items in a vertical or horizontal list, taking orientation,
 * size and drawable from an IndicatorStyle. getItemOffsets reserves dividerSize pixels after each
 * item except the adapter's last, and onDraw paints the drawable into that gap for each attached
 * child, skipping the same last item.
 */
package app.subscribe.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(style: IndicatorStyle) : RecyclerView.ItemDecoration() {
    /**
     * Shared by both draw methods; getDecoratedBoundsWithMargins overwrites it for each child
     * before it is read.
     */
    val bounds = Rect()
    val orientation: Int = style.orientation
    val dividerSize: Int = style.dividerSize
    val divider: Drawable? = style.divider

    companion object {
        val DIVIDER_ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        val count = adapter?.itemCount ?: 0
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (parent.getChildAdapterPosition(view) == count - 1) {
                // outRect[l, t, r] = b is Kotlin's operator form of Rect.set(l, t, r, b), so the
                // last item gets no offset on any side.
                outRect[0, 0, 0] = 0
            } else {
                // Reserves the gap below the item: bottom = dividerSize, so a size of 2 leaves a 2
                // px strip under each item that is not last.
                outRect[0, 0, 0] = dividerSize
            }
        } else {
            if (position == count - 1) {
                outRect[0, 0, 0] = 0
            } else {
                // Horizontal lists reserve the gap on the right instead: right = dividerSize and
                // bottom = 0.
                outRect[0, 0, dividerSize] = 0
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        c.save()
        val left: Int
        val right: Int
        // With clipToPadding the divider spans only the padded width and the canvas is clipped to
        // the padded area; otherwise it spans the full width and no clip is set.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            c.clipRect(left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            //最后一项item不画线
            if (!isLastItem(parent, parent.getChildAt(i))) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // The divider fills the last dividerSize pixels of the decorated bounds, shifted
                // by translationY so it moves with the child; e.g. bounds.bottom 300, translationY
                // 4.4 and dividerSize 2 give bottom 304 and top 302.
                val bottom = bounds.bottom + Math.round(child.translationY)
                val top = bottom - dividerSize
                // Precondition: style.divider must be non-null whenever a child that is not last
                // is drawn, or !! throws.
                divider!!.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
        // Pairs with save above, so the padding clip does not carry over into later drawing on the
        // canvas.
        c.restore()
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val top: Int
        val bottom: Int
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(parent.paddingLeft, top, parent.width - parent.paddingRight, bottom)
        } else {
            top = 0
            bottom = parent.height
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (isLastItem(parent, child)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Mirrors the vertical case along x: the divider takes the last dividerSize pixels
            // before the decorated right edge, shifted by translationX; top and bottom come from
            // the padding choice above.
            val right = bounds.right + Math.round(child.translationX)
            val left = right - dividerSize
            divider!!.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
    }

    /** The adapter's last item gets no divider gap (see getItemOffsets), so none is drawn for it. */
    private fun isLastItem(parent: RecyclerView, child: View) =
        parent.getChildAdapterPosition(child) == (parent.adapter?.itemCount ?: 0) - 1
}
