/*
 * A toolbar built on a zero-elevation CardView that inflates its own layout into itself and offers
 * setters for a back button, a title, a right-hand button or content area, and a status-bar
 * spacer. The back button either finishes the host Activity or runs a listener set through
 * setBackListener. The background color comes from the AIToolBar styleable when the view is
 * inflated from XML.
 */
package com.telvotor.identify.base.ui

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velladex.photoidentifymaster.R
import databinding.AIToolBarBinding
import utils.StatusBarUtils

class AIToolBar(
    private val context: Context,
    attrs: AttributeSet
) : CardView(context, attrs, 0) {

    private var backClickListener: ((View) -> Unit)? = null
    /**
     * The first access inflates incl_ai_toolbar into this view and then binds to the inflated
     * children. Because init touches the binding, inflation happens during construction.
     */
    private val viewBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.incl_ai_toolbar, this)
        AIToolBarBinding.bind(this)
    }

    private var backgroundColor = DEFAULT_INT

    init {
        cardElevation = 0f
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.AIToolBar, 0, 0)
            // Reads the color at styleable index 0 and falls back to DEFAULT_INT when the
            // attribute is not set.
            backgroundColor = ta.getColor(0, DEFAULT_INT)
            ta.recycle()
        }
        setCardBackgroundColor(backgroundColor)
        viewBinding.backBtn.setOnClickListener {
            // If no listener is set, the host is finished when it is an Activity; otherwise
            // nothing happens on this line and the next line runs the listener instead, so exactly
            // one of the two ever takes effect.
            backClickListener ?: (context as? Activity)?.finish()
            backClickListener?.invoke(it)
        }
    }

    /**
     * Shows the right container and adds the given view at wrap-content size, then clears the
     * title's side margins. The title's layout params must be FrameLayout.LayoutParams, or the
     * cast throws.
     */
    fun addContentView(view: ConstraintLayout) {
        viewBinding.rightContainer.visibility = View.VISIBLE
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewBinding.rightContainer.addView(view, params)
        val lp = (viewBinding.titleView.layoutParams as FrameLayout.LayoutParams)
        lp.leftMargin = 0
        lp.rightMargin = 0
    }

    fun updateStatusBarHeight() {
        viewBinding.statusBar.layoutParams.height = StatusBarUtils.getStatusBarHeight(context)
    }

    fun setBackBtnImage(@DrawableRes res: Int) {
        viewBinding.backBtn.setImageResource(res)
    }

    fun setBackBtnVisible(visible: Boolean) {
        viewBinding.backBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setBackListener(block: ((View) -> Unit)?) {
        backClickListener = block
    }

    fun setRightButtonEnabled(enable: Boolean) {
        viewBinding.rightBtn.isEnabled = enable
    }

    fun setRightButtonImage(@DrawableRes res: Int) {
        viewBinding.rightBtn.setImageResource(res)
    }

    fun setRightButtonListener(listener: OnClickListener?) {
        // The same listener goes on both the button and its container, so a tap on either fires
        // it, and passing null clears both.
        viewBinding.rightBtn.setOnClickListener(listener)
        viewBinding.rightContainer.setOnClickListener(listener)
    }

    fun setRightButtonVisible(visible: Boolean) {
        viewBinding.rightBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setStatusBarColor(color: Int) {
        viewBinding.statusBar.setBackgroundColor(color)
    }

    fun setTitle(@StringRes res: Int) {
        viewBinding.titleView.setText(res)
    }

    fun setTitle(title: String?) {
        // A null title shows empty text rather than the previous title.
        viewBinding.titleView.text = title?: ""
    }

    fun setTitleColor(color: Int) {
        viewBinding.titleView.setTextColor(color)
    }

    fun setTitleTypeFace(typeface: Typeface) {
        viewBinding.titleView.typeface = typeface
    }

    companion object {
        private const val DEFAULT_INT = -1
    }
}
