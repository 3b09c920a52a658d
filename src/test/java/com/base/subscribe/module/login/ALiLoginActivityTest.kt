package com.base.subscribe.module.login

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.base.subscribe.R
import com.base.subscribe.module.web.WebClientActivity
import com.telvotor.identify.AppSDKInitializer
import com.tools.pay.PrefStore
import com.tools.pay.utils.Logger
import java.time.Duration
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import standin.StandIns
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class ALiLoginActivityTest {

    @Before
    fun setUp() {
        StandIns.start()
        AppSDKInitializer(RuntimeEnvironment.getApplication()).initialize()
    }

    /**
     * Unticked: the agreement dialog asks first; agreeing ticks the box and logs in through the pay SDK, which
     * hands the pay server's auth info (a pure OAuth request) to the Alipay SDK's OpenAuthTask. No Alipay app is
     * here: the SDK answers 4001 (not installed), and the page shows that failure as "Login failed".
     */
    @Test
    fun agreeingHandsTheServedAuthInfoToAlipay() {
        waitUntil { PrefStore.hasRegister2 } // the auth info names the registered user
        Logger.enable = true // the pay SDK's log of the Alipay SDK's answer, as PayConfig.logEnable turns it on
        // The device is up for more than 3 s: the Alipay SDK refuses an auth within 3 s of its last one (first: of boot).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val page = Robolectric.buildActivity(ALiLoginActivity::class.java).setup().get()
        page.findViewById<android.view.View>(R.id.fl_ali_login).performClick()
        val dialog = ShadowDialog.getLatestDialog() as LoginAlterDialog
        dialog.findViewById<android.view.View>(R.id.tv_agree_login).performClick()
        assertTrue(page.findViewById<AppCompatCheckBox>(R.id.cb_protocol).isChecked)
        val failed = page.getString(R.string.str_login_fail)
        waitUntil { ShadowToast.getTextOfLatestToast() == failed }
        assertTrue(ShadowLog.getLogsForTag("PaySdk").any { it.msg.startsWith("alipay OpenAuthTask result code=4001 ") })
        assertFalse(page.isFinishing)
    }

    /** Tapping the agreement text beside the box ticks the box, as agreeing does. */
    @Test
    fun tappingTheAgreementTextTicksTheBox() {
        val page = Robolectric.buildActivity(ALiLoginActivity::class.java).setup().get()
        page.findViewById<TextView>(R.id.tv_login_bottom_info).performClick()
        assertTrue(page.findViewById<AppCompatCheckBox>(R.id.cb_protocol).isChecked)
    }

    /** The user-agreement link opens the web page, titled, loading the address the link gives. */
    @Test
    fun agreementLinkOpensTheWebPage() {
        val login = Robolectric.buildActivity(ALiLoginActivity::class.java).setup().get()
        val info = login.findViewById<TextView>(R.id.tv_login_bottom_info)
        val text = info.text as Spanned
        val at = text.indexOf(login.getString(R.string.str_user_protocol))
        text.getSpans(at, at, ClickableSpan::class.java).single().onClick(info)
        val intent = shadowOf(login).nextStartedActivity
        val page = Robolectric.buildActivity(WebClientActivity::class.java, intent).setup().get()
        assertEquals(login.getString(R.string.str_user_protocol), page.findViewById<TextView>(R.id.title).text.toString())
        val web = page.findViewById<FrameLayout>(R.id.web_content).getChildAt(0) as WebView
        assertEquals(intent.getStringExtra(WebClientActivity.EXTRA_URL), shadowOf(web).lastLoadedUrl)
    }

    /** A finished page fades the progress bar out; the next page shows it again across the whole width. */
    @Test
    fun theProgressBarShowsAgainOnTheNextPage() {
        val page = Robolectric.buildActivity(WebClientActivity::class.java).setup().get()
        val web = page.mWebView!!
        web.webChromeClient!!.onProgressChanged(web, 100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        web.webViewClient.onPageStarted(web, "about:blank", null)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.viewBinder.progress.layoutParams.width)
        assertEquals(1f, page.viewBinder.progress.alpha)
    }
}
