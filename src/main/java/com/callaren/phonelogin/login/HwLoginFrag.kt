/*
 * Shows a one-button login page whose icons, texts, sizes and colors come from the style resource
 * in PhoneLoginHelper.mLoginPageRes, read through the HwLoginPage styleable. onCreateView inflates
 * the layout and packs its required children into a LoginAgreementBinding. onViewCreated applies
 * the styles, builds the clickable agreement text and wires the clicks. A login click goes through
 * handleLoginClick, which asks for agreement with a LoginWarnDialog unless the agreement text view
 * is selected. The callback must be set through newInstance or setLoginCallback before the view is
 * created, or onPageShow never reaches it.
 */
package com.callaren.phonelogin.login

import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import callback.LoginCallback
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import app.subscribe.ui.ColoredClickableSpan as ClickSpan
import app.login.ui.LoginAgreementBinding
import app.login.ui.LoginWarnDialog
import app.login.ui.UiUtils
import app.subscribe.ui.WebPageLauncher

class HwLoginFrag : Fragment(), Bean {
    /**
     * Every use goes through ?., so while this is null, page show, back and login clicks do
     * nothing. A fragment rebuilt by the system through its no-argument constructor starts with it
     * null.
     */
    private var loginCallback: LoginCallback? = null
    /**
     * Set only between onCreateView and onDestroyView; readers use ?. so that they do nothing once
     * the view is gone.
     */
    internal var binding: LoginAgreementBinding? = null
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.frag_hw_login, container, false)

        // 查找必需的子视图，缺失时抛出异常
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )
        
        val llHwlogin = requireChild<LinearLayout>(R.id.LlHwLogin)
        val back = requireChild<AppCompatImageView>(R.id.back)
        val ivAppLaunch = requireChild<AppCompatImageView>(R.id.ivAppLaunch)
        val ivLoginIcon = requireChild<AppCompatImageView>(R.id.ivLoginIcon)
        // Looked up only so a layout without the toolbar fails here; the result is not passed into
        // the binding.
        requireChild<ConstraintLayout>(R.id.toolbar)
        val tvBtnName = requireChild<AppCompatTextView>(R.id.tvBtnName)
        val tvLoginBottomInfo = requireChild<AppCompatTextView>(R.id.tvLoginBottomInfo)
        val tvPageName = requireChild<AppCompatTextView>(R.id.tvPageName)
        // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        binding =
            LoginAgreementBinding(
                rootView as ConstraintLayout,
                llHwlogin,
                back,
                ivAppLaunch,
                ivLoginIcon,
                tvBtnName,
                tvLoginBottomInfo,
                tvPageName
            )
        return rootView
    }
    
    override fun onDestroyView() {
        // Drops the view references so the fragment holds none of them while its view is
        // destroyed.
        binding = null
        super.onDestroyView()
    }

    fun setLoginCallback(callback: LoginCallback?) {
        loginCallback = callback
    }
    
    @Keep
    companion object {
        /**
         * With the default argument, Java callers get both a no-argument and a one-argument static
         * newInstance.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(callback: LoginCallback? = null): HwLoginFrag {
            val fragment = HwLoginFrag()
            fragment.setLoginCallback(callback)
            return fragment
        }
    }
    
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so it fires again whenever the view is rebuilt.
        loginCallback?.onPageShow()
        binding?.apply { 
            // If mLoginPageRes cannot be resolved, styles is null and every styled step below is
            // skipped, leaving the layout's own values.
            val styles : TypedArray? = try {
                requireContext().obtainStyledAttributes(
                    PhoneLoginHelper.mLoginPageRes, R.styleable.HwLoginPage
                )
            } catch (e: Exception) {
                null
            }
            
            // 设置返回按钮图标
            styles?.getDrawable(R.styleable.HwLoginPage_pn_back_icon)?.let {
                back.setImageDrawable(it)
            }
            // 设置应用 Logo
            styles?.getDrawable(R.styleable.HwLoginPage_pn_page_logo)?.let { 
                ivAppLaunch.setImageDrawable(it)
            }
            // 设置标题名称
            val titleName = styles?.getString(R.styleable.HwLoginPage_pn_title_name)
            // A missing or blank title keeps the layout's text.
            if (!titleName.isNullOrBlank()) {
                tvPageName.setText(titleName)
            }
            // 设置标题颜色
            styles?.getColorStateList(R.styleable.HwLoginPage_pn_title_color)?.let { 
                tvPageName.setTextColor(it)
            }
            // 设置标题字号
            styles?.getDimension(R.styleable.HwLoginPage_pn_title_size, UiUtils.dpToPx(20f).toFloat())?.let { 
                // getDimension already returns pixels, so the size is set in PX to avoid scaling
                // it twice; the 20dp default becomes 40px at density 2.0.
                tvPageName.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            // 设置按钮文案
            val btnName = styles?.getString(R.styleable.HwLoginPage_pn_button_text)
            if (!btnName.isNullOrBlank()) {
                tvBtnName.setText(btnName)
            }
            // 设置按钮文案字号
            styles?.getDimension(R.styleable.HwLoginPage_pn_button_text_size, UiUtils.dpToPx(16f).toFloat())
                ?.let {
                    tvBtnName.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                }
            // 设置按钮文案颜色
            styles?.getColorStateList(R.styleable.HwLoginPage_pn_button_text_color)?.let { 
                tvBtnName.setTextColor(it)
            }
            // 设置按钮背景
            styles?.getDrawable(R.styleable.HwLoginPage_pn_button_bg)?.let {
                llHwlogin.background = it
            }
            // 设置按钮 logo
            val buttonLogo = styles?.getDrawable(R.styleable.HwLoginPage_pn_button_logo)
            // Unlike the other steps this runs even when the attribute is absent, so the layout's
            // button icon is replaced with no drawable.
            ivLoginIcon.setImageDrawable(buttonLogo)



            // 设置协议复选框
            val agreementIcon = styles?.getDrawable(R.styleable.HwLoginPage_pn_sel_img_state)
            val tvLoginInfo = tvLoginBottomInfo

            if (agreementIcon != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so without these
                // intrinsic bounds the icon would have zero size.
                agreementIcon.setBounds(
                    0, 0, agreementIcon.intrinsicWidth, agreementIcon.intrinsicHeight
                )
                tvLoginInfo.setCompoundDrawables(
                    agreementIcon, null, null, null
                )
            }

            // 设置协议字号
            styles?.getDimension(R.styleable.HwLoginPage_pn_deal_text_size, UiUtils.dpToPx(12f).toFloat())
                ?.let {
                    tvLoginInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                }
            // 设置协议文字默认颜色
            val defaultTextColorStateList =
                styles?.getColorStateList(R.styleable.HwLoginPage_pn_deal_text_custom_color)

            if (defaultTextColorStateList != null) {
                tvLoginInfo.setTextColor(defaultTextColorStateList)
            }
            // 设置隐私政策与协议文案
            try {
                // Must run before recycle because it reads from styles; if it throws, the text
                // view keeps the layout's text.
                setupAgreementText(this, styles)
            } catch (_: Exception) {
            }
            // Recycled after the last read; styles is not touched again.
            styles?.recycle()
            back.setOnClickListener {
                // 返回键
                loginCallback?.onBack()
            }
            llHwlogin.setOnClickListener {
                // 登录按钮
                handleLoginClick()
            }
            // This selected flag is the agreement state that handleLoginClick checks.
            tvLoginInfo.setOnClickListener {
                // 切换协议勾选状态
                it.isSelected = !it.isSelected
            }
        }
    }

    /**
     * 处理登录点击事件
     */
    private fun handleLoginClick() {
        // Compared with false rather than negated, so a null binding falls to the else branch and
        // logs in directly.
        if (binding?.tvLoginBottomInfo?.isSelected == false) {
            // Catches failures such as requireContext throwing after detach; no dialog is shown
            // then and no login happens.
            try {
                // 隐私政策警告弹窗
                LoginWarnDialog(requireContext()).apply {
                    // Confirming both marks the agreement as accepted and logs in, so the user
                    // need not click the button again.
                    onConfirmCallback = {
                        this@HwLoginFrag.binding?.tvLoginBottomInfo?.isSelected = true
                        loginCallback?.onLogin()
                    }
                    show()
                }
            } catch (_: Exception) {
            }
        } else {
            loginCallback?.onLogin()
        }
    }
    /**
     * 设置协议文案与点击事件
     */
    private fun setupAgreementText(binding: LoginAgreementBinding, styles: TypedArray?) {
        // 从 styleable 中读取隐私政策与用户协议的文案和地址
        var privacyPolicy = styles?.getString(R.styleable.HwLoginPage_pn_privacy_policy_text)
            ?: getString(R.string.str_pl_privacy_policy)
        // A blank styled text falls back to the same string resource that a missing attribute
        // gets.
        if (privacyPolicy.isBlank()) {
            privacyPolicy = requireActivity().getString(R.string.str_pl_privacy_policy)
        }
        val privacyPolicyUrl = styles?.getString(R.styleable.HwLoginPage_pn_privacy_policy_url)
        
        var userAgreement = styles?.getString(R.styleable.HwLoginPage_pn_user_agreement_text)
            ?: getString(R.string.str_pl_str_protocol)
        if (userAgreement.isBlank()) {
            userAgreement = requireActivity().getString(R.string.str_pl_str_protocol)
        }
        val userAgreementUrl = styles?.getString(R.styleable.HwLoginPage_pn_user_agreement_url)
        
        // The default covers an absent attribute, and the elvis covers a null styles; both give
        // the same color.
        val defaultColor = styles?.getColor(
            R.styleable.HwLoginPage_pn_deal_text_url_area_color,
            ContextCompat.getColor(requireContext(), R.color.color_009EFF)
        ) ?: ContextCompat.getColor(requireContext(), R.color.color_009EFF)

        
        // 构建协议文本
        val deal1 = "《$privacyPolicy》"
        val deal2 = "《$userAgreement》"
        val dealText =
            requireActivity().getString(
                R.string.str_pl_code_verify_user_info,
                deal1,
                deal2
            )
        val ss = SpannableString(dealText)
        
        // 设置隐私政策点击事件
        val deal1Index = dealText.indexOf(deal1, 0) 
        val deal2Index = dealText.indexOf(deal2, 0)


        // If both names are equal, both indices point to the first match and the two spans cover
        // the same range.
        ss.setSpan(object : ClickSpan(defaultColor) {
            override fun onClick(widget: View) {
                try {
                    // Exceptions from opening the page, such as requireActivity after detach, are
                    // dropped so a tap never crashes.
                    clickPrivacy(privacyPolicy, privacyPolicyUrl)
                } catch (_: Exception) {
                }
            }
        }, deal1Index, deal1.length + deal1Index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置用户协议点击事件
        ss.setSpan(object : ClickSpan(
            defaultColor 
        ) {
            override fun onClick(widget: View) {
                try {
                    clickProtocol(userAgreement, userAgreementUrl)
                } catch (_: Exception) {
                }

            }
        }, deal2Index, deal2.length + deal2Index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        
        binding.tvLoginBottomInfo.apply {
            text = ss
            // LinkMovementMethod is what routes touches to the spans' onClick, and the transparent
            // highlight removes the tint on press.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }
    fun clickPrivacy(text: String, privacyPolicyUrl: String?) {
        // Without a styled URL, the privacy link uses the second element of mProtocolParams and the
        // agreement link uses the first, so keep them paired this way.
        val url = privacyPolicyUrl.takeUnless { it.isNullOrBlank() } ?: PhoneLoginHelper.mProtocolParams.second
        // Both links pass the same url and title keys, so clickPrivacy and clickProtocol must
        // change together.
        val bundle = Bundle().apply {
            putString("url", url)
            putString("title", text)
        }
        WebPageLauncher.start(requireActivity(), bundle)
    }

    fun clickProtocol(text: String, userAgreeUrl: String?) {
        // Mirrors clickPrivacy but falls back to the first element of mProtocolParams.
        val url = userAgreeUrl.takeUnless { it.isNullOrBlank() } ?: PhoneLoginHelper.mProtocolParams.first
        val bundle = Bundle().apply {
            putString("url", url)
            putString("title", text)
        }
        WebPageLauncher.start(requireActivity(), bundle)
    }

}
