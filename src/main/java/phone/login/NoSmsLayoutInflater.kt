/*
 * Inflates the no-SMS login layout from the activity's inflater and wraps it in a binding. It
 * fails at once if the navigation host container is missing from the layout.
 */
package phone.login

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity
import app.login.ui.NoSmsBinding

internal class NoSmsLayoutInflater(private val activity: PlNoteLoginActivity) : () -> NoSmsBinding {
    override fun invoke(): NoSmsBinding {
        val layoutInflater = activity.layoutInflater
        // No parent is given and nothing is attached, so the caller has to place the returned root
        // itself.
        val rootView = layoutInflater.inflate(R.layout.pl_activity_no_sms, null, false)

        val navHostIdResource = R.id.pl_nav_host_fragment
        val navHostView = ViewBindings.findChildViewById<FragmentContainerView>(rootView, navHostIdResource)

        return if (navHostView != null) {
            // The root must be a ConstraintLayout, or this cast throws. The same root is also
            // passed as the third binding argument.
            NoSmsBinding(rootView as ConstraintLayout, navHostView, rootView,)
        } else {
            // The full resource name of the missing id goes into the exception, so a broken layout
            // is named at inflation time.
            val errorMessage = "Missing required view with ID: ".plus(rootView.resources.getResourceName(navHostIdResource))
            throw NullPointerException(errorMessage)
        }
    }
}
