/*
 * Inflates the normal code-login layout from the activity's inflater and wraps it in a binding. It
 * fails at once if the navigation host container is missing from that layout.
 */
package phone.login

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity
import app.login.ui.NormalLoginBinding

internal class NoteLoginLayoutInflater(private val activity: PlNoteLoginActivity) : () -> NormalLoginBinding {
    override fun invoke(): NormalLoginBinding {
        val layoutInflater = activity.layoutInflater
        // The layout is inflated without a parent and without attaching, so the caller must add
        // the returned root to the window itself.
        val rootView = layoutInflater.inflate(R.layout.activity_pl_note_code, null, false)

        val navHostIdResource = R.id.pl_nav_host_fragment
        val navHostView = ViewBindings.findChildViewById<FragmentContainerView>(rootView, navHostIdResource)

        return if (navHostView != null) {
            // The root must be a ConstraintLayout, or the cast throws. The root view is passed
            // again as the binding's third argument.
            NormalLoginBinding(rootView as ConstraintLayout, navHostView, rootView,)
        } else {
            // The message carries the full resource name of the missing id, which points straight
            // to the layout that lacks the container.
            val errorMessage = "Missing required view with ID: ".plus(rootView.resources.getResourceName(navHostIdResource))
            throw NullPointerException(errorMessage)
        }
    }
}
