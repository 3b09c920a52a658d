/*
 * Builds the phone-number page of an SMS login and sends the entered number on to a
 * verification-code request. onCreateView looks up every required view and builds a
 * PlPhoneInputBinding, or throws with the missing view's resource name. onViewCreated then wires
 * the back button and the third-party login buttons, styles the views from the PhonePage
 * attributes of PhoneLoginHelper.mPhoneStyleRes, and builds the clickable agreement text. The
 * agreement tick is held three times, as the checkbox's selected state, as privacyChecked and as
 * PhoneLoginHelper.smsPrivacyState, and each login path reads one of them. Keyboard changes reach
 * applyKeyboardOffset through window insets on tablets and through a KeyboardUtils listener on
 * other devices, and that method shifts llPhoneParent so the submit button stays visible.
 */
package com.callaren.phonelogin.page.fragment

import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.subscribe.ui.ChannelUtil as KeyboardUtils
import app.subscribe.ui.PayReportUtils
import app.subscribe.ui.PhoneEncryptUtils
import app.subscribe.ui.WebPageLauncher
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.widget.PlHideBordView
import phone.login.PhoneInputSelectAction
import phone.login.SendVerifyCodeCoroutine
import phone.login.SmsLoginSelectedAction
import kotlinx.coroutines.launch
import app.login.ui.BackPressSmsLoginCallback
import app.login.ui.BlankInputFilter2
import com.tools.pay.LoadingDialog
import app.login.ui.LogUtil
import app.login.ui.NetworkStatusMonitor
import app.login.ui.PhoneInputLayoutListener
import app.login.ui.PhoneInputPrivacyClickListener
import app.login.ui.PlPhoneInputBinding
import app.login.ui.PhoneInputWatcher
import app.login.ui.PrivacyDialog
import app.login.ui.ProtocolClickListener
import app.login.ui.UiUtils

class PlPhoneInputFrag : Fragment(), Bean {
    /**
     * Set by onCreateView only when every required view is found, so it is null before then. The
     * companion helpers, listeners and styling code all reach the views through it, which is why
     * each use is null-safe.
     */
    var binding: PlPhoneInputBinding? = null

    /**
     * Whether the user has ticked the agreement box. It lives on the fragment rather than the
     * view, so it survives view recreation while the fragment stays alive, and
     * initPrivacyAndInsets copies it back onto the new checkbox.
     */
    var privacyChecked: Boolean = false

    /**
     * The same instance is kept so that onDestroyView can remove exactly the watcher that
     * onViewCreated added.
     */
    var textWatcher: PhoneInputWatcher? = null

    /**
     * Created on demand by showLoading and set back to null by hideLoading, so the next
     * showLoading builds a new dialog.
     */
    var loadingDialog: LoadingDialog? = null

    /**
     * Pixel heights used on tablets. A zero in either one makes updateLayoutHeight register a
     * PhoneInputLayoutListener instead of calling changeAreaHeight, which adds both heights into
     * the layout height for short screens.
     */
    var areaHeight = 0
    var bottomHeight = 0

