/*
 * Reacts to each edit of the phone-number field. The clear icon is shown only for non-blank text,
 * and the next button is enabled only when the whole text matches the number pattern.
 */
package app.login.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import java.util.regex.Pattern

class PhoneInputWatcher(val fragment: PlPhoneInputFrag, bind: PlPhoneInputBinding) :
    TextWatcher {
    val binding = bind

    override fun afterTextChanged(editable: Editable?) {
        val phone = editable?.toString()
        if (phone == null) {
            binding.ivClearInput.visibility = View.GONE
            binding.btnNext.isEnabled = false
            return
        }
        if (phone.isBlank()) {
            binding.ivClearInput.visibility = View.GONE
            binding.btnNext.isEnabled = false
            return
        }
        binding.ivClearInput.visibility = View.VISIBLE

        binding.btnNext.isEnabled = isValidPhone(phone)
        // Every accepted number is 11 characters long, a three-digit prefix plus eight digits.
        // Shorter partial input never shows the toast, but every edit that leaves 11 non-matching
        // characters shows it again.
        if (phone.length == 11 && !isValidPhone(
                phone
            )
        ) {
            Toast.makeText(fragment.requireContext(), R.string.str_pl_phone_err, Toast.LENGTH_SHORT).show()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * For example, 13812345678 matches, while 12012345678 fails because no alternative starts with
     * 12.
     */
    private fun isValidPhone(phone: String): Boolean =
        phone.isNotEmpty() && Pattern.matches(
            "^((13[0-9])|(14[579])|(15[0-35-9])|(16[2567])|(17[0-35-8])|(18[0-9])|(19[0-35-9]))\\d{8}$",
            phone
        )
}
