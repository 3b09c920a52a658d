/*
 * Builds a VerifyLoginDialogBinding by hand for the privacy dialog. It inflates the verify-login
 * layout with no parent, then looks up four required text views: agree, cancel, info and title.
 * Each lookup fails at once with the missing ID's resource name, so the binding is only built when
 * all four views exist.
 */
package phone.login

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import app.login.ui.PrivacyDialog
import common.VerifyLoginDialogBinding

class VerifyLoginDialogFactory(private val owner: PrivacyDialog) :
    () -> VerifyLoginDialogBinding {
    override fun invoke(): VerifyLoginDialogBinding {
        // With a null parent the root's own layout params are dropped; the dialog applies its own
        // when it shows this view.
        val root = owner.layoutInflater.inflate(
            R.layout.pl_dialog_verify_login_layout,
            null, false
        )
        // Records the ID being looked up so the error message can name it; each apply assigns it
        // before its own lookup.
        var id: Int
        val agree = ViewBindings.findChildViewById<AppCompatTextView>(
            root,
            R.id.agree.apply {
                id = this
            })
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )
        val cancel = ViewBindings.findChildViewById<AppCompatTextView>(
            root,
            R.id.cancel.apply {
                id = this
            })
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )
        val tvInfo = ViewBindings.findChildViewById<AppCompatTextView>(
            root,
            R.id.tvInfo.apply {
                id = this
            })
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )
        val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(
            root,
            R.id.tvTitle.apply {
                id = this
            })
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )
        // The root is cast to FrameLayout; a layout with any other root type throws
        // ClassCastException.
        return VerifyLoginDialogBinding(
            root as FrameLayout,
            agree,
            cancel,
            tvInfo,
            tvTitle
        )
    }
}
