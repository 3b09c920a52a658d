package testing

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import org.robolectric.shadows.ShadowDialog

/** The first view of exactly [type] in this view's tree. */
fun <T : View> View.firstOf(type: Class<T>): T? = when {
    javaClass == type -> type.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).firstOf(type) }
    else -> null
}

/** The carrier stand-in's one-key auth page, once it shows (the latest dialog). */
fun carrierPage(): Dialog {
    waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.window!!.decorView.firstOf(CheckBox::class.java) != null } == true }
    return ShadowDialog.getLatestDialog()
}

/** Ticks the page's agreement box and taps its login button. */
fun Dialog.agreeAndLogIn() {
    window!!.decorView.firstOf(CheckBox::class.java)!!.isChecked = true
    window!!.decorView.firstOf(Button::class.java)!!.performClick()
}
