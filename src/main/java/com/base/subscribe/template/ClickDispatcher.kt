/*
 * Routes clicks from several screens through one listener: onClick casts the stored target to the
 * type that kind selects and calls that screen's handler, or finishes the activity.
 */
package com.base.subscribe.template

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.ixrivia.pay.push.NotificationPermissionActivity

/** Shared click listener; [kind] selects which screen's handler runs for [target]. */
class ClickDispatcher(
    val target: View.OnCreateContextMenuListener,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A kind that does not match the target's real class throws ClassCastException on the
        // first click.
        when (kind) {
            0 -> SubDefaultCancelRenewalDialog.onCancelClick(target as SubDefaultCancelRenewalDialog, view)

            1 -> PlPhoneInputFrag.togglePrivacyCheck(target as PlPhoneInputFrag, view)

            else -> (target as NotificationPermissionActivity).finish()
        }
    }
}
