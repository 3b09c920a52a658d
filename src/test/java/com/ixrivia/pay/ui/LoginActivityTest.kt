package com.ixrivia.pay.ui

import android.telephony.TelephonyManager
import android.view.View
import app.login.ui.LoginWarnDialog
import com.callaren.phonelogin.login.HwLoginFrag
import com.ixrivia.pay.PayHelper
import com.ixrivia.pay.R
import com.telvotor.identify.AppSDKInitializer
import com.telvotor.identify.main.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import standin.StandIns
import testing.carrierPage
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        StandIns.start()
        AppSDKInitializer(app).initialize()
        PayHelper.onPayCallback = { event, _, _, _ -> events += event }
    }

    @After
    fun tearDown() {
        PayHelper.onPayCallback = null
        phonelogin.OneKeyLoginUtil.sdkInitialized = false // the process ends: the next one-key login starts afresh
    }

    /** On an Honor phone the one-key page's Honor entry opens the account page for Honor, which asks for the agreement before it logs in. */
    @Test
    fun honorEntryOpensTheHonorAccountPage() {
        ShadowBuild.setManufacturer("HONOR")
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("13812345678")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(com.velladex.photoidentifymaster.R.id.login_button).performClick()
        carrierPage().findViewById<View>(R.id.llPlHonorLogin).performClick()
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(1, started.getIntExtra("from_page", 0))
        val page = Robolectric.buildActivity(LoginActivity::class.java, started).setup().get()
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is HwLoginFrag)
        val login = page.findViewById<View>(R.id.LlHwLogin)
        login.performClick()
        (ShadowDialog.getLatestDialog() as LoginWarnDialog).dismiss()
        assertTrue(events.isEmpty())
        page.findViewById<View>(R.id.tvLoginBottomInfo).performClick()
        login.performClick()
        waitUntil { events.isNotEmpty() }
        assertTrue(events.single().startsWith("honor_login_"))
    }
}
