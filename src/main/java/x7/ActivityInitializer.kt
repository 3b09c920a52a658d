package x7

import android.app.Activity

object ActivityInitializer {
    /** Called once the message list is set up; the list needs nothing more set up for it. */
    fun attach(activity: Activity) {
    }
}
