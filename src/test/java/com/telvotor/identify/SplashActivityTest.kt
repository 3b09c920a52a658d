/*
 * Tests the splash screen's consent dialog. Agreeing stores the agree flag in IdentifyConfig's
 * preferences, opens MainActivity and finishes the splash. A second launch finds the flag and goes
 * straight home without a dialog. Refusing finishes the splash and leaves the flag unset.
 */
package com.telvotor.identify

import android.os.Looper
import android.widget.TextView
import com.telvotor.identify.main.MainActivity
import config.IdentifyConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandIns
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun setUp() {
        // StandIns is started before each test because the splash's user refresh talks to it.
        StandIns.start()
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /** Runs the main looper (the user refresh answers from another thread) until [splash] starts a page. */
    private fun startedBy(splash: SplashActivity): String? {
        // Allows up to 50 rounds of 200 ms looper time and 20 ms real sleep, about 10 s of looper
        // time and 1 s of wall time, before giving up with null.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // Because repeat is inline, this return leaves startedBy itself with the class name.
            shadowOf(splash).nextStartedActivity?.let { return it.component!!.className }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun agreeStoresConsentAndOpensHome() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        val privacy = dialog.findViewById<TextView>(com.velladex.photoidentifymaster.R.id.tv_privacy)
        // The dialog's privacy text has to contain the privacy policy string.
        assertTrue(privacy.text.contains(splash.getString(R.string.privacy_policy)))
        dialog.findViewById<TextView>(com.velladex.photoidentifymaster.R.id.btn_agree).performClick()
        assertEquals(MainActivity::class.java.name, startedBy(splash))
        val config = IdentifyConfig(RuntimeEnvironment.getApplication())
        assertTrue(config.getPrefs().getBoolean(config.agreeKey, false))
        assertTrue(splash.isFinishing)

        // a later launch skips the dialog
        ShadowDialog.reset()
        // ShadowDialog.reset cleared the last dialog, so null below means this launch showed none.
        val again = launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, startedBy(again))
    }

    @Test
    fun refuseClosesTheApp() {
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.velladex.photoidentifymaster.R.id.btn_refuse).performClick()
        assertTrue(splash.isFinishing)
        val config = IdentifyConfig(RuntimeEnvironment.getApplication())
        // With a default of false, a missing key also counts as not agreed.
        assertFalse(config.getPrefs().getBoolean(config.agreeKey, false))
    }
}
