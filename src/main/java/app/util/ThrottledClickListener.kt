package app.util

import android.view.View

// Ignores clicks that come within 500 ms of the last handled one.
abstract class ThrottledClickListener : View.OnClickListener {
    var lastClickTime: Long = 0
        final override fun onClick(view: View?) {
            if (System.currentTimeMillis() - lastClickTime < 500) {
                return
            }
            onSafeClick()
            // Stamped after onSafeClick returns, so the window is measured from when handling
            // finished.
            lastClickTime = System.currentTimeMillis()
        }

        abstract fun onSafeClick()
}
