/*
 * Shows the screen where the user types the login verification code sent to a phone number, styled
 * from a VerifyPage style resource, with a resend countdown and a layout that moves clear of the
 * keyboard. onCreateView builds a PlVerifyInputBinding by looking up each required child view.
 * onViewCreated then applies the style attributes, starts the countdown, attaches the input
 * watcher and filter, shows the masked number and wires the click handlers. Submit and resend both
 * encrypt the phone with PhoneEncryptUtils and launch their work in lifecycleScope. The binding
 * exists only between onCreateView and onDestroyView, so every later use goes through a null-safe
 * call.
 */
package com.callaren.phonelogin.page.fragment

import android.content.Context
import android.content.res.Configuration
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.widget.PlHideBordView

import app.login.ui.BlankInputFilter
import app.login.ui.UiUtils as DimensionUtil
import app.login.ui.EnableOnTextChangeWatcher
import com.tools.pay.LoadingDialog
import app.login.ui.LogUtil
import app.login.ui.NetworkStatusMonitor
import app.login.ui.PlVerifyInputBinding
import app.login.ui.VerifyInputLayoutListener

import app.subscribe.ui.PayReportUtils as DeviceUtils
import app.subscribe.ui.ChannelUtil as KeyboardUtils
import app.subscribe.ui.PhoneEncryptUtils

import phone.login.CountdownTickLambda
import phone.login.CountdownUpdateLambda
import phone.login.EnableResendLambda
import phone.login.PhoneArgumentProvider
import phone.login.FlowPipelineLambda
import phone.login.SubmitVerifyCodeLambda
import phone.login.VerifyCodeRequest

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * @className: PlVerifyInputFrag
 * @packageName: com.callaren.phonelogin.page.fragment
 * @description: 输入验证码的页面
 */
class PlVerifyInputFrag : Fragment(), Bean {
    /**
     * Set at the end of onCreateView and cleared in onDestroyView; click, keyboard and countdown
     * callbacks reach it only through null-safe calls.
     */
    private var binding: PlVerifyInputBinding? = null
    /**
     * Computed by PhoneArgumentProvider on first access and reused for the rest of the fragment's
     * life.
     */
    private val phone: String by lazy(PhoneArgumentProvider(this))

    /**
     * Kept so onDestroyView can remove the exact watcher instance that onViewCreated added.
     */
    private var textWatcher: EnableOnTextChangeWatcher? = null
    /**
     * Created on the first showLoading and set back to null by hideLoading, so the next show after
     * a hide builds a new dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Resource id for the countdown text; onViewCreated fills it from the style, falling back to
     * R.string.str_pl_count_time_reset.
     */
    internal var retryTextRes: Int? = null
    /**
     * Resource id for the resend label; onViewCreated falls back to
     * R.string.str_pl_et_phone_code_text and shows it on tvResetGetVerify before the countdown
     * starts.
     */
    internal var retryEndTextRes: Int? = null
    /**
     * Defaults to 60 * 2 = 120. onViewCreated overwrites it from pn_verify_retry_time before
     * startVerifyCountDown reads it.
     */
    internal var retryTime = 60 * 2

    /**
     * Zero means not yet measured: the tablet path then registers a VerifyInputLayoutListener
     * instead of resizing. Once non-zero, adjustLayoutHeights uses it on screens no taller than
     * 458dp.
     */
    var areaHeight: Int = 0

    companion object {
        const val EXTRA_PHONE = "extra_phone"
    }

    /**
     * 返回
     */
    private fun onBackClick(v: View) {
        // findNavController throws IllegalStateException when the fragment is not hosted by a
        // NavHost; the catch turns the back click into a no-op then.
        try {
            this.findNavController().popBackStack()
        } catch (_: Exception) {
        }
    }

