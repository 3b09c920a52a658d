package app.bytes

import okio.SegmentedByteString

/**
 * Returns the segment that contains `pos`.
 */
fun SegmentedByteString.segmentIndex(pos: Int): Int {
    val directory = this.directory
    // Searching for pos + 1 in the end offsets maps a boundary position to the next segment. With
    // directory [3, 7, 10], pos 3 gives target 4, insertion point 1, so segment 1.
    val target = pos + 1
    // Binary search over the first segments.size entries of the directory.
    var low = 0
    var high = segments.size - 1
    var index: Int
    while (true) {
        if (low <= high) {
            index = (low + high) ushr 1
            val midValue = directory[index]
            if (midValue < target) {
                low = index + 1
                continue
            }
            if (midValue > target) {
                high = index - 1
                continue
            }
        } else {
            index = -low - 1
        }
        // A miss maps back to its insertion point.
        return if (index < 0) index.inv() else index
    }
}
