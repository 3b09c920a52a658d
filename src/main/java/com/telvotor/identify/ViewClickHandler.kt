/*
 * Routes a click by action code: 0 finishes a SplashActivity, 1 dismisses a ContactDialog, any
 * other value calls openObjectClassify on a MainMenuFragment.
 */
package com.telvotor.identify

import android.view.View
import com.telvotor.identify.main.module.classify.ContactDialog
import com.telvotor.identify.main.ui.MainMenuFragment

class ViewClickHandler(
    val target: Any,
    val action: Int
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // target must match the type its action expects, or the cast throws ClassCastException.
        when (action) {
            0 -> {
                (target as SplashActivity).finish()
            }
            1 -> {
                (target as ContactDialog).dismiss()
            }
            else -> {
                (target as MainMenuFragment).openObjectClassify()
            }
        }
    }
}
