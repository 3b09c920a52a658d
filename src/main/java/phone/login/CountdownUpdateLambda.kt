package phone.login

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CoroutineScope

/**
 * 倒计时开始
 * 核心业务逻辑：禁用按钮并显示初始秒数
 */
 internal class CountdownUpdateLambda (
   private val textView: AppCompatTextView,
   private val frag: PlVerifyInputFrag
): (CoroutineScope) -> Unit {
 override fun invoke(it: CoroutineScope): Unit
  {
                // The button stays disabled until EnableResendLambda turns it back on. The text
                // shows the full retryTime, using the default string when no custom
                // resource is set.
                textView.isEnabled = false
                textView.text = frag.getString(
                frag.retryTextRes ?: R.string.str_pl_count_time_reset, frag.retryTime.toString()
                )
                   }
}
