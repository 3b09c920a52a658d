/*
 * Updates a countdown label on each tick with the remaining seconds, formatted into the fragment's
 * custom retry string or the default one.
 */
package phone.login

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

/**
 * 倒计时更新
 * 核心业务逻辑：更新UI显示当前剩余秒数
 */
 internal class CountdownTickLambda (
   private val textView: AppCompatTextView,
   private val frag: PlVerifyInputFrag
): (Any?) -> Unit {
 override fun invoke(it: Any?): Unit
  {
                // The tick value must be a Number or the cast throws; e.g. 42L becomes 42 and
                // fills the string's format argument.
                val seconds = (it as Number).toInt()
                textView.text = frag.getString(
                frag.retryTextRes ?: R.string.str_pl_count_time_reset, seconds.toString()
                )
                   }
}
