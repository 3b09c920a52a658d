/*
 * Builds pages that are launched only on their own and runs them against a PayServer whose URL is
 * passed in the app.server system property. setUp initializes the subscribe SDK, waits until
 * PrefStore.hasRegister2 is set and then runs the main looper for a second, so each test starts
 * registered. Tests add products to the server, create or approve orders or log in, then build the
 * page. They poll with waitUntil until its views show the loaded data. The shows helper decides
 * what counts as visible text.
 */
package com.ixrivia.pay.ui

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import app.track.PromotionPlan
import com.base.subscribe.InitListener
import com.base.subscribe.SubConfig
import com.base.subscribe.SubInitManager
import com.tools.pay.PayAuth
import com.tools.pay.PaySdk
import com.tools.pay.PrefStore
import com.telvotor.identify.main.module.classify.ContactDialog
import com.tools.pay.net.Request
import com.velladex.photoidentifymaster.R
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
import org.robolectric.shadows.ShadowToast
import standin.PayServer
import testing.waitUntil
import java.time.Duration

/** Pages nothing in the program opens, each through its own launch, against the pay stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnjoinedPagesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server; tearDown stops
     * it.
     */
    private val server = PayServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // This is set before SDK init, so the requests init makes go to this test's server.
        System.setProperty("app.server", server.url())
        // None of the listener callbacks are needed here, so all three are left empty.
        SubInitManager.init(app, SubConfig("tk", 1), object : InitListener {
            override fun initOaId() {}
            override fun initAntiFraud() {}
            override fun onPromotionPlanLoaded(promotionPlan: PromotionPlan) {}
        })
        // The tests below order or log in, which needs the registered state to be in place first.
        waitUntil { PrefStore.hasRegister2 }
        // Lets main-thread work posted during init run before the first page is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @After
    fun tearDown() = server.stop()

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so "18"
     * also matches "¥18/month". isShown additionally requires the view and all its ancestors to be
     * visible.
     */
    private fun shows(root: View, text: String): Boolean {
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.any { it.isShown }
    }

    @Test
    fun subscriptionManagerShowsTheRenewalOfItsChannel() {
        // With no paid order yet, the page shows its no-subscription text.
        val none = Robolectric.buildActivity(SubManagerActivity::class.java).setup().get()
        waitUntil { shows(none.window.decorView, app.getString(R.string.no_sub_manager)) }

        // The price 1800 comes back on the page as "18", so the page divides by 100: 1800 / 100 =
        // 18.
        server.addSku("page1", "vip-month", 1, 2, 1800)
        runBlocking { Request.createSkuPayOrder("vip-month", null, null) }
        // Creating an order and then approving it on the server gives the page a renewal to show.
        server.approve(server.lastOrderId())
        val page = Robolectric.buildActivity(SubManagerActivity::class.java).setup().get()
        waitUntil { page.binding.nextPayPrice.text.toString() == "18" }
        assertTrue(!shows(page.window.decorView, app.getString(R.string.no_sub_manager)))
        // Tapping the manage control ends the page.
        page.binding.nextPaySubMana.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aliPayPageShowsTheProductsAndAPurchaseStaysUnpaid() {
        server.addSku("page1", "vip-month", 1, 2, 1800)
        // Adds the fields the page reads for the month product's price, type and period; 1800
        // shows as 18, and as "¥18/month" in product1.
        server.sku("vip-month").putAll(mapOf("showPrice" to 1800, "subscribePrice" to 1800, "customBusinessType" to 2, "days" to 30))
        server.addSku("page1", "vip-year", 1, 1, 6800)
        server.sku("vip-year")["showPrice"] = 6800
        // A logged-in user is needed for the order the pay tap creates, which lastOrderId checks
        // below.
        runBlocking { PayAuth.login(PayAuth.LOGIN_TYPE_MOBILE, "code", null, null) }
        try {
            var result: Pair<Boolean, Boolean>? = null
            // The callback records the (paid, sub) pair; it is checked only after the page
            // finishes.
            AliPayActivity.Launcher.start(app, "test") { paid, sub -> result = paid to sub }
            val page = Robolectric.buildActivity(AliPayActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // Both products have loaded when 1800 and 6800 show as 18 and 68.
            waitUntil { shows(page.binding.product1, "18") && shows(page.binding.product2, "68") }
            assertTrue(shows(page.binding.product1, "¥18/month"))

            page.binding.payBtn.performClick() // the Alipay app is absent: the order stays unsigned
            waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith(app.getString(R.string.buy_vip_fail)) == true }
            // An order exists on the server, yet the user did not become VIP.
            assertTrue(server.lastOrderId() != null && !PaySdk.isVip())
            page.finish()
            // Finishing the page reports not paid and not subscribed to the start callback.
            assertEquals(false to false, result)
        } finally {
            PrefStore.setLogin(false) // the store outlives this test
        }
    }

    @Test
    fun aliPayPageSelectsTheProductLoadedAfterThePlaceholder() {
        // The only product has the id def, and the page selects it first.
        server.addSku("page1", "def", 1, 2, 1800)
        AliPayActivity.Launcher.start(app, "test", null)
        val page = Robolectric.buildActivity(AliPayActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Waits for the first load to select def before the server's copy is changed.
        waitUntil { page.selectedSku?.id == "def" }
        server.sku("def")["id"] = "vip-month" // the reload that the placeholder's pay tap asks for finds the real product
        page.binding.payBtn.performClick()
        // The pay tap reloads the products, and the selection moves to the renamed one.
        waitUntil { page.selectedSku?.id == "vip-month" }
    }

    @Test
    fun contactDialogShowsTheNumberToCopyOrDial() {
        // A plain ComponentActivity is enough to host the dialog.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val dialog = ContactDialog(activity)
        dialog.show()
        // Runs the main-thread work from show so the dialog's views are in place before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idle()
        val number = app.getString(R.string.name_string111)
        assertTrue(shows(dialog.binding.root, number))

        // A long click on the copy text puts the number on the clipboard and shows the
        // copy-success toast.
        dialog.binding.copyText.performLongClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals(number, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast())

        dialog.binding.actionText.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        // The dial intent carries the same number as a tel: URI and is not a direct call.
        assertEquals(Intent.ACTION_DIAL to "tel:$number", dial.action to dial.dataString)

        // The icon closes the dialog.
        dialog.binding.icon.performClick()
        assertFalse(dialog.isShowing)
    }
}
