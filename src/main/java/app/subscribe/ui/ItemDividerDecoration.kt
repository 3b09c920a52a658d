/*
 * Spaces and paints dividers between the cells of a grid or staggered-grid RecyclerView, using the
 * drawable and size copied from DividerConfig. getItemOffsets splits the divider width across the
 * columns so that every cell loses the same width, and it leaves no bottom gap under the last row.
 * onDraw then paints the drawable over those offset areas through drawHorizontal or drawVertical,
 * depending on orientation. Other layout managers get zero offsets and no drawing.
 */
package app.subscribe.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class ItemDividerDecoration(builder: DividerConfig) : RecyclerView.ItemDecoration() {

    /**
     * Values are copied once at construction, so later changes to the DividerConfig do not reach
     * this decoration.
     */
    private val divider = builder.divider
    private var dividerSize = builder.dividerSize
    private var orientation = builder.orientation
    private val bounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        if (divider == null) {
            return
        }
        // Only grid and staggered-grid managers yield a span count; -1 marks any other manager.
        val spanCount = when (val layoutManager = parent.layoutManager) {
            is StaggeredGridLayoutManager -> {
                layoutManager.spanCount
            }

            is GridLayoutManager -> {
                layoutManager.spanCount
            }

            else -> -1
        }

        // Each cell gives up space pixels of width in total. Example: spanCount 3 and dividerSize
        // 3 give space 2, and columns 0, 1 and 2 get left/right offsets of 0/2, 1/1 and 2/0, so
        // adjacent cells sit 3 apart.
        val space = (spanCount - 1) * dividerSize / spanCount
        if (spanCount < 0) {
            outRect.set(0, 0, 0, 0)
            return
        } else {

            val count = parent.adapter?.itemCount ?: 0
            // The layout position sets the column (pos % spanCount) and decides whether the view
            // is in the last row.
            val pos = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            if (orientation == VERTICAL) {
                val rem = (count % spanCount)
                val div = count / spanCount
                // Example with spanCount 3: 7 items leave rem 1, so only position 6 is in the last
                // row; 6 items leave rem 0, so positions 3 to 5 are.
                val isLastRow = if (rem > 0) (pos + 1) > (div * spanCount)
                else rem == 0 && (pos + 1) > ((div - 1) * spanCount)
                // Last-row cells get no bottom offset, so no gap is left under the grid.
                if (isLastRow) {
                    outRect.left = (dividerSize - space) * (pos % spanCount)
                    outRect.top = 0
                    outRect.right = space - (dividerSize - space) * (pos % spanCount)
                    outRect.bottom = 0
                } else {
                    outRect.left = (dividerSize - space) * (pos % spanCount)
                    outRect.top = 0
                    outRect.right = space - (dividerSize - space) * (pos % spanCount)
                    outRect.bottom = dividerSize
                }
            } else {
                // For horizontal orientation the same split runs along the height, and every cell
                // gets a full dividerSize gap on its right.
                outRect.left = 0
                outRect.top = (dividerSize - space) * (pos % spanCount)
                outRect.right = dividerSize
                outRect.bottom = space - (dividerSize - space) * (pos % spanCount)
            }
        }


    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        val spanCount = when (val layoutManager = parent.layoutManager) {
            is StaggeredGridLayoutManager -> {
                layoutManager.spanCount
            }

            is GridLayoutManager -> {
                layoutManager.spanCount
            }

            else -> -1
        }
        // Non-grid layouts draw nothing, which matches their zero offsets.
        if (spanCount < 0) {
            return
        }
        // The save and restore calls leave the canvas state unchanged for whatever draws
        // afterwards.
        canvas.save()

        if (orientation == HORIZONTAL) {
            drawHorizontal(canvas, parent, spanCount, dividerSize)
        } else {
            drawVertical(canvas, parent, spanCount, dividerSize)
        }

        canvas.restore()
    }

    /**
     * 水平及垂直分割线绘制
     */

    private fun drawHorizontal(c: Canvas, parent: RecyclerView, spanCount: Int, divider_size: Int) {


        divider?.let {
            // 中间需要绘制的间隔大小
            val space = (spanCount - 1) * divider_size / spanCount
            // Only attached children are drawn, and each child's place in its group of spanCount
            // comes from the child index i.
            val childCount = parent.childCount
            for (i in 0..<childCount) {
                // Fills bounds with the child's rectangle, including its decoration offsets and
                // margins, so the drawable can cover the offset area.
                parent.layoutManager?.getDecoratedBoundsWithMargins(parent.getChildAt(i), bounds)

                // The first child of a group gets a strip of height space at its bottom and the
                // last child one at its top, while middle children get half of space at the top
                // and at the bottom. Each child also gets a dividerSize-wide strip along its right
                // edge.
                if (i % spanCount == 0) {
                    it.setBounds(bounds.left, bounds.bottom - space, bounds.right, bounds.bottom)
                    it.draw(c)

                    it.setBounds(bounds.right - divider_size, bounds.top, bounds.right, bounds.bottom - space)
                    it.draw(c)
                } else if ((i + 1) % spanCount == 0) {
                    it.setBounds(bounds.left, bounds.top, bounds.right, bounds.top + space)
                    it.draw(c)

                    it.setBounds(bounds.right - divider_size, bounds.top + space, bounds.right, bounds.bottom)
                    it.draw(c)
                } else {
                    it.setBounds(bounds.left, bounds.top, bounds.right, bounds.top + space / 2)
                    it.draw(c)

                    it.setBounds(bounds.left, bounds.bottom - space / 2, bounds.right, bounds.bottom)
                    it.draw(c)

                    it.setBounds(bounds.right - divider_size, bounds.top + space / 2, bounds.right, bounds.bottom - space / 2)
                    it.draw(c)
                }

                // A last child that does not end its group gets one more strip of height space
                // just below its bounds.
                if (i == childCount - 1) {
                    if ((i + 1) % spanCount != 0) {
                        it.setBounds(bounds.left, bounds.bottom, bounds.right, bounds.bottom + space)
                        it.draw(c)
                    }
                }

            }
        }
    }


    /**
     * 垂直分割线绘制
     */

    private fun drawVertical(c: Canvas, parent: RecyclerView, spanCount: Int, divider_size: Int) {
        // This is the same space as in getItemOffsets, for example 2 for spanCount 3 and
        // dividerSize 3.
        val space = (spanCount - 1) * divider_size / spanCount
        divider?.let {
            val childCount = parent.childCount
            // Requires an attached adapter; the item count decides which rows are last, as in
            // getItemOffsets.
            val count = parent.adapter!!.itemCount
            for (i in 0..<childCount) {
                val child = parent.getChildAt(i)!!
                val pos = (child.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                parent.layoutManager?.getDecoratedBoundsWithMargins(child, bounds)
                val rem = (count % spanCount)
                val div = count / spanCount
                val isLastRow = if (rem > 0) (pos + 1) > (div * spanCount)
                else rem == 0 && (pos + 1) > ((div - 1) * spanCount)
                // Rows other than the last get a dividerSize-high strip along the bottom, matching
                // their bottom offset.
                if (!isLastRow) {
                    it.setBounds(bounds.left, bounds.bottom - divider_size, bounds.right, bounds.bottom)
                    it.draw(c)

                }
                // The first column gets a strip of width space on the right and the last column
                // one on the left, while middle columns get space/2 on both sides. The column is
                // taken from the child index i.
                if (i % spanCount == 0) {
                    it.setBounds(bounds.right - space, bounds.top, bounds.right, bounds.bottom)
                    it.draw(c)
                } else if ((i + 1) % spanCount == 0) {
                    it.setBounds(bounds.left, bounds.top, bounds.left + space, bounds.bottom)
                    it.draw(c)
                } else {
                    it.setBounds(bounds.left, bounds.top, bounds.left + space / 2, bounds.bottom)
                    it.draw(c)

                    it.setBounds(bounds.right - space / 2, bounds.top, bounds.right, bounds.bottom)
                    it.draw(c)
                }
                // A last child that does not end its row gets a strip of width space just to its
                // right.
                if (i == childCount - 1) {
                    if ((i + 1) % spanCount != 0) {
                        it.setBounds(bounds.right, bounds.top, bounds.right + space, bounds.bottom)
                        it.draw(c)
                    }
                }

            }
        }
    }




    /**
     * ATTRS holds listDivider, which DividerConfig reads at index 0 for its default drawable.
     */
    companion object {
        /**
         * Vertical
         *
         * @see RecyclerView.getOrientation
         */
        const val VERTICAL = RecyclerView.VERTICAL

        /**
         * Horizontal
         *
         * @see RecyclerView.getOrientation
         */
        const val HORIZONTAL = RecyclerView.HORIZONTAL

        /**
         * 获取系统分割线资源数组
         */
        internal val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
