/*
 * Asks the server for an SMS verification code inside a coroutine and shows the fragment's loading
 * state while it waits. The request carries the phone number, the configured app id and key, and
 * fixed platform values. A null result, or one with no message, counts as a network failure. Code
 * 200 reports success and moves on with the extra phone. Other codes go to onVerifyError and pick
 * an error toast.
 */
package phone.login

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import phonelogin.core.OneKeyLoginApi
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import app.login.ui.LogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * phone may be null and goes into the request as is; extraPhone is used only as the navigation
 * argument on success.
 */
class SendVerifyCodeCoroutine(
    private val frag: PlPhoneInputFrag,
    private val phone: String?,
    private val extraPhone: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        frag.showLoading()
        val oneKeyLoginRequestBean = OneKeyLoginRequestBean()
        oneKeyLoginRequestBean.phoneNumber = phone
        LogUtil.logError(
            "PhoneLoginHelper",
            "phone-get-verify:" + oneKeyLoginRequestBean.phoneNumber
        )
        // Any exception other than cancellation, or a missing Retrofit instance, gives null, which
        // is handled below as a network failure.
        val oneKeyLoginResultBean: OneKeyLoginResultBean? = try {

            PhoneLoginHelper.mRetrofit?.create(OneKeyLoginApi::class.java)?.getVerifyCode(
                PhoneLoginHelper.params.appId, PhoneLoginHelper.params.appKey,
                "android", 8, oneKeyLoginRequestBean
            )

        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation working; without it the generic catch below would
            // swallow it, and the method would go on to show failure toasts for a cancelled
            // coroutine.
            throw e
        } catch (e: Exception) {
            null
        }
        // Logs -100 whenever the result, its message or its code is absent.
        LogUtil.logError(
            "PhoneLoginHelper",
            "phone-getVerifyResultCode:" + (oneKeyLoginResultBean?.message?.code ?: -100)
        )

        if (oneKeyLoginResultBean == null || oneKeyLoginResultBean.message == null) {
            Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT)
                .show()
            // The callback gets "-1" for both code and message, with the reason net_err.
            PhoneLoginHelper.mPlCallback?.onVerifyError("-1", "-1", "net_err")

        } else {
            when (oneKeyLoginResultBean.message?.code) {
                200 -> {
                    Toast.makeText(
                        frag.requireContext(),
                        R.string.str_pl_verify_suc,
                        Toast.LENGTH_SHORT
                    ).show()
                    PhoneLoginHelper.mPlCallback?.onVerifySuccess()
                    // Navigation errors, such as no NavController or an action the current
                    // destination lacks, are swallowed so hideLoading below still runs.
                    try {
                        frag.findNavController().navigate(R.id.pn_power_to_target_survey, Bundle().apply {
                            putString("extra_phone", extraPhone)
                        })
                    } catch (e:Exception){
                    }
                }

                else -> {
                    // A message whose code is null also lands here, and the callback then receives
                    // the string "null" as the code.
                    PhoneLoginHelper.mPlCallback?.onVerifyError(oneKeyLoginResultBean.message?.code.toString(),
                        oneKeyLoginResultBean.message?.messageInfo?: "",
                        "")

                    //code=401且messageInfo为H4002时提示验证间隔过短
                    if (oneKeyLoginResultBean.message?.code == 401) {
                        if (oneKeyLoginResultBean.message?.messageInfo == "H4002") {
                            Toast.makeText(
                                frag.requireContext(),
                                R.string.str_pl_verify_time_space_short_text,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        } else {
                            // Any other 401 shows the generic failure toast, the same one used for
                            // every non-401 error code.
                            Toast.makeText(
                                frag.requireContext(),
                                R.string.str_pl_verify_fail,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    } else {
                        Toast.makeText(
                            frag.requireContext(),
                            R.string.str_pl_verify_fail,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }

        // Reached only if nothing escapes above; a rethrown cancellation or a requireContext
        // failure leaves the loading state showing.
        frag.hideLoading()
    }
}
