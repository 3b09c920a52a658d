/*
 * Holds the settings that ItemDividerDecoration copies: a fixed vertical orientation, a size from
 * dipToPxApp on 1, and a drawable.
 */
package app.subscribe.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.login.ui.UiUtils
import com.base.subscribe.SubInitManager

class DividerConfig(context: Context) {
    val orientation: Int = ItemDividerDecoration.VERTICAL
    var divider: Drawable
    var dividerSize: Int = with(UiUtils) { 1.dipToPxApp() }

    init {
        val ta = context.obtainStyledAttributes(ItemDividerDecoration.ATTRS)
        // Index 0 is listDivider from ATTRS; without one, a white ColorDrawable is used.
        divider = ta.getDrawable(0) ?: ColorDrawable(SubInitManager.appContext.getColor(android.R.color.white))
        ta.recycle()
    }
}
