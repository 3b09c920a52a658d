/*
 * Takes the activity's first content child, keeps its FrameLayout params and registers a
 * KeyboardLayoutListener for its global layouts; usableHeight starts at 0.
 */
package app.subscribe.ui

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

class WindowResizeHelper(ctx: Activity) {
    var usableHeight = 0
    val activity: Activity = ctx
    val contentView: View?
    val layoutParams: FrameLayout.LayoutParams

    init {
        contentView = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
        contentView?.getViewTreeObserver()?.addOnGlobalLayoutListener(KeyboardLayoutListener(this))
        // If the content frame has no child, no listener is added and this !! throws.
        layoutParams = contentView!!.layoutParams as FrameLayout.LayoutParams
    }
}
