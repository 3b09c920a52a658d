package com.base.subscribe.module.product.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.base.subscribe.R
import app.login.ui.UiUtils.dipToPxApp

/**
 * A DialogFragment that displays a success message after a user purchases a VIP membership.
 * This dialog can be customized with different styles, colors, and animations through themes.
 */
@Keep
class ForeverVipBuySuccessDialog : DialogFragment() {

    /**
     * Callback that will be triggered when the dialog is confirmed
     */
    private var mListener: (() -> Unit)? = null

    /**
     * Resource ID of the theme style to be used for the dialog
     */
    var themeStyle: Int = R.style.SubSuccessDialog
    
    // Style properties with default values
    private var lottieRes: String = DEFAULT_BUTTON_LOTTIE

    private var titleColor: Int = Color.BLACK
    private var buttonBackground: Drawable? = null
    private var buttonTextColor: Int = Color.BLACK

    /**
     * Initializes the dialog with proper configuration and content.
     * Sets up views, animations, and visual properties.
     *
     * @param dialog The dialog instance to configure
     */
    private fun initMyDialog(dialog: Dialog?) {
        dialog ?: return

        // Configure dialog behavior
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Also clears the fragment-level flag, because DialogFragment pushes it onto the dialog
        // later and would otherwise undo setCancelable(false).
        isCancelable = false

        // Must precede initViews, which looks up the title, button and animation views in this
        // layout.
        dialog.setContentView(R.layout.dialog_forever_vip_buy_sunccess_layout)
        initViews(dialog)

        // Configure dialog window appearance
        dialog.window?.setDimAmount(0.6f)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.statusBarColor = Color.TRANSPARENT

        // Add bottom padding to the window content
        dialog.window?.decorView?.setPadding(
            0,
            0,
            0,
            100.dipToPxApp()
        )

        // Configure window layout parameters
        val lp = dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // Writing the attributes back applies the full width; lp is null only when there is no
        // window, and then nothing is set.
        dialog.window?.attributes = lp

        // Apply enter/exit animations
        dialog.window?.setWindowAnimations(R.style.show_bottom_in_out)
    }
    
    /**
     * Initializes style attributes from the selected theme.
     * Retrieves custom styling properties from the theme's style attributes.
     */
    private fun initThemeStyle() {
        // Needs an attached context, so it runs from onCreate. When context is null, the defaults
        // from the field initialisers remain.
        val ta = context?.theme?.obtainStyledAttributes(themeStyle, R.styleable.SubSuccessDialog)
        ta?.apply {
            // A missing or blank attribute both fall back to DEFAULT_BUTTON_LOTTIE.
            lottieRes = getString(R.styleable.SubSuccessDialog_lottieRes) ?: DEFAULT_BUTTON_LOTTIE
            if (lottieRes.isBlank()) {
                lottieRes = DEFAULT_BUTTON_LOTTIE
            }

            titleColor = getColor(R.styleable.SubSuccessDialog_titleColor, Color.BLACK)

            // With no themed button background the button is plain blue, with white text.
            buttonBackground = getDrawable(R.styleable.SubSuccessDialog_buttonBackground) ?: ColorDrawable(Color.BLUE)
            buttonTextColor = getColor(R.styleable.SubSuccessDialog_buttonTextColor, Color.WHITE)
        }
        ta?.recycle()
    }

    /**
     * Initializes and configures all UI components of the dialog.
     * Sets up colors, drawable resources, click listeners, and animations.
     *
     * @param dialog The dialog instance containing the views
     */
    private fun initViews(dialog: Dialog) {
        // Configure title text
        val tvTitle = dialog.findViewById<AppCompatTextView>(R.id.hello_auto_vip_buy_success_tv_title)
        tvTitle.setTextColor(titleColor)

        // Configure "OK" button with custom styling
        val btOk = dialog.findViewById<AppCompatTextView>(R.id.hello_forever_vip_buy_success_bt)
        btOk.setTextColor(buttonTextColor)
        btOk.background = buttonBackground
        btOk.setOnClickListener {
            // Dismisses before calling back. A null listener, for example after recreation, means
            // the button only closes the dialog.
            dismiss()
            mListener?.invoke()
        }

        // Setup Lottie animation
        val lottieView = dialog.findViewById<LottieAnimationView>(R.id.foreverVipSuccessLottie)
        // lottieRes names an asset file; the animation repeats without end.
        lottieView.setAnimation(lottieRes)
        lottieView.repeatCount = LottieDrawable.INFINITE
        lottieView.playAnimation()
    }

    /**
     * Check if the dialog is currently showing
     *
     * @return true if the dialog is showing, false otherwise
     */
    private fun isShowing(): Boolean {
        // False while no dialog has been created yet.
        return dialog?.isShowing == true
    }

    /**
     * Shows the dialog with the provided callback function.
     * Ensures the dialog isn't shown multiple times.
     *
     * @param manager The fragment manager to show the dialog
     * @param listener Callback function to be executed when the dialog is confirmed
     */
    fun showDialog(
        manager: FragmentManager,
        listener: () -> Unit
    ) {
        // Prevent showing dialog if the fragment manager's state is already saved
        if (manager.isStateSaved) return
        // Prevent showing dialog if it's already showing
        if (isShowing()) return
        // Stored only after both guards pass, so a rejected call leaves any earlier listener in
        // place.
        this.mListener = listener
        show(manager, "ForeverVipBuySuccessDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before onCreateDialog builds the dialog for the style to apply.
        setStyle(STYLE_NORMAL, R.style.SubDialogStyle)
        // Fills the style fields before onCreateDialog calls initViews, which reads them.
        initThemeStyle()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog from the base class is configured in place and then returned.
        super.onCreateDialog(savedInstanceState).apply {
            initMyDialog(this)
            return this
        }
    }

    @Keep
    companion object {

        private const val DEFAULT_BUTTON_LOTTIE: String = "lottie_vip_bug_success.json"

        /**
         * Creates a new instance of ForeverVipBuySuccessDialog.
         *
         * @return A new instance of ForeverVipBuySuccessDialog
         */
        fun newInstance(): ForeverVipBuySuccessDialog {
            val args = Bundle()
            val fragment = ForeverVipBuySuccessDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
