/*
 * Checks the notification-permission prompts under Robolectric, with the platform's notification
 * switch set through the shadow NotificationManager. The first test drives the dialog from
 * NotificationPermissionHelper. Its cancel button runs the callback and starts nothing, its
 * confirm button opens this app's details settings, and once notifications are enabled no new
 * dialog appears. The second test builds NotificationPermissionActivity. Confirm opens the
 * notification settings and finishes the page, and when notifications are already on the page
 * finishes at once.
 */
package com.ixrivia.pay.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.view.View
import androidx.activity.ComponentActivity
import com.velladex.photoidentifymaster.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationPermissionTest {
    /**
     * Sets what this test's NotificationManager reports as enabled. The value holds until the next
     * call, so each step sets it before it shows a dialog or builds a page.
     */
    private fun notifications(enabled: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(enabled)
    }

    @Test
    fun dialogOffersSettingsOrLater() {
        notifications(false)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var later = false
        NotificationPermissionHelper.showNotificationPermissionDialog(activity) { later = true }
        val laterDialog = ShadowDialog.getLatestDialog()
        laterDialog.findViewById<View>(R.id.ai_cancel).performClick()
        assertTrue(later)
        assertFalse(laterDialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)

        // A null callback is accepted here, so the confirm path is checked without a cancel
        // handler.
        NotificationPermissionHelper.showNotificationPermissionDialog(activity, null)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.ai_confirm).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // Pairing action and data lets one assertion check both: the details-settings action and
        // the package URI of this app.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${activity.packageName}", intent.action to intent.dataString)
        assertFalse(dialog.isShowing)

        notifications(true)
        NotificationPermissionHelper.showNotificationPermissionDialog(activity, null)
        // The same dialog object as before means no new dialog was shown once notifications were
        // enabled.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun pageOpensSettingsOrClosesWhenAllowed() {
        notifications(false)
        val page = Robolectric.buildActivity(NotificationPermissionActivity::class.java).setup().get()
        assertFalse(page.isFinishing)
        page.findViewById<View>(R.id.ai_confirm).performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(page).nextStartedActivity.action)
        assertTrue(page.isFinishing)

        notifications(true)
        // The page finishes during setup, before any tap, when notifications are already allowed.
        assertTrue(Robolectric.buildActivity(NotificationPermissionActivity::class.java).setup().get().isFinishing)
    }
}
