/*
 * Exercises the phone-login module under Robolectric: the one-key carrier page, the SMS sheet
 * PlNoteLoginActivity, the Huawei login fragment and the agreement web page. setUp starts
 * LoginServer and points the "app.server" property at its port. It also gives PhoneLoginHelper the
 * application, turns both bottom-button flags off and registers a LoginEventListener. That
 * listener appends one tagged string per callback to events, and the tests assert on the exact
 * contents and order of that list. A test that needs extra login entries sets its own flag pair
 * before it opens a page. tearDown stops the server and clears OneKeyLoginUtil.sdkInitialized.
 */
package com.callaren.phonelogin

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dialog.PhoneLoginClickHandler
import app.login.ui.LoginWarnDialog
import app.login.ui.PrivacyDialog
import app.subscribe.ui.PhoneEncryptUtils
import callback.LoginCallback
import com.callaren.phonelogin.login.HwLoginFrag
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.ixrivia.pay.login.LoginEventListener
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import standin.LoginServer
import testing.agreeAndLogIn
import testing.carrierPage
import testing.firstOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneLoginTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    /**
     * Entries read "kind:type", and failures add ":code:reason"; an empty list means no callback
     * has fired yet.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        server = LoginServer.start()
        // Built from the port the server actually bound, and set before any page sends a login
        // request.
        System.setProperty("app.server", "http://127.0.0.1:" + server.address.port)
        PhoneLoginHelper.application = app
        // Both flags off by default; tests that need the Honor or Huawei entries pass their own
        // Pair before opening a page.
        PhoneLoginHelper.setBottomBtnShow(Pair(false, false))
        PhoneLoginHelper.setLoginCallBack(object : LoginEventListener() {
            override fun onLoginSuccess(type: String) { events += "ok:$type" }
            override fun onOneKeyLoginFailed() { events += "oneKeyFailed" }
            override fun onLoginFail(type: String, code: String, reason: String, msg: String) {
                events += "fail:$type:$code:$reason"
            }
            override fun onLoginHuaweiLogin(type: String) { events += "huawei:$type" }
            override fun onHonorLogin(type: String) { events += "honor:$type" }
            override fun onEvent(type: String) { events += "close:$type" }
        })
    }

    @After
    fun tearDown() {
        server.stop(0)
        phonelogin.OneKeyLoginUtil.sdkInitialized = false // the process ends: the next one-key login starts afresh
    }

    /**
     * Runs the main looper and sleeps 10 ms per round for up to 5000 ms, about 500 rounds at most.
     * The final assertTrue re-checks the condition, so a timeout fails the test instead of
     * returning quietly.
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(check())
    }

    /**
     * Gives the host back so tests can read the activities it starts.
     */
    private fun oneKeyLogin(): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PhoneLoginHelper.startOneKeyLogin(host)
        return host
    }

    private fun simNumber() {
        // Without both permissions and a line-1 number, no SIM number can be read;
        // oneKeyFailureFallsBackToSmsSheet skips this call and gets oneKeyFailed.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, "android.permission.READ_PHONE_NUMBERS")
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("13812345678")
    }

    @Test
    fun oneKeyPageLogsInOnceTheAgreementIsTicked() {
        simNumber()
        oneKeyLogin()
        val page = carrierPage()
        // A button tap before the agreement is ticked; the empty events list that follows shows
        // nothing logged in.
        page.window!!.decorView.firstOf(Button::class.java)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events.isEmpty())
        page.agreeAndLogIn()
        waitUntil { events.isNotEmpty() }
        // Exactly one callback, a success typed one_key_login, and the page closes after it.
        assertEquals(listOf("ok:one_key_login"), events)
        assertFalse(page.isShowing)
    }

    /** On an Honor phone with the Huawei button on: Honor, Huawei (after its agreement), SMS and close each do their part. */
    @Test
    fun oneKeyPageRowReachesEachLogin() {
        simNumber()
        // Makes the device report the Honor maker; with Pair(true, true) both the Honor and Huawei
        // entries are then available.
        ShadowBuild.setManufacturer("HONOR")
        PhoneLoginHelper.setBottomBtnShow(Pair(true, true))
        val host = oneKeyLogin()
        val page = carrierPage()
        fun entry(id: Int) = page.findViewById<View>(id)
        assertEquals(View.GONE, entry(R.id.llPLAliPayLogin).visibility)
        assertEquals(View.GONE, entry(R.id.llPlWX).visibility)
        entry(R.id.llPlHonorLogin).performClick()
        // The Huawei entry first opens a PrivacyDialog; agreeing in it goes on to the Huawei
        // login, which gives the second event.
        entry(R.id.llPlHuaWeiLogin).performClick()
        (ShadowDialog.getLatestDialog() as PrivacyDialog).findViewById<View>(R.id.agree).performClick()
        entry(R.id.llPlSmsLogin).performClick()
        // The SMS entry starts the SMS sheet from the host and reports no event.
        assertEquals(PlNoteLoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        entry(R.id.ivPlClose).performClick()
        // Events arrive in tap order; the SMS entry adds none.
        assertEquals(listOf("honor:one_key_login", "huawei:one_key_login", "close:one_key_login"), events)
        assertFalse(page.isShowing)
    }

    /** Agreeing on the SMS sheet's Huawei dialog ticks the box and goes on with the Huawei login. */
    @Test
    fun smsSheetHuaweiAgreementGoesOnToHuaweiLogin() {
        // Turns on the Huawei entry on the SMS sheet.
        PhoneLoginHelper.setBottomBtnShow(Pair(false, true))
        val sheet = Robolectric.buildActivity(PlNoteLoginActivity::class.java,
            Intent(app, PlNoteLoginActivity::class.java)).setup().get()
        val huawei = sheet.findViewById<View>(R.id.llGoHwLogin)
        // The box starts unticked, so this tap opens the PrivacyDialog; agreeing ticks the box and
        // logs in. The second tap, with the box ticked, logs in at once, which gives two identical
        // events.
        huawei.performClick()
        (ShadowDialog.getLatestDialog() as PrivacyDialog).findViewById<View>(R.id.agree).performClick()
        assertTrue(sheet.findViewById<View>(R.id.multipleIvAgree).isSelected)
        huawei.performClick()
        assertEquals(listOf("huawei:sms_login", "huawei:sms_login"), events)
    }

    /** Agreeing on the dialog the get-code button opens ticks the box for the Huawei button too. */
    @Test
    fun getCodeAgreementAlsoCountsForHuaweiLogin() {
        PhoneLoginHelper.setBottomBtnShow(Pair(false, true))
        val sheet = Robolectric.buildActivity(PlNoteLoginActivity::class.java,
            Intent(app, PlNoteLoginActivity::class.java)).setup().get()
        sheet.findViewById<EditText>(R.id.etInputPhone).setText("13812345678")
        // Asking for a code with the box unticked opens a PrivacyDialog; agreeing in it ticks the
        // same box the Huawei entry checks.
        sheet.findViewById<View>(R.id.btnGetPhone).performClick()
        (ShadowDialog.getLatestDialog() as PrivacyDialog).findViewById<View>(R.id.agree).performClick()
        // No second dialog appears, because the get-code agreement already ticked the box; the
        // list then holds exactly one Huawei event.
        sheet.findViewById<View>(R.id.llGoHwLogin).performClick()
        assertEquals(listOf("huawei:sms_login"), events)
        // The code request started by the get-code tap still completes, shown by the verify field
        // appearing.
        waitUntil { sheet.findViewById<View>(R.id.etInputVerify) != null }
    }

    /** The SDK may send the agreement box click without a payload: it counts as unticked. */
    @Test
    fun agreementBoxClickWithoutPayloadLeavesBoxUnticked() {
        // Set to true first, so the assertion shows that the click turned it false rather than
        // leaving it as it was.
        PhoneLoginHelper.oneKeyPrivacyState = true
        PhoneLoginClickHandler().onClick("700003", app, null)
        assertFalse(PhoneLoginHelper.oneKeyPrivacyState)
    }

    @Test
    fun oneKeyFailureFallsBackToSmsSheet() {
        // No SIM number is set here, so one-key login fails. The fallback starts the SMS sheet
        // from the application, which is why app, not the host, is asked for the started activity.
        oneKeyLogin()
        waitUntil { events.isNotEmpty() }
        assertEquals(listOf("oneKeyFailed"), events)
        assertEquals(PlNoteLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** Sends a code to the number on the SMS sheet, then submits [code] (or the code sent). */
    private fun smsLogin(code: (String) -> String): PlNoteLoginActivity {
        val activity = Robolectric.buildActivity(PlNoteLoginActivity::class.java,
            Intent(app, PlNoteLoginActivity::class.java)).setup().get()
        val number = "13812345678"
        activity.findViewById<EditText>(R.id.etInputPhone).setText(number)
        // Ticking the agreement first keeps the get-code tap from opening a PrivacyDialog.
        activity.findViewById<View>(R.id.multipleIvAgree).performClick()
        activity.findViewById<View>(R.id.btnGetPhone).performClick()
        // The verify field only appears once the code request is under way.
        waitUntil { activity.findViewById<View>(R.id.etInputVerify) != null }
        // The server files each code under the encrypted number, so the test looks it up with the
        // same PhoneEncryptUtils.encryptPhone the app sends.
        val sent = LoginServer.codeSentTo(PhoneEncryptUtils.encryptPhone(number))
        activity.findViewById<EditText>(R.id.etInputVerify).setText(code(sent))
        activity.findViewById<View>(R.id.btnGetSubmit).performClick()
        // Returns after the first callback; the caller checks which one it was.
        waitUntil { events.isNotEmpty() }
        return activity
    }

    @Test
    fun smsLoginWithSentCodeLogsIn() {
        // The identity lambda submits the code that was sent.
        val activity = smsLogin { it }
        assertEquals(listOf("ok:sms_login"), events)
        // The sheet may finish after the callback, so this waits rather than asserting at once.
        waitUntil { activity.isFinishing }
    }

    @Test
    fun wrongSmsCodeIsRefused() {
        // Appending a digit makes the submitted code differ from the one sent; the failure event
        // carries the server's code and reason, and the sheet stays open.
        val activity = smsLogin { it + "9" }
        assertEquals(listOf("fail:sms_login:401:H4002"), events)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun huaweiPageWarnsUntilAgreementTicked() {
        var logins = 0
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, HwLoginFrag.newInstance(object : LoginCallback {
                override fun onLogin() { logins++ }
            })).commitNow()
        val login = host.findViewById<View>(R.id.LlHwLogin)
        login.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // With the agreement unticked, the login tap shows LoginWarnDialog and does not call
        // onLogin.
        assertTrue(dialog is LoginWarnDialog && dialog.isShowing)
        assertEquals(0, logins)
        dialog.dismiss()
        // Tapping tvLoginBottomInfo is what lets the next login tap through.
        host.findViewById<View>(R.id.tvLoginBottomInfo).performClick()
        login.performClick()
        assertEquals(1, logins)
        // The latest dialog is still the first warning, so the second tap opened no new one.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    @Test
    fun smsSheetPrivacyLinkOpensAgreementPage() {
        // Set before the sheet is built, so its privacy link carries this URL.
        PhoneLoginHelper.mProtocolParams.second = "https://pages.example/privacy"
        val sheet = Robolectric.buildActivity(PlNoteLoginActivity::class.java,
            Intent(app, PlNoteLoginActivity::class.java)).setup().get()
        val links = sheet.findViewById<TextView>(R.id.agreeInfo).text as Spanned
        // The first span on agreeInfo is the link whose page is checked below, titled
        // str_pl_privacy_policy.
        links.getSpans(0, links.length, ClickableSpan::class.java)[0].onClick(sheet.findViewById(R.id.agreeInfo))
        val intent = shadowOf(sheet).nextStartedActivity
        // A non-null resolve means the intent names an activity declared in the manifest.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        // The page's keyboard listener reads the activity's display, which a device activity has.
        System.setProperty("robolectric.createActivityContexts", "true")
        val page = Robolectric.buildActivity(PhoneLoginWebClientActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.str_pl_privacy_policy), page.findViewById<TextView>(R.id.tv_web_title).text.toString())
        // The page places its WebView as the first child of web_content.
        val web = page.findViewById<FrameLayout>(R.id.web_content).getChildAt(0) as WebView
        assertEquals("https://pages.example/privacy", shadowOf(web).lastLoadedUrl)
        page.findViewById<View>(R.id.back).performClick()
        assertTrue(page.isFinishing)
        val noUrl = Robolectric.buildActivity(PhoneLoginWebClientActivity::class.java,
            Intent(app, PhoneLoginWebClientActivity::class.java)).setup().get()
        // Started without a URL extra, the page finishes itself straight away.
        assertTrue(noUrl.isFinishing)
        // Cleared so that later tests build activities without activity contexts.
        System.clearProperty("robolectric.createActivityContexts")
    }
}
