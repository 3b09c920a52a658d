package com.ixrivia.pay.ui

import android.accounts.Account
import android.accounts.AccountManager
import android.content.pm.PackageInfo
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import app.login.ui.LoginWarnDialog
import app.track.ReportDispatcher
import app.login.ui.PrivacyDialog
import com.callaren.phonelogin.login.HwLoginFrag
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.ixrivia.pay.PayHelper
import com.ixrivia.pay.R
import com.ixrivia.pay.login.LoginManager
import com.telvotor.identify.AppSDKInitializer
import com.telvotor.identify.main.SettingsActivity
import com.tools.pay.PaySdk
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import standin.StandIns
import testing.carrierPage
import testing.waitUntil
import java.time.Duration

/** The login pages' Honor and Huawei logins: Honor through the account page (LoginActivity), Huawei by the host. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandIns.start()
        AppSDKInitializer(app).initialize()
    }

    @After
    fun tearDown() = runBlocking {
        LoginManager.logout() // no logged-in state outlives the test into the next (the pay store stays per process)
        PayHelper.onPayCallback = null
        phonelogin.OneKeyLoginUtil.sdkInitialized = false // the process ends: the next one-key login starts afresh
    }

    /** The vendor's app is on the device, signed in with an account. */
    private fun signIn(vendorPackage: String, account: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = vendorPackage })
        shadowOf(AccountManager.get(app)).addAccount(Account(account, vendorPackage))
    }

    /**
     * On an Honor phone signed in to Honor ID, the one-key page's Honor entry opens the account page for Honor,
     * which asks for the agreement, then logs in with the device's Honor account; its success event reaches the
     * report SDK's server and Settings shows the login.
     */
    @Test
    fun honorEntryLogsInWithTheDeviceHonorAccount() {
        ShadowBuild.setManufacturer("HONOR")
        signIn("com.hihonor.id", "ann@honor")
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("13812345678")
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        val button = settings.findViewById<TextView>(com.velladex.photoidentifymaster.R.id.login_button)
        button.performClick()
        carrierPage().findViewById<View>(R.id.llPlHonorLogin).performClick()
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(1, started.getIntExtra("from_page", 0))
        controller.pause()
        val page = Robolectric.buildActivity(LoginActivity::class.java, started).setup().get()
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is HwLoginFrag)
        val login = page.findViewById<View>(R.id.LlHwLogin)
        login.performClick()
        (ShadowDialog.getLatestDialog() as LoginWarnDialog).dismiss()
        assertFalse(PaySdk.isLogin())
        val requests = StandIns.report.requests.size
        page.findViewById<View>(R.id.tvLoginBottomInfo).performClick()
        login.performClick()
        waitUntil {
            shadowOf(ReportDispatcher.handler.looper).idleFor(Duration.ofSeconds(2))
            StandIns.report.requests.drop(requests).any { it.path == "/adtrack" && it.body.contains("\"honor_login_ss\"") }
        }
        assertEquals("9:ann@honor", com.tools.pay.AccountManager.userFlow.value?.paymentThirdPlatformUserId)
        assertTrue(page.isFinishing)
        controller.resume()
        waitUntil { PaySdk.isLogin() && button.text == settings.getString(com.velladex.photoidentifymaster.R.string.logout) }
    }

    /** The account page's back arrow closes the page. */
    @Test
    fun backArrowClosesTheAccountPage() {
        com.callaren.phonelogin.PhoneLoginHelper.application = app // as a login's start sets it before the page opens
        val page = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        page.findViewById<View>(R.id.back).performClick()
        assertTrue(page.isFinishing)
    }

    /**
     * On a Huawei phone signed in to HMS Core, the SMS sheet's Huawei button (shown as the products page leaves
     * it), once its terms are agreed to, logs Settings in with the device's Huawei account and opens no other page.
     */
    @Test
    fun smsSheetHuaweiButtonLogsInWithTheDeviceHuaweiAccount() {
        ShadowBuild.setManufacturer("HUAWEI")
        signIn("com.huawei.hwid", "bob@huawei")
        LoginManager.setBottomButtonVisible(true)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val button = settings.findViewById<TextView>(com.velladex.photoidentifymaster.R.id.login_button)
        button.performClick() // no SIM: the one-key login falls back to the SMS sheet
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val sheet = Robolectric.buildActivity(PlNoteLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        sheet.findViewById<View>(R.id.llGoHwLogin).performClick()
        (ShadowDialog.getLatestDialog() as PrivacyDialog).findViewById<View>(R.id.agree).performClick()
        waitUntil { PaySdk.isLogin() && button.text == settings.getString(com.velladex.photoidentifymaster.R.string.logout) }
        assertEquals("5:bob@huawei", com.tools.pay.AccountManager.userFlow.value?.paymentThirdPlatformUserId)
        assertTrue(sheet.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
