/*
 * A dialog with a fixed style whose content is the ai_dialog layout. It exposes the ai_container
 * view so callers or subclasses can add their own content, and it skips showing when the host
 * activity is going away.
 */
package com.ixrivia.pay.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.WindowManager
import com.ixrivia.pay.R

open class AIDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    /**
     * Null when the inflated layout has no ai_container child.
     */
    val container: ViewGroup?

    init {
        setContentView(R.layout.ai_dialog)
        container = findViewById(R.id.ai_container)
    }

    final override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun show() {
        val context = context
        // Showing on a finishing or destroyed activity would fail
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        // A BadTokenException from the window manager is caught, so show returns without
        // displaying anything instead of throwing.
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }
}
