/*
 * Inflates the auto-renewal notice layout and builds its binding by hand. It looks up four
 * required children in a fixed order. The first one missing stops the lookup and raises an error
 * naming that view.
 */
package app.sub

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.subscribe.ui.AutoRenewalNoticeBinding
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog

internal class AutoRenewalNoticeInflater(
    private val dialog: AutoRenewalNoticeDialog,
) : () -> AutoRenewalNoticeBinding {

    override fun invoke(): AutoRenewalNoticeBinding {
        // Inflated with no parent and not attached, so the binding's root is the inflated view
        // itself.
        val view: View = dialog.layoutInflater.inflate(R.layout.dialog_auto_renewal_notice, null, false)
        // Holds the id of the child currently looked up, reported if it is missing
        var id = R.id.confirm
        val confirm = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (confirm != null) {
            id = R.id.content
            val content = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (content != null) {
                id = R.id.msg
                val msg = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (msg != null) {
                    id = R.id.title
                    val title = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (title != null) {
                        // Reached only when all four children exist; the root is cast to
                        // ConstraintLayout, so a different root type in the layout throws here.
                        return AutoRenewalNoticeBinding(view as ConstraintLayout, confirm, content, msg, title)
                    }
                }
            }
        }
        // Here id still holds the child that failed. For example, if confirm is found but content
        // is not, the name reported is content's.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
