/*
 * Reports a radio row tap as its position plus the inverted stored checked flag.
 */
package app.settings.list

import android.view.View

class RadioClickListener(
    val item: RadioItem,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        item.onToggle?.invoke(position, !item.checked)
    }
}
