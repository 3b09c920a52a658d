package phone.login

import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

/**
 * Marks the tab selected before submitting the phone login.
 */
class PhoneInputSelectAction(private val frag: PlPhoneInputFrag):(()->Unit) {
    override fun invoke() {
        frag.apply {
            binding?.selectedTab?.apply { isSelected = true }
            frag.submitPhoneLogin()
        }
    }
}
