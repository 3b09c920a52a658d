/*
 * A text view that reads a font choice from the useFontName attribute yet always applies the
 * default typeface, keeping the style the view already had.
 */
package com.ixrivia.pay.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixrivia.pay.R

class FontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        val names = arrayOf("rubik_medium", "rubik_regular")
        val array = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
        // The configured font name is read but the default typeface is applied
        val fontName = names[array.getInt(R.styleable.FontTextView_useFontName, 0)]
        array.recycle()

        val style = typeface.style
        super.setTypeface(getUseTypeface(), style)
    }

    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(tf, style)
    }

    private fun getUseTypeface(): Typeface {
        return Typeface.DEFAULT
    }
}
