/*
 * Handles one click in one of two ways chosen by mode. With mode 0 it opens the phone dialer for a
 * contact dialog; with any other mode it passes the click to a PlNoSmsFrag.
 */
package com.telvotor.identify.main.module.classify

import android.content.Intent
import android.net.Uri
import android.view.View
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag

class DialOrSmsClickListener(
    private val listener: View.OnCreateContextMenuListener,
    /**
     * 0：拨打电话
     * 其他：交给 PlNoSmsFrag 处理点击
     */
    private val mode: Int,
): View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                // The listener must be a ContactDialog when mode is 0, and a PlNoSmsFrag
                // otherwise, or the cast throws ClassCastException.
                val dialog = listener as ContactDialog
                try {
                    // ACTION_DIAL only opens the dialer with "tel:" plus the number filled in. Any
                    // failure to start it, such as no dialer app, is swallowed.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + dialog.phone)
                    dialog.mContext.startActivity(intent)
                } catch (e: Exception) {
                    // 无法拨号时忽略
                }
            }
            else -> {
                (listener as PlNoSmsFrag).onPrivacyCheckClick(v!!)
            }
        }
    }
}
