/*
 * Builds a LoginWarnDialogBinding by hand. It inflates the warn layout through the dialog's own
 * inflater, with no parent, then looks up the three required text views by ID. If any of them is
 * absent it fails at once, and the error names the missing ID's resource.
 */
package phone.login

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import app.login.ui.LoginWarnDialog
import common.LoginWarnDialogBinding

class LoginWarnDialogFactory(private val owner: LoginWarnDialog) :
    () -> LoginWarnDialogBinding {
    override fun invoke(): LoginWarnDialogBinding {
        val root = owner.layoutInflater.inflate(
            R.layout.dialog_login_warn_layout,
            null, false
        )
        // Holds the ID being looked up so the error message can name it; each apply block assigns
        // it just before its own lookup runs.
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
        val tvLoginDialogInfo = ViewBindings.findChildViewById<AppCompatTextView>(
            root,
            R.id.tvLoginDialogInfo.apply {
                id = this
            })
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )
        // The cast assumes the layout's root element is a FrameLayout; any other root type throws
        // ClassCastException here.
        return LoginWarnDialogBinding(
            root as FrameLayout,
            agree,
            cancel,
            tvLoginDialogInfo
        )
    }
}
