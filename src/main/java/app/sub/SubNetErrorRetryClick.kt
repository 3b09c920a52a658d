/*
 * Runs the dialog's retry callback, if one is set, and then dismisses the dialog.
 */
package app.sub

import android.view.View
import com.base.subscribe.dialog.SubNetErrorDialog

class SubNetErrorRetryClick(
    private val dialog: SubNetErrorDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.retryCallback?.invoke()
        dialog.dismiss()
    }
}
