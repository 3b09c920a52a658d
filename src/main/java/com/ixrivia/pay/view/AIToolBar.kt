/*
 * A card-based title bar that inflates its own layout and offers setters for the back button, a
 * right-hand image button or custom right-side views, the title's text and style, and a status-bar
 * spacer. The child views are bound lazily on first access, and the init block forces that access
 * during construction, so every setter works on an already-inflated layout. The background colour
 * comes from the toolbar_bg attribute and is white by default.
 */
package com.ixrivia.pay.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.base.subscribe.module.product.NavClickListener
import com.ixrivia.pay.R
import databinding.AiToolbarBinding

class AIToolBar constructor(private val context: Context, attrs: AttributeSet) : CardView(context, attrs, 0) {
    /**
     * Inflates ai_toolbar_layout into this card and gathers the required children. The title_bar
     * frame must exist but is not kept in the binding. A missing child raises a
     * NullPointerException naming that child's resource.
     */
    private val viewBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.ai_toolbar_layout, this)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.space_statusbar
        val spaceStatusbar = ViewBindings.findChildViewById<View>(this, id)
        if (spaceStatusbar != null) {
            id = R.id.title_bar
            if (ViewBindings.findChildViewById<FrameLayout>(this, id) != null) {
                id = R.id.title_bar_back
                val titleBarBack = ViewBindings.findChildViewById<ImageView>(this, id)
                if (titleBarBack != null) {
                    id = R.id.title_bar_btn
                    val titleBarBtn = ViewBindings.findChildViewById<ImageView>(this, id)
                    if (titleBarBtn != null) {
                        id = R.id.title_bar_title
                        val titleBarTitle = ViewBindings.findChildViewById<FontTextView>(this, id)
                        if (titleBarTitle != null) {
                            id = R.id.title_right_btn_container
                            val titleRightBtnContainer = ViewBindings.findChildViewById<FrameLayout>(this, id)
                            if (titleRightBtnContainer != null) {
                                return@lazy AiToolbarBinding(this,
                                    spaceStatusbar,
                                    titleBarBack,
                                    titleBarBtn,
                                    titleBarTitle,
                                    titleRightBtnContainer)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    /**
     * Holds the card colour read from the attributes and stays white when toolbar_bg is unset.
     */
    private var bgColor: Int = Color.WHITE
    var mBackListener: ((View) -> Unit)? = null

    init {
        // Zero elevation keeps the card flat, with no shadow.
        cardElevation = 0f
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.AIToolBar, 0, 0)
            bgColor = array.getColor(R.styleable.AIToolBar_toolbar_bg, Color.WHITE)
            // The typed array must be recycled once its values are read.
            array.recycle()
        }
        setCardBackgroundColor(bgColor)
        // Touching viewBinding here triggers the lazy inflation, so the layout exists before any
        // public method runs.
        viewBinding.titleBarBack.setOnClickListener(NavClickListener(2, this))
    }

    /**
     * Each call adds another view to the right container. The title's left and right margins are
     * set to zero, so it is no longer inset on either side.
     */
    fun addRightView(view: ConstraintLayout) {
        viewBinding.titleRightBtnContainer.visibility = View.VISIBLE
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewBinding.titleRightBtnContainer.addView(view, layoutParams)
        val titleParam = viewBinding.titleBarTitle.layoutParams as FrameLayout.LayoutParams
        titleParam.leftMargin = 0
        titleParam.rightMargin = 0
    }

    /**
     * Sizes the spacer to the system status bar height, looked up by the platform dimen name
     * status_bar_height in the android package. Only the existing layout params object is changed
     * here.
     */
    fun applyStatusBarHeight() {
        val statusbarParam = viewBinding.spaceStatusbar.layoutParams
        statusbarParam.height = context.resources.
            getDimensionPixelSize(context.resources.
                getIdentifier("status_bar_height", "dimen", "android"))
    }

    fun setBackBtnImage(res: Int) = viewBinding.titleBarBack.setImageResource(res)

    fun setBackBtnVisible(visible: Boolean) {
        viewBinding.titleBarBack.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setBackListener(backClickListener: ((View) -> Unit)?) {
        mBackListener = backClickListener
    }

    fun setRightButtonEnabled(enabled: Boolean) {
        viewBinding.titleBarBtn.isEnabled = enabled
    }

    fun setRightButtonImage(res: Int) = viewBinding.titleBarBtn.setImageResource(res)

    /**
     * The same listener goes on the image button and on its container, so a tap on either area
     * triggers it. Passing null clears both.
     */
    fun setRightButtonListener(clickListener: OnClickListener?) {
        viewBinding.titleBarBtn.setOnClickListener(clickListener)
        viewBinding.titleRightBtnContainer.setOnClickListener(clickListener)
    }

    fun setRightButtonVisible(visible: Boolean) = run {
        viewBinding.titleBarBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setStatusBarColor(color: Int) = viewBinding.spaceStatusbar.setBackgroundColor(color)

    fun setTitle(@StringRes titleRes: Int) {
        viewBinding.titleBarTitle.setText(titleRes)
    }

    fun setTitleColor(color: Int) {
        viewBinding.titleBarTitle.setTextColor(color)
    }

    fun setTitleTypeFace(typeface: Typeface) {
        viewBinding.titleBarTitle.typeface = typeface
    }

    /**
     * A null title shows as empty text rather than the string "null".
     */
    fun setTitle(title: String?) {
        viewBinding.titleBarTitle.text = title ?: ""
    }
}
