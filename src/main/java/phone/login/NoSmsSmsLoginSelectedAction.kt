package phone.login

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag

/**
 * Marks this fragment's tab selected, then notifies the callback if one is set.
 */
class NoSmsSmsLoginSelectedAction(private val frag: PlNoSmsFrag):(()->Unit) {
    override fun invoke() {
        frag.binding?.selectedTab?.apply { isSelected = true }
        PhoneLoginHelper.mPlCallback?.onSwitchLogin("sms_login")
    }
}
