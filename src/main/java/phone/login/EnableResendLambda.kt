/*
 * Ends the resend countdown by re-enabling the label and showing the fragment's end text, or the
 * default code prompt when retryEndTextRes is null.
 */
package phone.login

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

/**
 * 启用重新发送验证码按钮
 * 核心业务逻辑：恢复按钮状态，允许用户重新发送验证码
 */
 internal class EnableResendLambda (
   private val textView: AppCompatTextView,
   private val frag: PlVerifyInputFrag
) : () -> Unit {
 override fun invoke()
  {
                textView.isEnabled = true
                textView.text = frag.getString(
                 frag.retryEndTextRes ?: R.string.str_pl_et_phone_code_text
                )
                   }
}
