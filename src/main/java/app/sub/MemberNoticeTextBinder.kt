/*
 * Fills the member notice text. It formats a localized sentence with the price, the product's
 * renewal period and two bracketed agreement titles, then makes each title clickable. The dialog
 * supplies the strings, the link colour, the product and the binding, so its viewBinding must
 * exist before this runs.
 */
package app.sub

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.core.content.ContextCompat
import app.subscribe.ui.MemberProtocolClickListener
import app.subscribe.ui.ProtocolLinkSpan
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog

class MemberNoticeTextBinder(
    private val dialog: MemberNoticeDialog
) : (String) -> Unit {
    override fun invoke(price: String) {
        // Each title is wrapped in 《》 both when it is inserted into the sentence and when it is
        // searched for, so indexOf finds exactly the inserted text.
        val agreement1 = "《${dialog.getString(R.string.string_protocol_vip_service)}》"
        val agreement2 = "《${dialog.getString(R.string.string_protocol_renewal)}》"
        val notice_bottom = dialog.context.getString(R.string.str_member_notice_bottom,
            price,
            dialog.product.renewalPeriod,
            agreement1, agreement2)
        val spannableString = SpannableString(notice_bottom)
        // indexOf returns the first occurrence, so if a title appears twice, the span covers only
        // its first copy.
        val agreement2StartIndex = notice_bottom.indexOf(agreement2)
        val agreement1StartIndex = notice_bottom.indexOf(agreement1)
        val memberNotice = MemberProtocolClickListener(dialog, dialog.subLinkSpanColor)
        // The renewal agreement gets a ProtocolLinkSpan and the service agreement a
        // MemberProtocolClickListener, both in subLinkSpanColor; SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text added at either edge out of the span.
        spannableString.setSpan(ProtocolLinkSpan(dialog, dialog.subLinkSpanColor),
            agreement2StartIndex,
            agreement2StartIndex + agreement2.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(memberNotice,
            agreement1StartIndex,
            agreement1StartIndex + agreement1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight hides the coloured background the TextView would otherwise show
        // when a link is tapped.
        dialog.viewBinding.tvMemberNoticeInfo.setHighlightColor(
            ContextCompat.getColor(dialog.context, R.color.transparent))
        dialog.viewBinding.tvMemberNoticeInfo.text = spannableString
        // LinkMovementMethod routes taps on the text to the clickable spans; without it the links
        // would not react.
        dialog.viewBinding.tvMemberNoticeInfo.movementMethod = LinkMovementMethod.getInstance()
    }
}
