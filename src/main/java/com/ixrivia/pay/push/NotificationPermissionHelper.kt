/*
 * Checks whether the app may post notifications and, only when it may not, shows a dialog built
 * from an inflated layout placed inside an AIDialog. The cancel button gets a listener holding the
 * caller's block and the dialog, and the confirm button one holding the context and the dialog.
 * openNotificationSettings picks a settings screen by API level and, if launching it throws,
 * retries with the app's details page.
 */
package com.ixrivia.pay.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import androidx.core.app.NotificationManagerCompat
import com.telvotor.identify.picker.DialogClickListener
import com.ixrivia.pay.view.AIDialog
import databinding.DialogNotificationPermissionBinding

object NotificationPermissionHelper {

    fun showNotificationPermissionDialog(context: Context, block: (() -> Unit)?) {
        val notificationsEnabled =
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        // When notifications are already on, no dialog is shown and this method never runs block.
        if (!notificationsEnabled) {
            val dialog = AIDialog(context)
            val binding = DialogNotificationPermissionBinding.inflate(LayoutInflater.from(context))
            binding.aiCancel.setOnClickListener(DialogClickListener(1, block, dialog))
            binding.aiConfirm.setOnClickListener(DialogDismissListener(context, dialog))
            // container is asserted non-null, so a dialog without one throws here before show is
            // reached.
            dialog.container!!.addView(binding.root)
            dialog.show()
        }
    }

    fun openNotificationSettings(context: Context) {
        val intent = Intent()
        try {
            // From Android 8.0 the app's details page is opened by package URI. Older versions use
            // the notification-settings action with the package name and uid as extras, and they
            // do not get FLAG_ACTIVITY_NEW_TASK.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //android 8.0引导
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", context.packageName, null)
            } else {
                //8.0以下引导
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // The same intent is reset to the details-page action and gets FLAG_ACTIVITY_NEW_TASK.
            // It starts only if some activity resolves, so a second failure opens nothing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", context.packageName, null)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }

}
