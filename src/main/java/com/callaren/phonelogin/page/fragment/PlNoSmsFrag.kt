/*
 * Shows the login page used when SMS login is not offered: alternative login rows, a close button
 * and an agreement line with two clickable links. onCreateView inflates the layout, checks every
 * required child and stores the kept views in binding; onViewCreated then calls initView for the
 * back handler and row visibility, styles the views from the PhonePage attributes of
 * PhoneLoginHelper.mPhoneStyleRes, and builds the agreement text. User actions go out through
 * PhoneLoginHelper.mPlCallback, each tagged "sms_login". The privacy checkbox state lives in
 * privacyChecked and is mirrored into PhoneLoginHelper.smsPrivacyState.
 */
package com.callaren.phonelogin.page.fragment

import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.widget.PlHideBordView
import app.subscribe.ui.ChannelUtil as KeyboardUtils
import app.subscribe.ui.PayReportUtils
import app.subscribe.ui.WebPageLauncher
import phone.login.NoSmsSmsLoginSelectedAction
import app.login.ui.LogUtil
import loginui.NoSmsLayoutBinding
import app.login.ui.PhoneInputBackPressCallback
import app.login.ui.PrivacyDialog
import app.login.ui.UiUtils

/**
 * Fragment that also implements Bean; it keeps per-view state in binding and the privacy choice in
 * privacyChecked.
 */
class PlNoSmsFrag : Fragment(), Bean {

    /**
     * Set only by onCreateView once all required children are found, so every binding?. use after
     * that point sees the inflated views.
     */
    @JvmField
    var binding: NoSmsLayoutBinding? = null

    /**
     * Source value for the checkbox; onViewCreated copies it into multipleIvAgree.isSelected and
     * PhoneLoginHelper.smsPrivacyState.
     */
    @JvmField
    var privacyChecked: Boolean = false

    override fun onDestroy() {
        // Cleared here so the flag does not outlive this instance's lifecycle.
        privacyChecked = false
        super.onDestroy()
    }

    private fun onHonorLoginClick(view: View?) {
        PhoneLoginHelper.mPlCallback?.onLogin("sms_login")
    }

    private fun initView() {
        // Logged at error level under the "PhoneLoginHelper" tag.
        LogUtil.logError("PhoneLoginHelper", "initView")

        // 返回
        try {
            // Registered with viewLifecycleOwner, so the dispatcher drops the callback when this
            // fragment's view is destroyed; requireActivity throws if detached, and that is
            // swallowed.
            val callback = PhoneInputBackPressCallback(this)
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        } catch (_: Exception) {
        }

        binding?.llGoHwLogin?.apply {
            // Each row's visibility comes from the Boolean second element of the matching
            // PhoneLoginHelper pair; a false value hides the row but its click listener is still
            // set.
            isVisible = PhoneLoginHelper.mHuaweiBtnPair.second
            setOnClickListener { view -> onHuaweiLoginClick(view) }
        }
        binding?.llGoHonorLogin?.apply {
            isVisible = PhoneLoginHelper.mHonorBtnPair.second
            setOnClickListener { view -> onHonorLoginClick(view) }
        }
        binding?.llGoAliLogin?.apply {
            isVisible = PhoneLoginHelper.mAliBtnPair.second
            setOnClickListener { view -> onAliLoginClick(view) }
        }
        binding?.llGoWxLogin?.apply {
            isVisible = PhoneLoginHelper.mWeiXinBtnPair.second
            setOnClickListener { view -> onWeiXinLoginClick(view) }
        }
    }

    internal fun onCloseClick(view: View?) {
        // mPlCallback may be null, in which case only the activity is finished; if the fragment is
        // detached, requireActivity throws and the whole close is skipped.
        try {
            PhoneLoginHelper.mPlCallback?.onClose("sms_login")
            requireActivity().finish()
        } catch (_: Exception) {
        }
    }

    private fun onHuaweiLoginClick(view: View?) {
        // When the flag is false the callback fires at once; when true it fires only if the box is
        // ticked, otherwise a PrivacyDialog is shown with a NoSmsSmsLoginSelectedAction bound to
        // this fragment.
        if (PhoneLoginHelper.mShowPrivateDialogForHuawei) {
            if (privacyChecked) PhoneLoginHelper.mPlCallback?.onPrivateDialog("sms_login")
            else PrivacyDialog(
                requireContext(),
                NoSmsSmsLoginSelectedAction(this@PlNoSmsFrag)
            ).show()
        } else {
            PhoneLoginHelper.mPlCallback?.onPrivateDialog("sms_login")
        }
    }

    fun onPrivacyCheckClick(view: View) {
        // The view's selected state is the toggle itself: false becomes true on the first tap and
        // back to false on the second, and both copies of the flag follow it.
        view.isSelected = !view.isSelected
        privacyChecked = view.isSelected
        PhoneLoginHelper.smsPrivacyState = privacyChecked
    }

