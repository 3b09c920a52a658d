/*
 * Builds the dialog's body from ai_alert_dialog and turns its two buttons into links.
 */
package com.telvotor.identify.main.module.classify

import android.content.ContextWrapper
import android.view.LayoutInflater
import android.widget.TextView
import com.ixrivia.pay.view.AIDialog
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.WebViewActivity

/**
 * The privacy row of the settings: links to the privacy policy and the user agreement.
 */
class ClassifyDialog(private val activity: ContextWrapper) : AIDialog(activity) {

    init {
        val content = LayoutInflater.from(activity).inflate(R.layout.ai_alert_dialog, container, false)
        // The OK button opens the privacy policy and then closes the dialog.
        content.findViewById<TextView>(R.id.dialog_ok_btn).setOnClickListener {
            WebViewActivity.Launcher.openPrivacyPolicy(activity)
            dismiss()
        }
        // The cancel button opens the user agreement and then closes the dialog.
        content.findViewById<TextView>(R.id.dialog_cancel_btn).setOnClickListener {
            WebViewActivity.Launcher.openUserAgreement(activity)
            dismiss()
        }
        // If the base dialog has no container, the content is never shown.
        container?.addView(content)
    }
}
