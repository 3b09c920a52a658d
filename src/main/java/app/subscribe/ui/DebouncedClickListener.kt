/*
 * Wraps a click action so it runs only when more than 500 ms have passed since the last accepted
 * click. The time is kept per view in a view tag, and ignored clicks don't move it.
 */
package app.subscribe.ui

import android.os.SystemClock
import android.view.View
import com.base.subscribe.R

class DebouncedClickListener(
    val action: (View) -> Unit
) : View.OnClickListener {

    val intervalMillis = 500L

    override fun onClick(view: View) {
        val now = SystemClock.uptimeMillis()
        val lastClickTime =
            view.getTag(R.id.sub_click_timestamp) as? Long ?: 0L
        if (now - lastClickTime > intervalMillis) {
            view.setTag(R.id.sub_click_timestamp, now)
            action(view)
        }
    }
}
