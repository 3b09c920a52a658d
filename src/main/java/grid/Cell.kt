package grid

/**
 * @param spanSize 该单元格占用的 span 数量。
 */
@JvmInline
value class Cell(val spanSize: Int)
