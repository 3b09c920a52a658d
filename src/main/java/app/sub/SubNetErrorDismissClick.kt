/*
 * Click handler that only dismisses the network-error dialog, without running any retry.
 */
package app.sub

import android.view.View
import com.base.subscribe.dialog.SubNetErrorDialog

class SubNetErrorDismissClick(
    private val dialog: SubNetErrorDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
