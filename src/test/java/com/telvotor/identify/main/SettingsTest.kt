/*
 * Tests SettingsActivity and DebugActivity after SDK set-up. The rows test lays out the
 * RecyclerView by hand so its view holders exist, then checks each of the five rows for a
 * logged-out user. The push switch keeps its state across pause and resume, and the other rows
 * answer with a toast, a dialog or the about page. The debug test reads the switch from a second
 * activity instance, which shows the value is stored. The login test logs in on the carrier page,
 * logs out through the confirm dialog, then logs in again and deletes the account.
 */
package com.telvotor.identify.main

import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixrivia.pay.view.ConfirmDialog
import com.telvotor.identify.AppSDKInitializer
import com.tools.pay.AccountManager
import com.tools.pay.PaySdk
import com.tools.pay.PrefStore
import com.telvotor.identify.main.debug.DebugActivity
import com.velladex.photoidentifymaster.R
import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandIns
import testing.agreeAndLogIn
import testing.carrierPage
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun setUp() {
        StandIns.start()
        AppSDKInitializer(RuntimeEnvironment.getApplication()).initialize()
    }

    @Test
    fun eachRowDoesItsJob() {
        val page = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = page.get()
        val rows = settings.findViewById<RecyclerView>(R.id.recyclerView).apply {
            // measure(0, 0) is UNSPECIFIED mode. Laying out at 320 by 1000 px binds all five rows,
            // so findViewHolderForAdapterPosition returns them.
            measure(0, 0)
            layout(0, 0, 320, 1000)
        }
        fun tap(position: Int) {
            // The !! fails the test if the row was not laid out.
            rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(5, rows.adapter!!.itemCount)
        // push off: the choice holds on the next resume
        fun push() = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RadioButton>(R.id.item_switch)
        push().performClick()
        // Pausing and resuming replays what the page does when the user comes back to it.
        page.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(push().isChecked)
        tap(1) // renewal management without a subscription
        assertEquals(settings.getString(R.string.suboder_sub_check), ShadowToast.getTextOfLatestToast())
        tap(2) // logout while logged out
        assertEquals(settings.getString(R.string.login_first), ShadowToast.getTextOfLatestToast())
        tap(3) // privacy
        assertTrue(ShadowDialog.getLatestDialog() is com.telvotor.identify.main.module.classify.ClassifyDialog)
        tap(4) // about
        assertEquals(AboutActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun debugSwitchKeepsItsValue() {
        val first = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        first.findViewById<SwitchCompat>(R.id.debug_switch).performClick()
        val second = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        assertTrue(second.findViewById<SwitchCompat>(R.id.debug_switch).isChecked)
    }

    /** The bottom button logs in on the carrier page and then logs out; "Delete account" deletes the user and the page shows it logged out. */
    @Test
    fun loginLogoutAndDeleteAccount() {
        val app = RuntimeEnvironment.getApplication()
        // Giving the device a line number lets the login button reach the carrier page that
        // carrierPage() finds.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("13812345678")
        // Registration has to finish before a login is attempted.
        waitUntil { PrefStore.hasRegister2 }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val button = settings.findViewById<TextView>(R.id.login_button)
        fun logIn() {
            button.performClick()
            carrierPage().agreeAndLogIn()
            // Waits for both the SDK state and the button text, since the text is updated
            // separately.
            waitUntil { PaySdk.isLogin() && button.text == settings.getString(R.string.logout) }
        }
        logIn()
        button.performClick()
        val logout = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertEquals(settings.getString(R.string.logout_confirm), logout.binding.message.text.toString())
        logout.binding.okBtn.performClick()
        waitUntil { !PaySdk.isLogin() && button.text == settings.getString(R.string.login) }

        logIn()
        // Remembers the id so the last check can see that a different user replaced it.
        val user = AccountManager.userFlow.value!!.id
        val rows = settings.findViewById<RecyclerView>(R.id.recyclerView).apply {
            measure(0, 0)
            layout(0, 0, 320, 1000)
        }
        // This is the same row 2 that showed login_first while logged out; logged in, it leads to
        // the confirm dialog.
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as ConfirmDialog).binding.okBtn.performClick()
        waitUntil { ShadowToast.showedToast(settings.getString(R.string.exit_logout_success)) }
        assertEquals(settings.getString(R.string.login), button.text) // at once, not on the next resume
        // After deletion the SDK is logged out and holds a user with a new, non-null id.
        waitUntil { !PaySdk.isLogin() && AccountManager.userFlow.value?.id.let { it != null && it != user } }
    }
}