    /**
     * 提交验证码
     */
    internal fun onSubmitClick(v: View) {
        // A missing binding or empty field gives an empty code, which the check below rejects.
        val code = binding?.etInputVerify?.text?.toString() ?: ""
        val encryptedPhone = PhoneEncryptUtils.encryptPhone(phone)
        // A blank code or blank encrypted phone sends nothing and shows no message.
        if (code.isBlank() || encryptedPhone.isNullOrBlank()){
            return
        }
        val monitor = NetworkStatusMonitor.lazyInstance.value
        val netState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            monitor.networkAvailable
        } else {
            val cm = monitor.connectivityManager
            cm?.getNetworkCapabilities(cm.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }
        LogUtil.logError("PhoneLoginHelper", "netState:${netState}")
        // Runs in lifecycleScope, so the submission is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch { SubmitVerifyCodeLambda(this@PlVerifyInputFrag, encryptedPhone, code)() }
    }

    /**
     * 重新获取验证码
     */
    internal fun onGetCodeClick(v: View) {
        LogUtil.logError("PhoneLoginHelper", "phone:${phone}")
        val encryptedPhone = PhoneEncryptUtils.encryptPhone(phone)
        LogUtil.logError("PhoneLoginHelper", "entry:\n${encryptedPhone}\n")
        val monitor = NetworkStatusMonitor.lazyInstance.value
        val netState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            monitor.networkAvailable
        } else {
            val cm = monitor.connectivityManager
            cm?.getNetworkCapabilities(cm.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }
        LogUtil.logError("PhoneLoginHelper", "netState:${netState}")
        // Only the encrypted phone is passed, because a resend needs no code; VerifyCodeRequest
        // serves as the coroutine body.
        lifecycleScope.launch(block = VerifyCodeRequest(this, encryptedPhone))
    }

