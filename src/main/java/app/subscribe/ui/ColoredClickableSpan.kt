/*
 * Base for clickable text spans where subclasses supply only onClick; updateDrawState is final, so
 * every such span draws in its own colour with no underline and no shadow.
 */
package app.subscribe.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class ColoredClickableSpan(val color: Int) : ClickableSpan() {

    constructor() : this(-14187777)

    constructor(colorString: String) : this(Color.parseColor(colorString))

    final override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false//去掉下划线
        ds.clearShadowLayer()
    }
}
