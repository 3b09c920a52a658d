package com.base.subscribe.module.product.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.base.subscribe.R
import com.base.subscribe.UserManager
import app.subscribe.ui.DateFormatCache
import com.ixrivia.pay.push.NotificationPermissionHelper
import app.login.ui.UiUtils.dipToPxApp

/**
 * A DialogFragment that displays a success message after a user purchases an auto-renewable VIP membership.
 * This dialog can be customized with different styles, colors, and animations through themes.
 */
@Keep
class AutoRenewalVipBuySuccessDialog : DialogFragment() {

    /**
     * Variable tracking whether the "Go to Settings" button was clicked
     * (to detect when user returns from settings)
     */
    private var mIsGoSettingClick: Boolean = false

    /**
     * Reference to the "Go to Opened" TextView that appears when notifications are disabled
     */
    private var mTvGoOpened: AppCompatTextView? = null

    /**
     * Callback that will be triggered when the dialog is confirmed
     */
    private var mListener: (() -> Unit)? = null

    /**
     * Resource ID of the theme style to be used for the dialog
     */
    var themeStyle: Int = R.style.SubSuccessDialog

    // Style properties with default values
    private var lottieRes: String = "lottie_vip_bug_success.json"
    private var titleColor: Int = Color.BLACK
    private var contentColor: Int = Color.BLACK
    private var openTextColor: Int = Color.BLACK
    private var openDrawable: Drawable? = null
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
        // DialogFragment reapplies its own cancelable flag to the dialog later, so the fragment
        // flag must also be false or back-press dismissal would return.
        isCancelable = false
        // Content must be set before initViews, because every findViewById there reads from this
        // layout.
        dialog.setContentView(R.layout.dialog_auto_vip_buy_sunccess_layout)

        // Runs from onCreateDialog, after onCreate has already filled the style fields through
        // initThemeStyle.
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
        // Reassigning the attributes is what makes the window apply the new width and height. When
        // there is no window, lp is null and nothing changes.
        dialog.window?.attributes = lp

