/*
 * Closes the given login activity at once and passes zero for both transition resources, so no
 * exit animation plays.
 */
package phone.login

import com.callaren.phonelogin.page.PlNoteLoginActivity

internal class FinishActivityAction(private val activity: PlNoteLoginActivity) : () -> Unit {
    override fun invoke() {
        activity.finishNow()
        activity.overridePendingTransition(0, 0)
    }
}
