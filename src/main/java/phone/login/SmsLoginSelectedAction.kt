package phone.login

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

/**
 * Ticks the agreement box (view and state) once its dialog is agreed to, then goes on with the
 * Huawei login (onSwitchLogin) if a callback is set.
 */
class SmsLoginSelectedAction(private val frag: PlPhoneInputFrag):(()->Unit) {
    override fun invoke() {
        frag.binding?.selectedTab?.apply { isSelected = true }
        frag.privacyChecked = true
        PhoneLoginHelper.smsPrivacyState = true
        PhoneLoginHelper.mPlCallback?.onSwitchLogin("sms_login")
    }
}
