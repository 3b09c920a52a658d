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
        StandIns.start()
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun agreeStoresConsentAndOpensHome() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        val privacy = dialog.findViewById<TextView>(com.velladex.photoidentifymaster.R.id.tv_privacy)
        assertTrue(privacy.text.contains(splash.getString(R.string.privacy_policy)))
        dialog.findViewById<TextView>(com.velladex.photoidentifymaster.R.id.btn_agree).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val config = IdentifyConfig(RuntimeEnvironment.getApplication())
        assertTrue(config.getPrefs().getBoolean(config.agreeKey, false))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // a later launch skips the dialog
        ShadowDialog.reset()
        val again = launch()
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun refuseClosesTheApp() {
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.velladex.photoidentifymaster.R.id.btn_refuse).performClick()
        assertTrue(splash.isFinishing)
        val config = IdentifyConfig(RuntimeEnvironment.getApplication())
        assertFalse(config.getPrefs().getBoolean(config.agreeKey, false))
    }
}
