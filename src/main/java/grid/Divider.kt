/*
 * Models a divider at a grid position with an orientation, and answers span and edge queries by
 * reading the grid's lines and the span sizes of their cells.
 */
package grid

import com.fondesa.recyclerviewdivider.Orientation

data class Divider(
    val grid: Grid,
    val originX: Int,
    val originY: Int,
    val orientation: Orientation,
) {

    /**
     * Adds the span sizes of the first x cells of line y, swapping origins for horizontal grids;
     * e.g. originX 2 over spans 1 and 2 gives 3. Orientations must match.
     */
    fun accumulatedSpan(): Int {
        val gridOrientation = grid.orientation
        require(orientation == gridOrientation) {
            "The accumulated span can be calculated only if the divider has the same orientation of its grid."
        }
        val isVertical = gridOrientation.isVertical()
        val x = if (isVertical) originX else originY
        val y = if (isVertical) originY else originX
        var accumulatedSpan = 0
        repeat(x) { accumulatedSpan += grid.lines[y].cells[it].spanSize }
        return accumulatedSpan
    }

    fun isTopEdge(): Boolean = orientation.isHorizontal() && originY == 0
    fun isStartEdge(): Boolean = orientation.isVertical() && originX == 0
    fun isEndEdge(): Boolean {
        if (orientation.isVertical()) return false
        // A divider that crosses the lines is the end edge only when it lies past the last line.
        if (grid.orientation.isVertical()) return originY == grid.lines.size
        // Otherwise it must lie after the line's last cell, and that line's spans must fill
        // spanCount.
        val cells = grid.lines[originX].cells
        return originY == cells.size && cells.spansFullGrid()
    }

    fun isBottomEdge(): Boolean {
        if (orientation.isHorizontal()) return false
        val lines = grid.lines
        if (grid.orientation.isHorizontal()) return originX == lines.size
        val cells = lines[originY].cells
        return originX == cells.size && cells.spansFullGrid()
    }

    private fun List<Cell>.spansFullGrid(): Boolean {
        var spanSize = 0
        forEach { spanSize += it.spanSize }
        return spanSize == grid.spanCount
    }

}
