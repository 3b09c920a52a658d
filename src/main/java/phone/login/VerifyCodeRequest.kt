/*
 * Requests a verification code for one phone number while the fragment shows its loading state. It
 * then reports the outcome through a toast and the shared login callback. Code 200 notifies
 * success and starts the fragment's verify countdown. Any other code, or a missing response or
 * message, is reported as an error before loading is hidden.
 */
package phone.login

import android.widget.Toast
import phonelogin.core.OneKeyLoginApi
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import app.login.ui.LogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class VerifyCodeRequest(
    private val frag: PlVerifyInputFrag,
    private val phone: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        frag.showLoading()
        val bean = OneKeyLoginRequestBean()
        bean.phoneNumber = phone
        LogUtil.logError("PhoneLoginHelper", "get-verify:${bean.phoneNumber}")
        // A thrown exception other than cancellation and a missing Retrofit instance both give null
        // and end in the net_err branch.
        val result = try {
            val api = PhoneLoginHelper.mRetrofit?.create(OneKeyLoginApi::class.java)
            // Sends the app id and key from the shared params with the platform string and the
            // fixed number 8.
            api?.getVerifyCode(
                PhoneLoginHelper.params.appId,
                PhoneLoginHelper.params.appKey,
                "android",
                8,
                bean
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the enclosing coroutine still stops it, instead of the
            // cancellation being treated as a failed request.
            throw e
        } catch (e: Exception) {
            null
        }
        // Logs -100 when either the result or its message is null.
        LogUtil.logError(
            "PhoneLoginHelper",
            "getVerifyResultCode:${result?.message?.code ?: -100}"
        )
        val message = result?.message
        // Both a response and its message are needed. A response without a message takes the same
        // net_err branch as a failed request.
        if (result != null && message != null) {
            val resultCode = message.code
            // Only 200 counts as success. It shows the success toast, notifies the callback and
            // then starts the countdown, in that order.
            if (resultCode == 200) {
                Toast.makeText(frag.requireContext(), R.string.str_pl_verify_suc, Toast.LENGTH_SHORT).show()
                PhoneLoginHelper.mPlCallback?.onVerifySuccess()
                frag.startVerifyCountDown()
            } else {
                // Every non-200 code is reported as text with the server's message info, or an
                // empty string when that is absent, before the toast is chosen.
                PhoneLoginHelper.mPlCallback?.onVerifyError(
                    resultCode.toString(),
                    result.message?.messageInfo ?: "",
                    ""
                )
                if (resultCode == 401) {
                    // Among 401 responses only the message info H4002 gets its own toast string.
                    // Other 401s and every other code fall back to the generic failure toast.
                    if (result.message?.messageInfo == "H4002") {
                        Toast.makeText(
                            frag.requireContext(),
                            R.string.str_pl_verify_time_space_short_text,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
            // The failure toast shows first. The callback then receives -1 for both code and
            // message and net_err as the third argument.
            PhoneLoginHelper.mPlCallback?.onVerifyError("-1", "-1", "net_err")
        }
        // This is reached after the success branch, every non-200 branch and the failed-request
        // branch.
        frag.hideLoading()
    }
}
