/*
 * A TextView that, on construction, reads a font index from the FontTextView styleable and then
 * applies the typeface from getUseTypeface while keeping the current style, such as bold or
 * italic.
 */
package com.telvotor.identify.base.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.velladex.photoidentifymaster.R

class FontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        val names = arrayOf("rubik_medium", "rubik_regular")
        val t = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
        val customFontIndex = t.getInt(0, 0)
        // The index must be 0 or 1, because any other value throws ArrayIndexOutOfBoundsException.
        val customFontName = names[customFontIndex]
        t.recycle()
        // The existing style is captured so that replacing the typeface keeps bold or italic
        // settings from XML.
        val oldStyle = typeface.style
        setTypeface(getUseTypeface(), oldStyle)
    }

    private fun getUseTypeface(): Typeface = Typeface.DEFAULT

    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(tf, style)
    }

}
