/*
 * Holds indicator layout settings with defaults: vertical orientation, a 1 dp divider size,
 * selected index 1 and a divider drawable read from the theme.
 */
package app.subscribe.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.SubInitManager
import app.login.ui.UiUtils

class IndicatorStyle(context: Context) {
    /** The list orientation, RecyclerView.VERTICAL unless set. */
    var orientation: Int = RecyclerView.VERTICAL

    var dividerSize: Int = with(UiUtils) { 1.dipToPxApp() }

    var selectedIndex: Int = 1

    var divider: Drawable

    init {
        val array = context.obtainStyledAttributes(DividerItemDecoration.DIVIDER_ATTRS)
        val drawable = array.getDrawable(0)
        array.recycle()
        // When the theme gives no drawable for the first attribute, a white ColorDrawable is used.
        divider = drawable
            ?: ColorDrawable(SubInitManager.appContext.getColor(android.R.color.white))
    }
}
