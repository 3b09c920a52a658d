package app.subscribe.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.base.subscribe.SubInitManager
import app.login.ui.UiUtils

class IndicatorStyle(context: Context) {
    var dotSize: Int = UiUtils.dipToPxApp(1)

    var selectedIndex: Int = 1

    var background: Drawable

    init {
        val array = context.obtainStyledAttributes(StyleAttrs.DRAWABLE_ATTRS)
        val drawable = array.getDrawable(0)
        background = drawable
            ?: ColorDrawable(SubInitManager.appContext.getColor(android.R.color.white))
    }
}
