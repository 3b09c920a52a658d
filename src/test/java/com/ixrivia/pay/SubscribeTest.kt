/*
 * Runs the subscribe SDK's entry points against a PayServer loaded from pay.json: PayHelper's
 * subscribe gate, renewal management and MyCountDownTimer. setUp points "app.server" at the server
 * and gives the plain Application an AppCompat theme. It then initializes SubInitManager with
 * empty listener hooks, waits for PrefStore.hasRegister2, idles a second and logs in by mobile, so
 * every test starts logged in. payOnProductsPage places one unpaid order through the products
 * page. The tests approve that order with server.approve and check what it changes. tearDown stops
 * the server.
 */
package com.ixrivia.pay

import android.app.Application
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import app.track.PromotionPlan
import com.base.subscribe.InitListener
import com.base.subscribe.SubConfig
import com.base.subscribe.SubInitManager
import com.base.subscribe.R
import com.base.subscribe.utils.MyCountDownTimer
import com.ixrivia.pay.ui.SubMultiProductsActivity
import com.ixrivia.pay.ui.SubRenewalManagerActivity
import com.tools.pay.PayAuth
import com.tools.pay.PaySdk
import com.tools.pay.PrefStore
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.PayServer
import java.nio.file.Paths
import java.time.Duration
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscribeTest {
    private val server = PayServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        System.setProperty("app.server", server.url())
        server.load(Paths.get("stubs/server/standin/pay.json")) // the catalogue the app's stand-in serves
        // The Config uses a plain Application, and the AppCompat views in the pages need an
        // AppCompat theme.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        SubInitManager.init(app, SubConfig("tk", 1), object : InitListener {
            override fun initOaId() {}
            override fun initAntiFraud() {}
            override fun onPromotionPlanLoaded(promotionPlan: PromotionPlan) {}
        })
        waitUntil { PrefStore.hasRegister2 } // the SDK's own start-up fetch done, then the user logs in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        runBlocking { PayAuth.login(PayAuth.LOGIN_TYPE_MOBILE, "code", null, null) }
    }

    @After
    fun tearDown() = server.stop()

    /** Opens the products page, checks the server's sku and its price, and taps pay: an order, still unpaid. */
    private fun payOnProductsPage() {
        val page = Robolectric.buildActivity(SubMultiProductsActivity::class.java).setup()
        val list = page.get().findViewById<RecyclerView>(R.id.sub_recyclerView)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Rows are bound only after a manual layout; row 0 must fit in this 320 x 400 box.
        list.measure(0, 0); list.layout(0, 0, 320, 400)
        assertEquals("¥18", list.getChildAt(0).findViewById<TextView>(R.id.sub_price).text.toString())
        page.get().findViewById<CheckBox>(R.id.sub_renewal_check_box).isChecked = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the tap debounce
        page.get().findViewById<TextView>(R.id.sub_bt_pay).performClick()
        // lastOrderId stays null until the server has taken an order.
        waitUntil { server.lastOrderId() != null }
        assertFalse(PaySdk.isVip())
    }

    @Test
    fun gateOpensProductsPageUntilTheApprovedPaymentMakesVip() {
        val home = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var passed: Boolean? = null
        // Not yet VIP, so the gate starts the products page and does not call back; passed stays
        // null.
        PayHelper.openSubscribePage(home, "object") { passed = it }
        assertEquals(SubMultiProductsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(null, passed)
        payOnProductsPage()
        server.approve(server.lastOrderId())
        // Pulls the user's status after approval, so the second gate call sees VIP.
        runBlocking { PayHelper.refreshUserInfo(null) }
        // Now VIP, the gate calls back with true.
        PayHelper.openSubscribePage(home, "object") { passed = it }
        assertEquals(true, passed)
        assertTrue(PayHelper.isVipUser())
    }

    @Test
    fun renewalManagementShowsTheSubscriptionAndCancelsIt() {
        payOnProductsPage()
        server.approve(server.lastOrderId())
        val page = Robolectric.buildActivity(SubRenewalManagerActivity::class.java).setup().get()
        val price = page.findViewById<TextView>(R.id.renewal_price)
        // The page shows the subscription's price, 18, once it has loaded.
        waitUntil { price.text.toString() == "18" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.findViewById<TextView>(R.id.renewal_cancel).performClick()
        // The cancel tap opens a confirm dialog; its own renewal_cancel button confirms the
        // cancel.
        val dialog = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.findViewById<TextView>(R.id.renewal_cancel).performClick()
        waitUntil { price.text.toString() == app.getString(R.string.str_no_auto_renewal) }
        // The server's subscription info then reports renewalStatus 0.
        assertEquals(0, runBlocking { PaySdk.querySubscribeInfo(1) }!!.renewalStatus)
    }

    @Test
    fun countdownTicksWithTheTimeLeft() {
        val ticks = mutableListOf<Long>()
        // Counts down 3000 ms in 1000 ms steps, recording the time left at each tick.
        MyCountDownTimer(3_000, 1_000).start(object : MyCountDownTimer.DefaultTimerCallBack() {
            override fun onTick(times: Long) { ticks += times }
            override fun onFinish() {}
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_600))
        // Loose bounds: at least two ticks, each smaller than the last, and the first no more than
        // 3500.
        assertTrue(ticks.toString(), ticks.size >= 2 && ticks.zipWithNext().all { (a, b) -> b < a } && ticks.first() <= 3_500)
    }
}
