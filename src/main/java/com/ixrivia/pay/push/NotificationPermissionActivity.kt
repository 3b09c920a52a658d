/*
 * Shows a screen that asks the user to enable notifications. If NotificationManagerCompat reports
 * them already enabled, the activity finishes at once. onCreate checks four required views by id
 * before building the binding. Cancel only finishes. Confirm launches a notification settings
 * intent, chosen by Android version in goToNotificationSettings, and then finishes.
 */
package com.ixrivia.pay.push

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.viewbinding.ViewBindings
import com.ixrivia.pay.R
import com.ixrivia.pay.base.BaseTranslateStatusBarActivity
import databinding.NotificationPermissionBinding

class NotificationPermissionActivity : BaseTranslateStatusBarActivity() {

    companion object {
        /**
         * This request code is used when launching the settings screen.
         */
        const val DEFAULT_CODE = 0
    }

    /**
     * Assigned in onCreate only once all required views are found, so reading it earlier throws.
     */
    lateinit var binding: NotificationPermissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = layoutInflater.inflate(R.layout.ai_activity_noti_permission, null, false)

        // Bind the required views; the last id checked is reported if one is missing
        var id = R.id.ai_cancel
        val cancel = ViewBindings.findChildViewById<TextView>(view, id)
        if (cancel != null) {
            id = R.id.ai_confirm
            val confirm = ViewBindings.findChildViewById<TextView>(view, id)
            if (confirm != null) {
                id = R.id.ai_container
                // The container and privacy message are only checked for presence; neither is
                // stored in the binding.
                if (ViewBindings.findChildViewById<CardView>(view, id) != null) {
                    id = R.id.cac_privacy_message
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        val root = view as ConstraintLayout
                        binding = NotificationPermissionBinding(root, cancel, confirm)
                        setContentView(root)

                        // This check runs after the content is set. When notifications are already
                        // allowed, the page closes without wiring its buttons.
                        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                            finish()
                            return
                        }

                        binding.cancel.setOnClickListener { finish() }

                        // Like the later button, opening settings also closes the page.
                        binding.confirm.setOnClickListener { goToNotificationSettings(); finish() }
                        return
                    }
                }
            }
        }
        // Each check sets id before its lookup, so here id names the first view found missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun goToNotificationSettings() {
        val intent = Intent().apply {
            when {
                // On API 26 and later, this uses the public app notification settings action with
                // the package extra.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                }

                // On API 21 to 25, the same action is sent as a raw string, with package and uid
                // passed under app_package and app_uid.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    putExtra("app_package", packageName)
                    putExtra("app_uid", applicationInfo.uid)
                }

                else -> {
                    // Older versions open the app details screen, addressed by a package URI.
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", packageName, null)
                }
            }
        }

        startActivityForResult(intent, DEFAULT_CODE)
    }
}
