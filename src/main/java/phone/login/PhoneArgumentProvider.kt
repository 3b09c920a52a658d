/*
 * Reads the extra_phone string from the fragment's arguments and returns an empty string when
 * there are no arguments or no value.
 */
package phone.login

import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

internal class PhoneArgumentProvider(private val fragment: PlVerifyInputFrag) : () -> String {
    override fun invoke(): String {
        return fragment.arguments?.getString("extra_phone", "") ?: ""
    }
}
