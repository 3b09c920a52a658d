/*
 * Picks the action from type and casts target to the class that type expects: 0 closes a
 * HeightSetDialog, 1 opens ranging classify on MainMenuFragment, and any other value calls
 * SubInfoActivity's back handler.
 */
package com.telvotor.identify.main.module.classify

import android.view.View
import com.telvotor.identify.main.ui.MainMenuFragment
import com.tools.pay.ui.SubInfoActivity

/**
 * 用于分发[View.OnClickListener.onClick]的监听器。该类使用[type]作为标识，区分要分发的点击事件。
 */
class DispatchClickListener(
    val target: View.OnCreateContextMenuListener,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A target that is not of the cast class throws ClassCastException only when the click
        // arrives.
        when (type) {
            0    -> (target as HeightSetDialog).dismiss()
            1    -> (target as MainMenuFragment).openRangingClassify()
            else -> (target as SubInfoActivity).onBackClick(v)
        }
    }
}