        // Apply enter/exit animations
        dialog.window?.setWindowAnimations(R.style.show_bottom_in_out)
    }

    /**
     * Initializes style attributes from the selected theme.
     * Retrieves custom styling properties from the theme's style attributes.
     */
    private fun initThemeStyle() {
        // context is null before the fragment is attached. ta is then null and the field defaults
        // stay, so this is only called from onCreate.
        val ta = context?.theme?.obtainStyledAttributes(themeStyle, R.styleable.SubSuccessDialog)
        ta?.apply {
            // A missing or blank lottieRes attribute both fall back to the bundled default
            // animation name.
            lottieRes = getString(R.styleable.SubSuccessDialog_lottieRes) ?: DEFAULT_BUTTON_LOTTIE
            if (lottieRes.isBlank()) {
                lottieRes = DEFAULT_BUTTON_LOTTIE
            }
            titleColor = getColor(R.styleable.SubSuccessDialog_titleColor, Color.BLACK)
            contentColor = getColor(R.styleable.SubSuccessDialog_contentColor, Color.BLACK)
            openTextColor = getColor(R.styleable.SubSuccessDialog_openTextColor, Color.BLACK)
            openDrawable = getDrawable(R.styleable.SubSuccessDialog_openDrawable) ?: AppCompatResources.getDrawable(context!!, R.drawable.ic_arrow_right)
            buttonBackground = getDrawable(R.styleable.SubSuccessDialog_buttonBackground) ?: ColorDrawable(Color.BLUE)
            buttonTextColor = getColor(R.styleable.SubSuccessDialog_buttonTextColor, Color.WHITE)
        }
        ta?.recycle()
    }

    /**
     * Initializes and configures all UI components of the dialog.
     * Sets up text content, colors, drawable resources, click listeners, and animations.
     *
     * @param dialog The dialog instance containing the views
     */
    private fun initViews(dialog: Dialog) {
        // Configure confirmation button
        val btOk = dialog.findViewById<AppCompatTextView>(R.id.hello_auto_vip_buy_success_bt)
        // The layout must contain this id; the result is used without a null check.
        btOk.setTextColor(buttonTextColor)
        btOk.background = buttonBackground
        btOk.setOnClickListener {
            // The dialog is dismissed first, then the callback runs. A callback that was never
            // stored, such as after the fragment is recreated, is simply skipped.
            dismiss()
            mListener?.invoke()
        }

        // Set expiration date with formatted string
        val tvInfo = dialog.findViewById<AppCompatTextView>(R.id.hello_auto_vip_buy_success_tv_info)
        val time = DateFormatCache.formatDate(UserManager.vipExpireTimeTimestamp(), "yyyy-MM-dd")
        tvInfo.text = context?.resources?.getString(R.string.str_auto_vip_buy_success_info, time)
        tvInfo.setTextColor(contentColor)

        // Configure "Go to Open" text with custom styling
        mTvGoOpened = dialog.findViewById(R.id.auto_vip_buy_success_tv_go_opened)
        mTvGoOpened?.setTextColor(openTextColor)
        mTvGoOpened?.setCompoundDrawablesWithIntrinsicBounds(null, null, openDrawable, null)
        mTvGoOpened?.setOnClickListener { view ->
            mIsGoSettingClick = true
            NotificationPermissionHelper.openNotificationSettings(view.context)
        }

        // Setup Lottie animation
        val lottieView = dialog.findViewById<LottieAnimationView>(R.id.autoVipBuySuccessLottie)
        // lottieRes is loaded as an asset file name and loops until the dialog is gone.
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
        // Returns false before onCreateDialog has run, because no dialog exists yet.
        return dialog?.isShowing == true
    }

    /**
     * Shows the dialog with the provided callback function.
     * Ensures the dialog isn't shown multiple times.
     *
     * @param manager The fragment manager to show the dialog
     * @param listener Callback function to be executed when the dialog is confirmed
     */
    fun showDialog(manager: FragmentManager, listener: () -> Unit) {
        // Prevent showing dialog if the fragment manager's state is already saved
        if (manager.isStateSaved) return
        // Prevent showing dialog if it's already showing
        if (isShowing()) return
        // The listener is kept only in memory, not in arguments, so a fragment recreated by the
        // system has no listener.
        mListener = listener
        show(manager, "ForeverVipBuySuccessDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before onCreateDialog, which is why it is called here.
        setStyle(STYLE_NORMAL, R.style.SubDialogStyle)
        initThemeStyle()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base dialog already carries the style set in onCreate; it is configured and then
        // returned as is.
        super.onCreateDialog(savedInstanceState).apply {
            initMyDialog(this)
            return this
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // Checked on every resume, so the "go opened" link hides as soon as notifications are
            // allowed, including on return from settings.
            val isNotificationsEnabled = NotificationManagerCompat.from(it).areNotificationsEnabled()
            mTvGoOpened?.visibility = if (isNotificationsEnabled) View.GONE else View.VISIBLE
            // The flag is cleared only once notifications are enabled. If the user returns without
            // enabling them, it stays true.
            if (mIsGoSettingClick && isNotificationsEnabled) {
                mIsGoSettingClick = false
            }
        }
    }

    @Keep
    companion object {
        /**
         * Same name as the field default, so a theme without a usable lottieRes behaves like no
         * theme at all.
         */
        private const val DEFAULT_BUTTON_LOTTIE: String = "lottie_vip_bug_success.json"

        /**
         * Creates a new instance of the dialog.
         *
         * @return A new instance of AutoRenewalVipBuySuccessDialog
         */
        fun newInstance(): AutoRenewalVipBuySuccessDialog {
            // The arguments are empty; the bundle exists so the fragment can be recreated through
            // its no-arg constructor.
            val args = Bundle()
            val fragment = AutoRenewalVipBuySuccessDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