    /**
     * The click and inset handlers take the fragment and binding as arguments, so the listeners
     * set up in initView and onViewCreated can share them without capturing extra state.
     */
    companion object {
        /**
         * Clearing the text goes through the EditText, so the PhoneInputWatcher added in
         * onViewCreated also sees this change.
         */
        fun clearInput(bind: PlPhoneInputBinding, view: View) {
            bind.etInputPhone.setText("")
        }

        /**
         * When PhoneLoginHelper asks for a privacy prompt, the login runs only if privacyChecked
         * is true. Otherwise a PrivacyDialog opens with a SmsLoginSelectedAction for this
         * fragment. When no prompt is asked for, the callback runs at once.
         */
        fun onHuaweiLoginClick(frag: PlPhoneInputFrag, view: View) {
            if (PhoneLoginHelper.mShowPrivateDialogForHuawei) {
                if (frag.privacyChecked) {
                    PhoneLoginHelper.mPlCallback?.onHuaweiLogin("sms_login")
                } else {
                    PrivacyDialog(frag.requireContext(), SmsLoginSelectedAction(frag)).show()
                }
            } else {
                PhoneLoginHelper.mPlCallback?.onHuaweiLogin("sms_login")
            }
        }

        /**
         * The close is reported to the callback before the host activity finishes. Any exception
         * is swallowed, for example when requireActivity throws because the fragment is detached.
         */
        fun onCloseClick(frag: PlPhoneInputFrag, view: View) {
            try {
                PhoneLoginHelper.mPlCallback?.onClose("sms_login")
                frag.requireActivity().finish()
            } catch (_: Exception) {
            }
        }

        /**
         * This check reads the checkbox's selected state rather than privacyChecked.
         * togglePrivacyCheck and initPrivacyAndInsets keep the two equal.
         */
        fun onGetPhoneClick(bind: PlPhoneInputBinding, frag: PlPhoneInputFrag, view: View) {
            try {
                if (bind.multipleIvAgree.isSelected) {
                    frag.submitPhoneLogin()
                } else {
                    PrivacyDialog(frag.requireContext(), PhoneInputSelectAction(frag)).show()
                }
            } catch (_: Exception) {
            }
        }


        /**
         * The WeiXin, Honor and Ali handlers forward the click with the "sms_login" source tag and
         * do not check the agreement state. When mPlCallback is null, nothing happens.
         */
        @Suppress("UNUSED_PARAMETER")
        fun onWeiXinLoginClick(view: View) {
            PhoneLoginHelper.mPlCallback?.onWeiXinLogin("sms_login")
        }

        @Suppress("UNUSED_PARAMETER")
        fun onHonorLoginClick(view: View) {
            PhoneLoginHelper.mPlCallback?.onHonorLogin("sms_login")
        }

        /**
         * The view's selected state, privacyChecked and PhoneLoginHelper.smsPrivacyState must stay
         * equal. onGetPhoneClick reads the view and onHuaweiLoginClick reads the field.
         */
        fun togglePrivacyCheck(frag: PlPhoneInputFrag, view: View) {
            view.isSelected = !view.isSelected
            frag.privacyChecked = view.isSelected
            PhoneLoginHelper.smsPrivacyState = frag.privacyChecked
        }

        @Suppress("UNUSED_PARAMETER")
        fun onAliLoginClick(view: View) {
            PhoneLoginHelper.mPlCallback?.onAliLogin("sms_login")
        }

        /**
         * The IME bottom inset counts only while the keyboard is visible. Otherwise 0 is passed,
         * which resets the shift. The insets are returned unconsumed, so child views still receive
         * them.
         */
        private fun onApplyInsets(
            frag: PlPhoneInputFrag,
            bind: PlPhoneInputBinding,
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val imeBottom = if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            } else 0
            applyKeyboardOffset(bind, imeBottom)
            return insets
        }

        /**
         * Used by the KeyboardUtils listener on non-tablet devices. It does nothing once binding
         * is null.
         */
        private fun applyKeyboardInset(frag: PlPhoneInputFrag, keyboardHeight: Int) {
            frag.binding?.let { applyKeyboardOffset(it, keyboardHeight) }
        }