    private fun onAliLoginClick(view: View?) {
        PhoneLoginHelper.mPlCallback?.onExtraLogin("sms_login")
    }

    private fun onWeiXinLoginClick(view: View?) {
        PhoneLoginHelper.mPlCallback?.onOtherLogin("sms_login")
    }

    fun clickPrivacy(text: String, privacyPolicyUrl: String?) {
        val args = Bundle().apply {
            // A null or blank URL, for example "", falls back to
            // PhoneLoginHelper.mProtocolParams.privacyUrl; the link text becomes the page title.
            putString("url", privacyPolicyUrl.takeUnless { it.isNullOrBlank() } ?: PhoneLoginHelper.mProtocolParams.privacyUrl)
            putString("title", text)
        }
        WebPageLauncher.open(
            requireActivity(), args
        )
    }

    fun clickProtocol(text: String, userAgreeUrl: String?) {
        val args = Bundle().apply {
            // Same fallback rule as clickPrivacy, using mProtocolParams.userAgreementUrl instead.
            putString("url", userAgreeUrl.takeUnless { it.isNullOrBlank() } ?: PhoneLoginHelper.mProtocolParams.userAgreementUrl)
            putString("title", text)
        }
        WebPageLauncher.open(
            requireActivity(), args
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment manager adds the returned view to container.
        val rootView = inflater.inflate(R.layout.pl_frag_no_sms, container, false)
        // Binds the layout; the id of the first missing required child is reported
        var missingId = R.id.agreeInfo
        // A do/while(false) block used as a breakable scope: each lookup first stores its id in
        // missingId, so a break leaves the id of the first absent view for the error below.
        do {
            val agreeInfo = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: break
            missingId = R.id.clTopTitle
            // Views whose results are dropped are only checked for presence; they are not kept in
            // the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: break
            missingId = R.id.close
            val close = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: break
            missingId = R.id.csBottomRoot
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: break
            missingId = R.id.flAli
            ViewBindings.findChildViewById<FrameLayout>(rootView, missingId) ?: break
            missingId = R.id.ivGoAliLogin
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: break
            missingId = R.id.ivGoHonorLogin
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: break
            missingId = R.id.ivGoHwLogin
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: break
            missingId = R.id.ivGoWxLogin
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: break
            missingId = R.id.llGoAliLogin
            val llGoAliLogin = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: break
            missingId = R.id.llGoHonorLogin
            val llGoHonorLogin = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: break
            missingId = R.id.llGoHwLogin
            val llGoHwLogin = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: break
            missingId = R.id.llGoWxLogin
            val llGoWxLogin = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: break
            missingId = R.id.llPhoneParent
            ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: break
            missingId = R.id.multipleIvAgree
            val multipleIvAgree = ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: break
            // The layout root must be a PlHideBordView; any other root type throws
            // ClassCastException here, not the missing-view error.
            val hideBordView = rootView as PlHideBordView
            missingId = R.id.tvGoAliLogin
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: break
            missingId = R.id.tvGoHonorLogin
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: break
            missingId = R.id.tvGoHwLogin
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: break
            missingId = R.id.tvGoWxLogin
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: break
            missingId = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: break
            missingId = R.id.viewHolder
            ViewBindings.findChildViewById<View>(rootView, missingId) ?: break
            // Only the nine views the fragment touches later are passed to the binding, with the
            // root first.
            binding = NoSmsLayoutBinding(
                hideBordView,
                agreeInfo,
                close,
                llGoAliLogin,
                llGoHonorLogin,
                llGoHwLogin,
                llGoWxLogin,
                multipleIvAgree,
                tvTitle
            )
            return hideBordView
        } while (false)
        // Reached only through a break; getResourceName turns the id into its full resource name
        // for the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after onCreateView has set binding, because initView reads the row views from
        // it.
        initView()
        val ta = try {
            // If the style resource cannot be resolved, ta is null and every attribute below keeps
            // the layout's own look.
            requireContext().obtainStyledAttributes(
                PhoneLoginHelper.mPhoneStyleRes,
                R.styleable.PhonePage
            )
        } catch (e: Exception) {
            null
        }
        binding?.run {
            //返回按钮
            val backIcon = ta?.getDrawable(R.styleable.PhonePage_pn_back_icon)
            backIcon?.let { close.setImageDrawable(it) }
            //title
            val title = ta?.getString(R.styleable.PhonePage_pn_no_sms_title_name)
            if (!title.isNullOrBlank()) {
                tvTitle.text = title
            }
            ta?.getColorStateList(R.styleable.PhonePage_pn_title_color)?.let {
                tvTitle.setTextColor(it)
            }
            //close
            close.setOnClickListener { onCloseClick(it) }
            //选中图片
            ta?.getDrawable(R.styleable.PhonePage_pn_sel_img_state)
                ?.let { multipleIvAgree.setImageDrawable(it) }
            //协议
            ta?.getDimension(R.styleable.PhonePage_pn_deal_text_size, UiUtils.dpToPx(12f).toFloat())?.let {
                agreeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            ta?.getColorStateList(R.styleable.PhonePage_pn_deal_text_custom_color)?.let {
                agreeInfo.setTextColor(it)
            }
            try {
                // Any failure while building the spans is swallowed, leaving agreeInfo with the
                // text and size already set.
                applyAgreementText(this, ta)
            } catch (_: Exception) {
            }
            // Restores the checkbox from privacyChecked each time the view is created and
            // republishes it to PhoneLoginHelper.
            multipleIvAgree.isSelected = privacyChecked
            PhoneLoginHelper.smsPrivacyState = privacyChecked
            multipleIvAgree.setOnClickListener {
                onPrivacyCheckClick(it)
            }
            // Tablets get a window-insets listener on the root view; other devices get a keyboard
            // listener on the activity window, which is removed and then added again each time the
            // view is created.
            if (PayReportUtils.isTablet(requireContext())) {
                ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets -> onApplyInsets(v, insets) }
            } else {
                KeyboardUtils.removeKeyboardListener(requireActivity().window)
                KeyboardUtils.addKeyboardListener(requireActivity().window) { _ ->
                    // Keyboard height changes are not applied to this page
                }
            }
        }
        // Recycled only after every read, including those inside applyAgreementText, since a
        // recycled TypedArray must not be used again.
        ta?.recycle()
    }

    companion object {
        @JvmStatic
        private fun onApplyInsets(
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // The keyboard height is read but not applied
            if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                val keyboardSize =
                    insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            }
            return insets
        }
    }

