/*
 * Passes a text row tap, with its position, to the item's optional select callback.
 */
package app.settings.list

import android.view.View

class TextClickListener(
    val position: Int,
    val item: TextItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        item.onSelect?.invoke(position, item)
    }

}