        // Shifts the phone area up so the button stays above the keyboard.
        private fun applyKeyboardOffset(bind: PlPhoneInputBinding, keyboardHeight: Int) {
            LogUtil.logError("PhoneLoginHelper", "phone-k-height:$keyboardHeight")
            val rootHeight = bind.phoneRoot.height
            val location = IntArray(2)
            val btnGetPhone = bind.btnGetPhone
            btnGetPhone.getLocationInWindow(location)
            val btnHeight = btnGetPhone.height
            LogUtil.logError(
                "PhoneLoginHelper",
                "phone-rootHeight:$rootHeight -- btnHeight:$btnHeight"
            )
            LogUtil.logError("PhoneLoginHelper", "phone-btn-top:${location[1]}")
            val root = bind.llPhoneParent
            // A positive height means the keyboard is showing. kHeight is the keyboard's top edge
            // measured from the top of phoneRoot, and btnDistance is the button's bottom edge in
            // window coordinates, without the current shift of llPhoneParent. For example,
            // rootHeight 2000 and keyboardHeight 800 give kHeight 1200. A
            // button at y 1150 with height 120 gives btnDistance 1270, so llPhoneParent moves up
            // by 70 px.
            if (keyboardHeight > 0) {
                val kHeight = rootHeight - keyboardHeight
                val btnDistance = btnHeight + location[1] - root.translationY.toInt()
                LogUtil.logError(
                    "PhoneLoginHelper",
                    "phone-kHeight:$kHeight -- btnDistance:$btnDistance"
                )
                // If the button already sits above the keyboard's top edge, the current
                // translation is left unchanged.
                if (btnDistance > kHeight) {
                    val distance = btnDistance - kHeight
                    root.translationY = -(distance).toFloat()
                }
            } else {
                // A zero or negative height is treated as the keyboard being hidden.
                root.translationY = 0F
            }
        }
    }

    /**
     * The existing dialog is reused if there is one. When requireActivity throws, the exception is
     * swallowed and nothing is shown.
     */
    fun showLoading() {
        try {
            val act = requireActivity()
            PhoneLoginHelper.mLoadDialogCallback
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(act)
            }
            loadingDialog?.show()
        } catch (_: Exception) {
        }
    }

    fun hideLoading() {
        PhoneLoginHelper.mLoadDialogCallback
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * The URL is the styled one, else PhoneLoginHelper.mProtocolParams, and text is used as the
     * page title.
     */
    fun clickPrivacy(text: String, privacyPolicyUrl: String?) {
        val b = Bundle()
        // A null, empty or whitespace-only URL falls back to the configured policy URL.
        b.putString("url", privacyPolicyUrl.takeUnless { it.isNullOrBlank() } ?: PhoneLoginHelper.mProtocolParams.privacyPolicyUrl)
        b.putString("title", text)
        WebPageLauncher.StartPl(requireActivity(), b)
    }

    /**
     * The URL is the styled one, else PhoneLoginHelper.mProtocolParams.userAgreeUrl, and text is
     * used as the page title.
     */
    fun clickProtocol(text: String, userAgreeUrl: String?) {
        val b = Bundle()
        b.putString("url", userAgreeUrl.takeUnless { it.isNullOrBlank() } ?: PhoneLoginHelper.mProtocolParams.userAgreeUrl)
        b.putString("title", text)
        WebPageLauncher.StartPl(requireActivity(), b)
    }

    /**
     * The back callback is tied to viewLifecycleOwner, so it is removed when the view is
     * destroyed. A new one is added each time the view is created.
     */
    private fun initView() {
        LogUtil.logError("PhoneLoginHelper", "initView")
        try {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                BackPressSmsLoginCallback(this),
            )
        } catch (_: Exception) {
        }
        val navController = NavHostFragment.findNavController(this)
        val graph = navController.graph
        // The navigation graph must carry a type_extra argument whose default value is a Bundle,
        // or this cast throws and view setup stops.
        val bundle: Bundle = graph.arguments["type_extra"]?.defaultValue as Bundle
        bundle.getBoolean("is_show_ali_login", false)
        binding?.let {
            // Each alternative login row is shown only when the second value of its
            // PhoneLoginHelper pair is true.
            it.llGoHwLogin.visibility =
                if (PhoneLoginHelper.mHuaweiBtnPair.second) View.VISIBLE else View.GONE
            it.llGoAliLogin.visibility =
                if (PhoneLoginHelper.mAliBtnPair.second) View.VISIBLE else View.GONE
            it.llGoWxLogin.visibility =
                if (PhoneLoginHelper.mWeiXinBtnPair.second) View.VISIBLE else View.GONE
            it.llGoHonorLogin.visibility =
                if (PhoneLoginHelper.mHonorBtnPair.second) View.VISIBLE else View.GONE
            it.llGoHwLogin.setOnClickListener { v ->
                onHuaweiLoginClick(this, v)
            }
            it.llGoHonorLogin.setOnClickListener { v ->
                onHonorLoginClick(v)
            }
            it.llGoAliLogin.setOnClickListener { v -> onAliLoginClick(v) }
            it.llGoWxLogin.setOnClickListener { v -> onWeiXinLoginClick(v) }
        }

        updateLayoutHeight()
    }

    /**
     * Runs only on tablets. Before areaHeight and bottomHeight are both known, it waits for a
     * layout pass through PhoneInputLayoutListener. After that, it resizes directly.
     */
    private fun updateLayoutHeight() {
        if (PayReportUtils.isTablet(requireContext())) {
            LogUtil.logError("PhoneLoginHelper", "mAreaH:$areaHeight - mBottomH:$bottomHeight")
            if (areaHeight == 0 || bottomHeight == 0) {
                binding?.let {
                    it.llInputPhoneArea.viewTreeObserver.addOnGlobalLayoutListener(
                        PhoneInputLayoutListener(
                            this,
                            it,
                        )
                    )
                }
            } else {
                LogUtil.logError("PhoneLoginHelper", "changeAreaH")
                changeAreaHeight()
            }
        }
    }

    /**
     * After a rotation or similar change on a tablet, the stored heights are usually already
     * nonzero, so the layout is resized at once with changeAreaHeight.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutHeight()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here, because the fragment manager adds the returned view to
        // the container.
        val view = inflater.inflate(R.layout.pl_frag_input_phone_layout, container, false)
        // id always holds the last view looked up. When a lookup fails, the run block exits early
        // with id naming the missing view, and that name goes into the exception thrown below.
        var id = R.id.agreeInfo
        run {
            val agreeInfo =
                ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.btnGetPhone
            val btnGetPhone =
                ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.clTopTitle
            // Some views are looked up only to check that they exist. Their results are not stored
            // in the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.close
            val close =
                ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.csBottomRoot
            val csBottomRoot =
                ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.etInputPhone
            val etInputPhone =
                ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@run
            id = R.id.flAli
            ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.ivClearInput
            val ivClearInput =
                ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ivGoAliLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ivGoHonorLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ivGoHwLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ivGoWxLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.llGoAliLogin
            val llGoAliLogin =
                ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.llGoHonorLogin
            val llGoHonorLogin =
                ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.llGoHwLogin
            val llGoHwLogin =
                ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.llGoWxLogin
            val llGoWxLogin =
                ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.llInputArea
            val llInputArea =
                ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.llInputPhoneArea
            val llInputPhoneArea =
                ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.llPhoneParent
            val llPhoneParent =
                ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.multipleIvAgree
            val multipleIvAgree =
                ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            // The root view must be a PlHideBordView or this cast throws. It is passed twice
            // because PlPhoneInputBinding takes it in two positions.
            val root = view as PlHideBordView
            id = R.id.tvGoAliLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tvGoHonorLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tvGoHwLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tvGoWxLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tvPhoneInfo
            val tvPhoneInfo =
                ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tvPrefix
            val tvPrefix =
                ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tvTitle
            val tvTitle =
                ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.viewHolder
            val viewHolder = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            binding = PlPhoneInputBinding(
                root,
                agreeInfo,
                btnGetPhone,
                close,
                csBottomRoot,
                etInputPhone,
                ivClearInput,
                llGoAliLogin,
                llGoHonorLogin,
                llGoHwLogin,
                llGoWxLogin,
                llInputArea,
                llInputPhoneArea,
                llPhoneParent,
                multipleIvAgree,
                root,
                tvPhoneInfo,
                tvPrefix,
                tvTitle,
                viewHolder,
            )
            // onCreateView returns normally only when every lookup has succeeded.
            return root
        }
        // Reached only through an early return@run. getResourceName turns the id into its full
        // resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        // This runs when the fragment itself is destroyed, not on a plain view teardown. So a
        // fragment kept on the back stack keeps its tick, and a fragment that is destroyed starts
        // unticked.
        privacyChecked = false
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The watcher is taken off the old EditText before the view goes away, and a new one is
        // added with the next view.
        binding?.etInputPhone?.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // typedArray stays null if obtainStyledAttributes throws. Every typedArray?. call then
        // gives null, and the layout's own values stay in place.
        var typedArray: TypedArray? = null
        try {
            typedArray =
                requireContext().obtainStyledAttributes(
                    PhoneLoginHelper.mPhoneStyleRes,
                    R.styleable.PhonePage
                )
        } catch (_: Exception) {
        }
        binding?.let { bind ->
            val backIcon = typedArray?.getDrawable(R.styleable.PhonePage_pn_back_icon)
            backIcon?.let {
                bind.close.setImageDrawable(it)
            }
            val pnTitle = typedArray?.getString(R.styleable.PhonePage_pn_title_name)
            if (!pnTitle.isNullOrBlank()) {
                bind.tvTitle.text = pnTitle
            }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_title_color)
                ?.let { bind.tvTitle.setTextColor(it) }

            val pnTitleInfo = typedArray?.getString(R.styleable.PhonePage_pn_title_info_text)
            if (!pnTitleInfo.isNullOrBlank()) {
                bind.tvPhoneInfo.text = pnTitleInfo
            }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_title_info_color)
                ?.let { bind.tvPhoneInfo.setTextColor(it) }

            val pnPhonePrefix = typedArray?.getString(R.styleable.PhonePage_pn_phone_prefix_text)
            if (!pnPhonePrefix.isNullOrBlank()) {
                bind.tvPrefix.text = pnPhonePrefix
            }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_phone_prefix_text_color)
                ?.let { bind.tvPrefix.setTextColor(it) }

            val pnInputText = typedArray?.getString(R.styleable.PhonePage_pn_input_text_hint_info)
            if (!pnInputText.isNullOrBlank()) {
                bind.etInputPhone.hint = pnInputText
            }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_input_text_hint_color)
                ?.let { bind.etInputPhone.setHintTextColor(it) }
            // When the attribute is missing, getDimension returns the 14dp default converted to
            // pixels. So the size is set whenever typedArray exists, and the unit is pixels to
            // match.
            val pnInputTextSize = typedArray?.getDimension(
                R.styleable.PhonePage_pn_input_text_size,
                UiUtils.dpToPx(14F).toFloat()
            )
            pnInputTextSize?.let { bind.etInputPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            typedArray?.getColorStateList(R.styleable.PhonePage_pn_input_text_color)
                ?.let { bind.etInputPhone.setTextColor(it) }
            val pnInputTextClearIconDrawable =
                typedArray?.getDrawable(R.styleable.PhonePage_pn_clear_input_icon)
            pnInputTextClearIconDrawable?.let {
                bind.ivClearInput.setImageDrawable(it)
            }

            val pnInputArea =
                typedArray?.getDrawable(R.styleable.PhonePage_pn_input_area_bg)
            pnInputArea?.let {
                bind.llInputArea.background = it
            }

            val pnSelIconDrawable = typedArray?.getDrawable(R.styleable.PhonePage_pn_sel_img_state)
            pnSelIconDrawable?.let {
                bind.multipleIvAgree.setImageDrawable(it)
            }

            val pnDealTextSize = typedArray?.getDimension(
                R.styleable.PhonePage_pn_deal_text_size,
                UiUtils.dpToPx(12F).toFloat()
            )
            pnDealTextSize?.let { bind.agreeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }

            typedArray?.getColorStateList(R.styleable.PhonePage_pn_deal_text_custom_color)
                ?.let { bind.agreeInfo.setTextColor(it) }

            val pnButtonText = typedArray?.getString(R.styleable.PhonePage_pn_button_text)
            if (!pnButtonText.isNullOrBlank()) {
                bind.btnGetPhone.text = pnButtonText
            }
            val pnButtonTextSize = typedArray?.getDimension(
                R.styleable.PhonePage_pn_button_text_size,
                UiUtils.dpToPx(16F).toFloat()
            )
            pnButtonTextSize?.let { bind.btnGetPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }

            val pnButtonTextColor =
                typedArray?.getColorStateList(R.styleable.PhonePage_pn_button_text_color)
            pnButtonTextColor?.let {
                bind.btnGetPhone.setTextColor(it)
            }

            val buttonBg = typedArray?.getDrawable(R.styleable.PhonePage_pn_button_bg)
            buttonBg?.let { bind.btnGetPhone.background = it }

            // BlankInputFilter2 is added after the filters the layout already set, such as a
            // length limit, instead of replacing them.
            val filter = bind.etInputPhone.filters
            val mutableList = arrayListOf<InputFilter>(*filter)
            mutableList.add(BlankInputFilter2())
            bind.etInputPhone.filters =
                mutableList.toTypedArray()
            // The watcher gets the fragment and the binding so it can react to edits.
            // onDestroyView removes it again.
            textWatcher = PhoneInputWatcher(this, bind)
            bind.etInputPhone.addTextChangedListener(textWatcher)


            bind.close.setOnClickListener {
                onCloseClick(this, it)
            }

            bind.ivClearInput.setOnClickListener {
                clearInput(bind, it)
            }

            bind.btnGetPhone.setOnClickListener {
                onGetPhoneClick(bind, this, it)
            }

            /**
             * 处理协议
             */
            try {
                // A missing attribute falls back to the string resource, and a blank value falls
                // back to the same resource through the activity. The same two steps apply to the
                // user agreement text below.
                var privacyPolicyText = typedArray?.getString(R.styleable.PhonePage_pn_privacy_policy_text)
                    ?: getString(R.string.str_pl_privacy_policy)
                if (privacyPolicyText.isBlank()) {
                    privacyPolicyText =
                        requireActivity().getString(R.string.str_pl_privacy_policy)
                }
                val privacyPolicyUrl =
                    typedArray?.getString(R.styleable.PhonePage_pn_privacy_policy_url)

                var userAgreementText =
                    typedArray?.getString(R.styleable.PhonePage_pn_user_agreement_text)
                        ?: getString(R.string.str_pl_str_protocol)
                if (userAgreementText.isBlank()) {
                    userAgreementText =
                        requireActivity().getString(R.string.str_pl_str_protocol)
                }
                val userAgreeUrl =
                    typedArray?.getString(R.styleable.PhonePage_pn_user_agreement_url)
                // The default color resource is used both when the attribute is missing and when
                // there is no typedArray at all.
                val protocolUrlAreaColor = typedArray?.getColor(
                    R.styleable.PhonePage_pn_deal_text_url_area_color,
                    ContextCompat.getColor(requireContext(), R.color.color_2782FF)
                )
                    ?: ContextCompat.getColor(requireContext(), R.color.color_2782FF)
                // The names are wrapped in 《》 here and passed as format arguments, so indexOf
                // below finds the same bracketed text inside the formatted sentence.
                val privacyPolicyNameS = StringBuilder().append("《")
                    .append(privacyPolicyText)
                    .append('》')
                    .toString()
                val userAgreeNameS = StringBuilder().append("《")
                    .append(userAgreementText)
                    .append('》')
                    .toString()
                val phoneSpannable = requireActivity().getString(
                    R.string.str_pl_code_verify_user_info, privacyPolicyNameS, userAgreeNameS
                )
                val builder = SpannableString(phoneSpannable)
                // For example, if the sentence is "Agree 《P》 and 《U》", the policy span covers
                // indices 6 to 9. If a name is not found, indexOf gives -1, setSpan throws, and
                // the catch keeps the layout's own text. If the two names are equal, both spans
                // start at the first match.
                val privacyPolicyTextStart = phoneSpannable.indexOf(privacyPolicyNameS)
                val privacyPolicyTextEnd = privacyPolicyTextStart + privacyPolicyNameS.length
                val userAgreementTextStart = phoneSpannable.indexOf(userAgreeNameS)
                val userAgreementTextEnd = userAgreementTextStart + userAgreeNameS.length

                // These listeners act as clickable spans drawn in protocolUrlAreaColor. Each one
                // is given its display text and its styled URL, which may be null, for use when it
                // is tapped.
                val privacyPolicySpan =
                    PhoneInputPrivacyClickListener(
                        protocolUrlAreaColor,
                        this,
                        privacyPolicyText,
                        privacyPolicyUrl
                    )
                val userAgreementSpan =
                    ProtocolClickListener(
                        protocolUrlAreaColor,
                        this,
                        userAgreementText,
                        userAgreeUrl
                    )

                builder.setSpan(
                    privacyPolicySpan,
                    privacyPolicyTextStart,
                    privacyPolicyTextEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.setSpan(
                    userAgreementSpan,
                    userAgreementTextStart,
                    userAgreementTextEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                bind.agreeInfo.text = builder
                // LinkMovementMethod is what sends taps to the clickable spans. Setting
                // highlightColor to 0 removes the colored highlight that would otherwise show on a
                // tapped span.
                bind.agreeInfo.movementMethod = LinkMovementMethod.getInstance()
                bind.agreeInfo.highlightColor = 0
            } catch (_: Exception) {
            }

            // Called inside the binding block, so the checkbox and keyboard handling are set up
            // only when the binding exists.
            initPrivacyAndInsets()
        }
        // The typed array is recycled only after every attribute has been read, including the
        // agreement attributes above.
        typedArray?.recycle()
    }

    /**
     * This first makes the checkbox, privacyChecked and smsPrivacyState agree. It then picks how
     * keyboard changes are detected: tablets use window insets on the binding's root view, and
     * other devices call removeKeyboardListener and then addKeyboardListener on the activity
     * window.
     */
    private fun initPrivacyAndInsets() {
        binding?.multipleIvAgree?.isSelected = privacyChecked
        PhoneLoginHelper.smsPrivacyState = privacyChecked
        binding?.multipleIvAgree?.setOnClickListener {
            togglePrivacyCheck(this, it)
        }

        if (PayReportUtils.isTablet(requireContext())) {
            binding?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it.rootView) { v, insets ->
                    onApplyInsets(this, it, v, insets)
                }
            }
        } else {
            KeyboardUtils.removeKeyboardListener(requireActivity().window)
            KeyboardUtils.addKeyboardListener(requireActivity().window, {
                applyKeyboardInset(this, it)
            })
        }
    }


    /**
     * Sizes the tablet layout from the display height. The limits are 28dp of top space, 458dp for
     * the maximum height and 200dp for the placeholder, each converted with UiUtils.dpToPx. For
     * example, if that conversion doubles its input and the display is 2560px tall, 2560 is more
     * than 916, so llPhoneParent becomes 916px and viewHolder becomes 400px.
     */
    fun changeAreaHeight() {
        val activity = requireActivity()
        val metrics = DisplayMetrics()
        val top = 28
        val maxHeight = 458
        val minHeight = 200
        val windowManager = activity.applicationContext.getSystemService(
            Context.WINDOW_SERVICE
        )
        (windowManager as WindowManager).defaultDisplay.getMetrics(metrics)
        val height = metrics.heightPixels
        val topPx = UiUtils.dpToPx(top.toFloat())
        val maxPx = UiUtils.dpToPx(maxHeight.toFloat())
        val minPx = UiUtils.dpToPx(minHeight.toFloat())
        // This value is used when the display is no taller than maxPx. For example, with
        // areaHeight 500, bottomHeight 300 and a topPx of 56, it gives 856px for llPhoneParent and
        // 428px for viewHolder.
        val bottomPx = areaHeight + bottomHeight + topPx
        binding?.let {
            val viewHolder = it.viewHolder
            val root = it.llPhoneParent
            if (height > maxPx) {
                root.layoutParams =
                    root.layoutParams.apply {
                        this.height = maxPx
                    }
                viewHolder.layoutParams = viewHolder.layoutParams.apply {
                    this.height = minPx
                }
            } else {
                root.layoutParams = root.layoutParams.apply {
                    this.height = bottomPx
                }
                viewHolder.layoutParams = viewHolder.layoutParams.apply {
                    this.height = (bottomPx / 2F).toInt()
                }
            }
        }
    }


    /**
     * An empty string is used when there is no binding or no text. The trimmed number is
     * encrypted, and both forms go to SendVerifyCodeCoroutine. That coroutine runs in
     * lifecycleScope, so it is cancelled when the fragment is destroyed.
     */
    fun submitPhoneLogin() {
        val phone =
            binding?.etInputPhone?.text?.toString()?.trim() ?: ""
        LogUtil.logError("PhoneLoginHelper", "phone-phone:$phone")
        val encryptPhone = PhoneEncryptUtils.encryptPhone(phone)
        LogUtil.logError("PhoneLoginHelper", "phone-entry:\n$encryptPhone\n")
        val monitor = NetworkStatusMonitor.lazyInstance.value
        // From Android N onward, the monitor's networkAvailable flag is used. On older versions
        // the code asks the ConnectivityManager whether the active network has internet
        // capability. The result is only logged before the request is launched.
        val netState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            monitor.networkAvailable
        } else {
            val manager = monitor.connectivityManager
            if (manager != null) {
                val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                capabilities != null &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } else {
                false
            }
        }
        LogUtil.logError("PhoneLoginHelper", "netState:$netState")
        lifecycleScope.launch(
            block = SendVerifyCodeCoroutine(this@PlPhoneInputFrag, encryptPhone, phone)
        )
    }

}
