package app.media.data

import android.database.Cursor

/**
 * Reads a column of the current row as the type of [default]; a missing column or a null value
 * gives [default].
 */
fun Cursor.getColumnValue(column: String, default: Any): Any {
    val index = getColumnIndex(column)
    if (index < 0 || isNull(index)) return default
    return when (default) {
        is Long -> getLong(index)
        is Int -> getInt(index)
        else -> getString(index)
    }
}
