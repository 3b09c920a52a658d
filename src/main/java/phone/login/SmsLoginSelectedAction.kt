package phone.login

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

/**
 * Marks the SMS tab selected, then notifies the callback if one is set.
 */
class SmsLoginSelectedAction(private val frag: PlPhoneInputFrag):(()->Unit) {
    override fun invoke() {
        frag.binding?.selectedTab?.apply { isSelected = true }
        PhoneLoginHelper.mPlCallback?.onSwitchLogin("sms_login")
    }
}
