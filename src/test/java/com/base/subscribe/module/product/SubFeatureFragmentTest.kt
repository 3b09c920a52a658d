/*
 * Runs the VIP member fragment inside a bare AppCompatActivity after starting StandIns and
 * initializing the SDK. setUp waits for AccountManager.userFlow to hold a user, and tearDown
 * cancels that user after each test. subscribe makes a VIP of that user and memberPage shows the
 * fragment. Each test then follows the page's taps into the activities it starts, read in order
 * from the application's started-activity queue.
 */
package com.base.subscribe.module.product

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.R
import com.base.subscribe.dialog.VipBindWarnDialog
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.notice.MemberNoticeActivity
import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.telvotor.identify.AppSDKInitializer
import com.tools.pay.AccountManager
import com.tools.pay.PayAuth
import com.tools.pay.PaySdk
import com.tools.pay.net.Request
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import standin.StandIns
import testing.waitUntil
import java.time.Duration

/** The VIP member page (nothing built opens it yet) and the renewal manager and notice page it leads to. */
@RunWith(RobolectricTestRunner::class)
class SubFeatureFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandIns.start()
        AppSDKInitializer(app).initialize()
        waitUntil { AccountManager.userFlow.value != null } // the SDK's own start-up registration done
    }

    @After
    fun tearDown() = runBlocking<Unit> { AccountManager.cancelUser() }

    /** The stand-in approves the served monthly subscription on Alipay for this device's user. */
    private fun subscribe() = runBlocking {
        // The !! fails the test if no order came back. queryUser runs after approve so that isVip
        // is checked against a freshly queried user.
        StandIns.pay.approve(Request.createSkuPayOrder("vip-month-ali", null, null)!!.payOrderId)
        PaySdk.queryUser()
        assertTrue(PaySdk.isVip())
    }

    private fun memberPage(): View {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow runs the transaction at once, so the fragment's views are in
        // android.R.id.content before it is returned below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, SubFeatureFragment.newInstance("test")).commitNow()
        // Returns the content frame rather than the fragment's root, so lookups cover anything
        // added there.
        return host.findViewById(android.R.id.content)
    }

    /** A logged-in VIP: the page shows the expiry; its renewal entry opens the manager, which lists and cancels the renewal and lists the purchase. */
    @Test
    fun memberPageLeadsToTheRenewalManager() {
        // Unlike loggedOutVipIsAskedToBind, the user logs in here before subscribing.
        runBlocking { PayAuth.login(PayAuth.LOGIN_TYPE_MOBILE, "code", null, null) }
        subscribe()
        val page = memberPage()
        val state = page.findViewById<TextView>(R.id.tv_vip_state)
        // The state text is filled in asynchronously, hence the wait instead of a direct check.
        waitUntil { state.text.startsWith("VIP until") }
        assertEquals(app.getString(R.string.string_no_nickname_str), page.findViewById<TextView>(R.id.tv_nick_name).text.toString())
        page.findViewById<View>(R.id.tv_vip_instructions).performClick()
        // nextStartedActivity removes the intent it returns, so the read after the renewal tap
        // sees only that later start.
        assertEquals(MemberNoticeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        val entry = page.findViewById<View>(R.id.tv_renewal_manager)
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RenewalManagerActivity::class.java.name, intent.component?.className)

        // Built from the very intent the entry started, so whatever the member page put in it
        // reaches the manager.
        val manager = Robolectric.buildActivity(RenewalManagerActivity::class.java, intent).setup().get()
        assertTrue(manager.findViewById<TextView>(R.id.tv_vip_state).text.startsWith("VIP until"))
        // Runs pending main-looper work before polling the price text.
        shadowOf(Looper.getMainLooper()).idle()
        val price = manager.findViewById<TextView>(R.id.tv_renewal_price)
        val action = manager.findViewById<TextView>(R.id.tv_renewal_manager)
        waitUntil { price.text.toString() == "18" }
        assertEquals(app.getString(R.string.str_cancel_auto_renewal), action.text.toString())
        action.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.renewal_cancel).performClick()
        waitUntil { action.text.toString() == app.getString(R.string.str_close) }
        // Checks the server side as well as the label: after the cancel, querySubscribeInfo(1)
        // must report renewalStatus 0.
        assertEquals(0, runBlocking { PaySdk.querySubscribeInfo(1) }!!.renewalStatus)

        manager.findViewById<RadioButton>(R.id.rbOpenRecord).performClick()
        // Advances the main-looper clock by 500 ms so delayed work posted up to then runs before
        // the list is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val records = manager.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (records.adapter?.itemCount ?: 0) > 0 }
        // Compared with a fresh query rather than a fixed count, so the check holds however many
        // records the account has.
        assertEquals(runBlocking { PaySdk.querySubscribeRecord() }!!.size, records.adapter!!.itemCount)
    }

    /** A VIP not logged in is asked to bind: the body's link opens the VIP notice page, the button the login page. */
    @Test
    fun loggedOutVipIsAskedToBind() {
        subscribe()
        // Without PayAuth.login the VIP is logged out, which is the case where tapping
        // user_info_area opens the bind warning.
        assertFalse(PaySdk.isLogin())
        memberPage().findViewById<View>(R.id.user_info_area).performClick()
        val dialog = ShadowDialog.getLatestDialog() as VipBindWarnDialog
        val body = dialog.findViewById<TextView>(R.id.tv_bind_body)
        val text = body.text as Spanned
        val at = text.indexOf(app.getString(R.string.string_vip_instruction))
        // The span is found at the offset of the string_vip_instruction text. single fails unless
        // exactly one clickable span covers that offset.
        text.getSpans(at, at, ClickableSpan::class.java).single().onClick(body)
        val notice = Robolectric.buildActivity(MemberNoticeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        notice.findViewById<View>(R.id.back).performClick()
        assertTrue(notice.isFinishing)
        dialog.findViewById<View>(R.id.tv_to_bind).performClick()
        assertEquals(ALiLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertFalse(dialog.isShowing)
    }
}
