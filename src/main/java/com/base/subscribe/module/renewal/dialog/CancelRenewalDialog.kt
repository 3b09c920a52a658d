/*
 * Builds a confirmation dialog for turning off auto-renewal. Its colors and backgrounds come from
 * the theme resource held in RenewalManagerActivity.cancelRenewalDialogTheme. onCreate inflates
 * the layout and reads five styled attributes into fields, then bindViews applies them and wires
 * the two buttons. The continue button only dismisses, while the renewal_cancel button runs the
 * optional listener before dismissing. show() returns without displaying for a finishing or
 * destroyed Activity, and it swallows window token errors.
 */
package com.base.subscribe.module.renewal.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.base.subscribe.R
import com.base.subscribe.module.renewal.RenewalManagerActivity

/**
 * 取消续费对话框
 * 主要是下面内容需要可配置
 * 1、上部背景
 * 2、内容字体颜色
 * 3、上部按钮背景
 * 4、上部按钮字体颜色
 * 5、底部字体颜色
 */
class CancelRenewalDialog(ctx: Context, private val mListener: (() -> Unit)?) :
    Dialog(ctx, R.style.AppDialog) {

    /**
     * Keeps the context as it was passed in, because the Dialog theme constructor wraps it, so
     * getContext() would not pass the Activity check in show().
     */
    private val context = ctx

    /**
     * 顶部背景
     */
    private var topBackgroundDrawable: Drawable? = null

    /**
     * 内容字体颜色
     */
    private var contentColor: Int = Color.BLACK

    /**
     * 按钮背景
     */
    private var buttonBackgroundDrawable: Drawable? = null

    /**
     * 按钮字体颜色
     */
    private var buttonTextColor: Int = Color.BLACK

    /**
     * 底部按钮字体颜色
     */
    private var bottomTextColor: Int = Color.BLACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_auto_renewal_layout)
        // With both flags off, a back press or an outside tap never closes the dialog; only the
        // two buttons do.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // 从传入的styleable中获取值设置给Dialog
        val typeArray = getContext()?.theme?.obtainStyledAttributes(
            RenewalManagerActivity.cancelRenewalDialogTheme,
            R.styleable.CancelRenewalDialog
        )
        // If the theme or the attributes are unavailable, the fields keep their initial values, so
        // the button text stays black rather than taking the white fallback used below.
        if (typeArray != null) {
            topBackgroundDrawable =
                typeArray.getDrawable(R.styleable.CancelRenewalDialog_topBackground)
                    ?: ColorDrawable(Color.BLUE)
            contentColor =
                typeArray.getColor(R.styleable.CancelRenewalDialog_contentColor, Color.BLACK)
            buttonBackgroundDrawable =
                typeArray.getDrawable(R.styleable.CancelRenewalDialog_buttonBackground)
                    ?: ColorDrawable(Color.BLUE)
            buttonTextColor =
                typeArray.getColor(R.styleable.CancelRenewalDialog_buttonTextColor, Color.WHITE)
            bottomTextColor =
                typeArray.getColor(R.styleable.CancelRenewalDialog_bottomTextColor, Color.BLACK)
        }
        // The TypedArray is released after all five reads and must not be used after this call.
        typeArray?.recycle()

        // Must come after setContentView, since bindViews looks up views in the inflated layout.
        bindViews()
    }

    private fun bindViews() {
        // 设置顶部背景
        findViewById<AppCompatImageView>(R.id.top_background).setImageDrawable(
            topBackgroundDrawable
        )

        // 设置内容字体颜色
        findViewById<AppCompatTextView>(R.id.tv_content).setTextColor(contentColor)

        // 设置按钮背景和字体颜色
        val cancelButton = findViewById<AppCompatTextView>(R.id.cancel)
        cancelButton.background = buttonBackgroundDrawable
        cancelButton.setTextColor(buttonTextColor)

        // 设置底部字体颜色
        val renewalCancelButton = findViewById<AppCompatTextView>(R.id.renewal_cancel)
        renewalCancelButton.setTextColor(bottomTextColor)

        // 设置点击事件
        cancelButton.setOnClickListener {
            // 点击继续使用
            dismiss()
        }
        // The listener runs before dismiss, and with a null listener this button acts the same as
        // the continue button.
        renewalCancelButton.setOnClickListener {
            // 点击确定取消自动下次
            mListener?.invoke()
            dismiss()
        }
    }

    override fun show() {
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) return
        }
        try {
            // A BadTokenException from an invalid window is caught, so show() returns without the
            // dialog appearing.
            super.show()
        } catch (th: WindowManager.BadTokenException) {
            // 窗口已失效时忽略
        }
    }

}
