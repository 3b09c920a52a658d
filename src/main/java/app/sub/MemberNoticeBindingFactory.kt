/*
 * Builds the member notice dialog's view binding by hand. It inflates the layout, looks up each
 * required child by ID, and either returns a DialogMemberNoticeBinding that wraps them or throws
 * when one is absent. The root is cast to ConstraintLayout, so the layout's root element must be
 * one.
 */
package app.sub

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.subscribe.ui.DialogMemberNoticeBinding
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog

class MemberNoticeBindingFactory(
    private val dialog: MemberNoticeDialog
) : () -> DialogMemberNoticeBinding {
    override fun invoke(): DialogMemberNoticeBinding {
        // With a null parent and attachToRoot false, the inflated root comes back detached; the
        // dialog attaches it later.
        val rootView = dialog.layoutInflater.inflate(R.layout.dialog_member_notice, null, false)
        
        val container = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.container)
        val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_close)
        val title = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.title)
        val tvGoPay = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tvGoPay)
        val tvMemberNoticeInfo = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tvMemberNoticeInfo)
        
        // Only the first missing view is reported, in the order the when below checks them. For
        // example, if both title and tvGoPay are absent, the message names title.
        if (container == null || ivClose == null || title == null || tvGoPay == null || tvMemberNoticeInfo == null) {
            val missingId = when {
                container == null -> R.id.container
                ivClose == null -> R.id.iv_close
                title == null -> R.id.title
                tvGoPay == null -> R.id.tvGoPay
                tvMemberNoticeInfo == null -> R.id.tvMemberNoticeInfo
                else -> 0
            }
            // getResourceName turns the numeric ID into its full resource name, so the exception
            // message is readable.
            val missingViewName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(missingViewName))
        }
        
        // The arguments are positional, so their order must match the DialogMemberNoticeBinding
        // constructor: the root goes fifth and the container last.
        return DialogMemberNoticeBinding(
            ivClose,
            title,
            tvGoPay,
            tvMemberNoticeInfo,
            rootView as ConstraintLayout,
            container,
        )
    }
}
