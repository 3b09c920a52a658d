package phone.login

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

/**
 * Ticks the agreement box (view and state, as SmsLoginSelectedAction does) before submitting the
 * phone login.
 */
class PhoneInputSelectAction(private val frag: PlPhoneInputFrag):(()->Unit) {
    override fun invoke() {
        frag.apply {
            binding?.selectedTab?.apply { isSelected = true }
            privacyChecked = true
            PhoneLoginHelper.smsPrivacyState = true
            frag.submitPhoneLogin()
        }
    }
}
