package com.base.subscribe.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image in a line of text, centred on the line's height instead of sitting on the baseline.
 */
class VerticalImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    init {
        // A drawable without bounds takes its own size.
        if (drawable.bounds.isEmpty) drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            // The line grows to the image's height where the image is taller than the text.
            val font = paint.fontMetricsInt
            val textHeight = font.descent - font.ascent
            val half = (bounds.height() - textHeight) / 2
            fm.ascent = font.ascent - maxOf(half, 0)
            fm.descent = font.descent + maxOf(half, 0)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return bounds.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable = drawable
        canvas.save()
        val font = paint.fontMetricsInt
        val transY = y + (font.descent + font.ascent) / 2 - drawable.bounds.height() / 2
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
