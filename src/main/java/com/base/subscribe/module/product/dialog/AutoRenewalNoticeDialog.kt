package com.base.subscribe.module.product.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import com.base.subscribe.R
import app.sub.AutoRenewalNoticeDismissListener
import app.sub.AutoRenewalNoticeInflater
import app.subscribe.ui.AutoRenewalNoticeBinding
import app.subscribe.ui.DebouncedClickListener

/**
 * A dialog that displays auto-renewal notice information to users.
 * This dialog can be customized with different styles and colors through themes.
 */
@Keep
class AutoRenewalNoticeDialog(context: Context) : Dialog(context, R.style.SubDialogStyle) {
    
    /**
     * Lazy initialization of view binding
     */
    // Inflated on first access from the dialog's own inflater, so it is created once and shared
    // by setContentView and setType.
    val viewBinding: AutoRenewalNoticeBinding by lazy(AutoRenewalNoticeInflater(this))
    
    /**
     * Theme style resource ID for the dialog
     */
    var themeStyle: Int = R.style.AutoRenewalNoticeDialog
    
    // Style properties with default values
    private var background: Drawable? = null
    /**
     * These defaults stay in effect only if the theme cannot be read; otherwise initThemeStyle
     * overwrites every field.
     */
    private var titleColor: Int = Color.BLACK
    private var contentColor: Int = Color.BLACK
    private var buttonBackground: Drawable? = null
    private var buttonTextColor: Int = Color.BLACK
    
    /**
     * Initialize theme style attributes by reading from the selected theme
     */
    private fun initThemeStyle() {
        // themeStyle is read here, inside onCreate, so changing it after the dialog has first been
        // shown has no effect.
        val ta = context?.theme?.obtainStyledAttributes(themeStyle, R.styleable.AutoRenewalNoticeDialog)
        ta?.apply {
            background = getDrawable(R.styleable.AutoRenewalNoticeDialog_background) ?: 
                AppCompatResources.getDrawable(context, R.drawable.bg_white_radius_16)
                
            titleColor = getColor(R.styleable.AutoRenewalNoticeDialog_titleColor, Color.BLACK)
            contentColor = getColor(R.styleable.AutoRenewalNoticeDialog_contentColor, Color.BLACK)
            
            // Without a themed button background the button falls back to plain blue, and its text
            // to white rather than the field default of black.
            buttonBackground = getDrawable(R.styleable.AutoRenewalNoticeDialog_buttonBackground) ?: ColorDrawable(Color.BLUE)
            buttonTextColor = getColor(R.styleable.AutoRenewalNoticeDialog_buttonTextColor, Color.WHITE)
        }
        // The TypedArray must not be used after recycle, so every value is copied into a field
        // first.
        ta?.recycle()
    }
    
    /**
     * Apply style attributes to view components
     */
    private fun setType() {
        viewBinding.root.background = background
        
        viewBinding.title.setTextColor(titleColor)
        viewBinding.msg.setTextColor(contentColor)
        
        viewBinding.confirm.background = buttonBackground
        viewBinding.confirm.setTextColor(buttonTextColor)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        
        // Must run before setType; otherwise setType applies the field defaults, such as a null
        // container background.
        initThemeStyle()
        
        // Configure dialog behavior
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        
        // Set window width to match parent
        window?.apply {
            // Set after setContentView so the full-width layout applies to the window that now
            // holds the content.
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes = params
        }
        
        setType()
        
        // Set dismiss action on confirm button
        viewBinding.confirm.setOnClickListener(DebouncedClickListener(AutoRenewalNoticeDismissListener(this)))
    }
}