    internal fun showLoading() {
        try {
            // requireActivity throws when the fragment is detached; the catch makes showLoading do
            // nothing in that case.
            val act = requireActivity()
            PhoneLoginHelper.mLoadDialogCallback
            // Reuses the dialog while it is still held, so repeated calls before hideLoading show
            // the same instance.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(act)
            }
            loadingDialog?.show()
        } catch (_: Exception) {
        }
    }

    internal fun hideLoading() {
        PhoneLoginHelper.mLoadDialogCallback
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    internal fun startVerifyCountDown() {
        // Starts only when the view exists. It passes retryTime - 1, which is 119 for the default
        // of 120, along with the three countdown callbacks bound to tvResetGetVerify.
        binding?.tvResetGetVerify?.let { tv ->
            countDown(retryTime - 1, CountdownUpdateLambda(tv, this), EnableResendLambda(tv, this), CountdownTickLambda(tv, this))
        }
    }

    /**
     * Launches FlowPipelineLambda in lifecycleScope, so a running countdown stops with the
     * fragment's lifecycle. time defaults to 5 when no value is given.
     */
    @ExperimentalCoroutinesApi
    fun countDown(time: Int = 5,start: CoroutineScope.() -> Unit,end: () -> Unit,next: (Int)->Unit) {
        lifecycleScope.launch(block = FlowPipelineLambda(time, start, end, next))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Repeats the tablet sizing from onViewCreated, so the layout follows rotation and size
        // changes.
        if (DeviceUtils.isTablet(requireContext())) {
            binding?.let { binding ->
                LogUtil.logError("PhoneLoginHelper", "mAreaH:${areaHeight}")
                if (areaHeight == 0) {
                    binding.llInputVerifyArea.viewTreeObserver.addOnGlobalLayoutListener(VerifyInputLayoutListener(this, binding))
                }else{
                    adjustLayoutHeights(binding)
                }

            }
        }
    }

    /**
     * Binds the views by hand: every listed child must exist, or inflation fails with the id of
     * the view that was missing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.pl_frag_input_verify_layout, container, false)
        // id always holds the last id looked up, so the exception below names the view that was
        // not found.
        var id = R.id.btnGetSubmit
        // Any missing view leaves the labelled block through return@bind and falls through to the
        // throw after it.
        run bind@{
            val btnGetSubmit = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind
            id = R.id.etInputVerify
            val etInputVerify = ViewBindings.findChildViewById<AppCompatEditText>(rootView, id) ?: return@bind
            id = R.id.ivClose
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind
            id = R.id.llInputArea
            val llInputArea = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@bind
            id = R.id.llInputVerifyArea
            val llInputVerifyArea = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@bind
            id = R.id.llVerifyParent
            val llVerifyParent = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@bind
            // The layout root must be a PlHideBordView or this cast throws ClassCastException. It
            // is passed twice to the binding, as root and as rootView.
            val root = rootView as PlHideBordView
            id = R.id.tvPhoneInfo
            val tvPhoneInfo = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind
            id = R.id.tvResetGetVerify
            val tvResetGetVerify = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind
            id = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind
            id = R.id.viewHolder
            val viewHolder = ViewBindings.findChildViewById<View>(rootView, id) ?: return@bind
            binding = PlVerifyInputBinding(
                root, btnGetSubmit, etInputVerify, ivClose, llInputArea, llInputVerifyArea, llVerifyParent,
                root, tvPhoneInfo, tvResetGetVerify, tvTitle, viewHolder
            )
            return root
        }
        // Reached only when a lookup returned null. For a missing etInputVerify, for example, the
        // message carries that id's resource name.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        // The watcher is removed while the binding is still set, because after the next line the
        // EditText can no longer be reached.
        binding?.etInputVerify?.removeTextChangedListener(textWatcher)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PhoneLoginHelper.mPlCallback?.onVerifyPageShow()
        // If the style cannot be read, typedArray is null and every view keeps its layout values.
        val typedArray = try {
            // If the style cannot be read, the catch yields null and every view keeps its layout
            // values.
            val styleResId = PhoneLoginHelper.mVerifyStyleRes
            requireContext().obtainStyledAttributes(styleResId, R.styleable.VerifyPage)
        } catch (_: Exception) {
            null
        }
        binding?.run {
            typedArray?.getDrawable(R.styleable.VerifyPage_pn_back_icon)?.let { res ->
                ivClose.setImageDrawable(res)
            }
            typedArray?.getString(R.styleable.VerifyPage_pn_title_name)?.let { res ->
                if (res.isNotBlank()) {
                    tvTitle.text = res
                }
            }
            typedArray?.getColorStateList(R.styleable.VerifyPage_pn_title_color)?.let { res ->
                tvTitle.setTextColor(res)
            }
            typedArray?.getColorStateList(R.styleable.VerifyPage_pn_title_info_color)?.let { res ->
                tvPhoneInfo.setTextColor(res)
            }
            typedArray?.getString(R.styleable.VerifyPage_pn_input_text_hint_info)?.let { res ->
                if (res.isNotBlank()) {
                    etInputVerify.hint = res
                }
            }
            typedArray?.getColorStateList(R.styleable.VerifyPage_pn_input_text_hint_color)?.let { res ->
                etInputVerify.setHintTextColor(res)
            }
            // The default is 14dp converted to pixels, and COMPLEX_UNIT_PX applies the value as
            // is, with no second sp scaling.
            typedArray?.getDimension(R.styleable.VerifyPage_pn_input_text_size, DimensionUtil.dpToPx(14f).toFloat())?.let { res ->
                etInputVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, res)
            }
            typedArray?.getColorStateList(R.styleable.VerifyPage_pn_input_text_color)?.let { res ->
                etInputVerify.setTextColor(res)
            }
            typedArray?.getDrawable(R.styleable.VerifyPage_pn_input_area_bg)?.let { res ->
                llInputArea.background = res
            }
            // getResourceId returns the default when the attribute is unset, and the elvis covers
            // a null typedArray.
            retryTextRes = typedArray?.getResourceId(R.styleable.VerifyPage_pn_verify_retry_text, R.string.str_pl_count_time_reset)
                ?: R.string.str_pl_count_time_reset
            retryEndTextRes = typedArray?.getResourceId(R.styleable.VerifyPage_pn_verify_retry_end_text, R.string.str_pl_et_phone_code_text)
                ?: R.string.str_pl_et_phone_code_text
            tvResetGetVerify.text = getString(retryEndTextRes ?: R.string.str_pl_et_phone_code_text)
            typedArray?.getDimension(R.styleable.VerifyPage_pn_verify_retry_text_size, DimensionUtil.dpToPx(14f).toFloat())?.let { res ->
                tvResetGetVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, res)
            }
            typedArray?.getColorStateList(R.styleable.VerifyPage_pn_verify_retry_text_color)?.let { res ->
                tvResetGetVerify.setTextColor(res)
            }
            // Must come before startVerifyCountDown below, which reads retryTime.
            retryTime = typedArray?.getInt(R.styleable.VerifyPage_pn_verify_retry_time, 60 * 2) ?: (60 * 2)

            typedArray?.getString(R.styleable.VerifyPage_pn_button_text)?.let { res ->
                if (res.isNotBlank()) {
                    btnGetSubmit.text = res
                }
            }
            typedArray?.getDimension(R.styleable.VerifyPage_pn_button_text_size, DimensionUtil.dpToPx(16f).toFloat())?.let { res ->
                btnGetSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, res)
            }
            typedArray?.getColorStateList(R.styleable.VerifyPage_pn_button_text_color)?.let { res ->
                btnGetSubmit.setTextColor(res)
            }
            typedArray?.getDrawable(R.styleable.VerifyPage_pn_button_bg)?.let { res ->
                btnGetSubmit.background = res
            }
            startVerifyCountDown()
            // Inside binding?.run, this is the binding, so the watcher gets the binding's views,
            // not the fragment.
            textWatcher = EnableOnTextChangeWatcher(this)
            etInputVerify.addTextChangedListener(textWatcher)
            // BlankInputFilter is appended to the existing filters, so filters declared in the
            // layout stay active.
            etInputVerify.filters = (etInputVerify.filters.toMutableList().apply {
                add(BlankInputFilter())
            }).toTypedArray()
            // Masks the middle four digits of an 11-digit number, e.g. 12345678901 becomes
            // 123****8901. Any other input is left unchanged.
            val maskedPhone = Regex("(\\d{3})\\d{4}(\\d{4})").replace(phone, "$1****$2")
            // titleInfoRes is null only when the style could not be read; tvPhoneInfo then keeps
            // its layout text.
            val titleInfoRes = typedArray?.getResourceId(R.styleable.VerifyPage_pn_title_info_text, R.string.str_pl_code_verify_phone_text)
            if (titleInfoRes != null){
                // The string resource receives the number with a +86 prefix as its format
                // argument, e.g. "+86 123****8901".
                tvPhoneInfo.text = getString(titleInfoRes, "+86 $maskedPhone")
            }
            ivClose.setOnClickListener { onBackClick(it) }
            btnGetSubmit.setOnClickListener { onSubmitClick(it) }
            tvResetGetVerify.setOnClickListener { onGetCodeClick(it) }
        }
        // Runs after the binding has been populated, because both keyboard paths move views from
        // the binding.
        setupWindowInsets()
        if (DeviceUtils.isTablet(requireContext())) {
            binding?.let { binding ->
                LogUtil.logError("PhoneLoginHelper", "mAreaH:${areaHeight}")
                if (areaHeight == 0) {
                    binding.llInputVerifyArea.viewTreeObserver.addOnGlobalLayoutListener(VerifyInputLayoutListener(this, binding))
                }else{
                    adjustLayoutHeights(binding)
                }

            }
        }
        // Recycled only after every attribute has been read; typedArray is null when obtaining the
        // style failed.
        typedArray?.recycle()
    }

    /**
     * On a screen taller than 458dp, llVerifyParent gets a fixed 458dp and viewHolder 200dp.
     * Otherwise llVerifyParent takes areaHeight and viewHolder half of it, e.g. 900px gives 450px.
     */
    fun adjustLayoutHeights(binding: PlVerifyInputBinding) {
        val targetHeight = DimensionUtil.dpToPx(458f)
        val holderHeight = DimensionUtil.dpToPx(200f)
        val metrics = DisplayMetrics()
        val windowManager = requireActivity().applicationContext
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val totalH = metrics.heightPixels
        LogUtil.logError("PhoneLoginHelper", "totalH:${totalH}")
        if (totalH > targetHeight) {
            binding.llVerifyParent.layoutParams = binding.llVerifyParent.layoutParams.apply {
                this.height = targetHeight
            }
            binding.viewHolder.layoutParams = binding.viewHolder.layoutParams.apply {
                this.height = holderHeight
            }
        } else {
            binding.llVerifyParent.layoutParams = binding.llVerifyParent.layoutParams.apply {
                this.height = areaHeight
            }
            binding.viewHolder.layoutParams = binding.viewHolder.layoutParams.apply {
                this.height = ((areaHeight.toFloat() / 2f).toInt())
            }
        }
    }

    private fun setupWindowInsets() {
        // Tablets use the window-insets listener on the root view. Other devices get their IME
        // height from the KeyboardUtils listener on the activity window.
        if (DeviceUtils.isTablet(requireActivity())) {
            binding?.let { binding ->
                ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
                    applyImeInsets(binding, v, insets)
                }
            }
        } else {
            KeyboardUtils.removeKeyboardListener(requireActivity().window)
            KeyboardUtils.addKeyboardListener(requireActivity().window) { imeHeight ->
                onImeHeightChanged(imeHeight)
            }
        }
    }

    private fun applyImeInsets(binding: PlVerifyInputBinding, v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 获取键盘的高度
        val imeHeight = if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
            insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        } else {
            0
        }
        translateForKeyboard(binding,imeHeight)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    private fun onImeHeightChanged(imeHeight: Int) {
        // Ignores keyboard changes after the view is destroyed, because the binding is null then.
        binding?.let {binding->
            translateForKeyboard(binding,imeHeight)
        }
    }


    /**
     * Lifts llVerifyParent just enough for the submit button's bottom edge to clear the keyboard.
     * Example: root 2000px and IME 800px give a visible height of 1200px. A button at top 1150px
     * and 100px tall ends at 1250px, so the view moves up 50px.
     */
    private fun translateForKeyboard(binding: PlVerifyInputBinding, imeHeight: Int) {
        LogUtil.logError("PhoneLoginHelper", "height:${imeHeight}")
        val root = binding.rootView
        val rootHeight = root.height // 根视图的高度
        val location = IntArray(2)
        binding.btnGetSubmit.getLocationInWindow(location) // 获取按钮的位置
        val btnTop = location[1] // 按钮的顶部位置
        val btnHeight = binding.btnGetSubmit.height // 登录按钮高度
        LogUtil.logError("PhoneLoginHelper", "rootHeight:${rootHeight} -- btnHeight:${btnHeight}")
        LogUtil.logError("PhoneLoginHelper", "top:${btnTop}")
        val targetView = binding.llVerifyParent
        // 将按钮平移到键盘上方
        if (imeHeight > 0) {
            val kHeight = rootHeight - imeHeight // 键盘上方的可见高度
            val btnDistance = (btnTop + btnHeight) // 按钮的底部位置
            LogUtil.logError("PhoneLoginHelper", "kHeight:${kHeight} -- btnDistance:${btnDistance}")
            if (btnDistance > kHeight) {
                // The offset is subtracted from the current translation. getLocationInWindow
                // already includes earlier translation, so once the button sits above the keyboard
                // a repeat call adds nothing.
                targetView.translationY -= (btnDistance - kHeight).toFloat()
            }
        } else {
            // With the keyboard hidden, the accumulated offset is cleared in one step.
            targetView.translationY = 0f // 恢复原位置
        }
    }
}