    /**
     * Builds the clickable agreement sentence from the style's texts and URLs and puts it into
     * agreeInfo.
     */
    private fun applyAgreementText(binding: NoSmsLayoutBinding, ta: TypedArray?) {
        // A missing attribute and a blank one both fall back to the built-in privacy policy
        // string.
        var privacy: String = ta?.getString(R.styleable.PhonePage_pn_privacy_policy_text)
            ?: getString(R.string.str_pl_privacy_policy)
        if (privacy.isBlank()) privacy = requireActivity().getString(R.string.str_pl_privacy_policy)
        // These URLs may be null; the click handlers then use the defaults from mProtocolParams.
        val privacyUrl = ta?.getString(R.styleable.PhonePage_pn_privacy_policy_url)
        val userAgreementUrl = ta?.getString(R.styleable.PhonePage_pn_user_agreement_url)
        var protocol: String = ta?.getString(R.styleable.PhonePage_pn_user_agreement_text)
            ?: getString(R.string.str_pl_str_protocol)
        if (protocol.isBlank()) protocol = requireActivity().getString(R.string.str_pl_str_protocol)
        // Link color comes from the style, or from the color_2782FF resource when the attribute or
        // the whole TypedArray is absent.
        val color = ta?.getColor(
            R.styleable.PhonePage_pn_deal_text_url_area_color,
            ContextCompat.getColor(requireContext(), R.color.color_2782FF)
        ) ?: ContextCompat.getColor(requireContext(), R.color.color_2782FF)
        val privacyKey = "\u300a$privacy\u300b"
        val protocolKey = "\u300a$protocol\u300b"
        val dealInfo = requireActivity().getString(
            R.string.str_pl_code_verify_user_info,
            privacyKey,
            protocolKey
        )
        val ssDeal = SpannableString(dealInfo)
        // indexOf finds the first match only, so if both names are equal both spans start at the
        // same place; if a key is absent the start is -1 and setSpan throws, which onViewCreated
        // catches.
        val privacyStart = dealInfo.indexOf(privacyKey, 0)
        val protocolStart = dealInfo.indexOf(protocolKey, 0)
        // For a privacy name "Privacy Policy" the key is 16 characters, so with privacyStart 10
        // the span covers 10 to 26; exclusive-exclusive bounds keep text typed at either edge out
        // of the link.
        ssDeal.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clickPrivacy(privacy, privacyUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // super applies the default link color and underline; both are then
                    // overridden.
                    super.updateDrawState(ds)
                    ds.color = color
                    ds.isUnderlineText = false
                }
            },
            privacyStart,
            privacyStart + privacyKey.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssDeal.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clickProtocol(protocol, userAgreementUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = color
                    ds.isUnderlineText = false
                }
            },
            protocolStart,
            protocolStart + protocolKey.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.agreeInfo.text = ssDeal
        // LinkMovementMethod is what routes taps to the ClickableSpan handlers, and the
        // transparent highlight hides the colored press box.
        binding.agreeInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.agreeInfo.highlightColor = Color.TRANSPARENT

    }

}
