/*
 * Drives SubMultiProductsActivity against the catalogue and payments that StandIns serves. It
 * covers product layout, agreement links, order placement, and the login and VIP paths that follow
 * a pay tap. setUp starts StandIns, initializes the app SDK and waits for PrefStore.hasRegister2.
 * tearDown cancels the user and resets the phone-login state, so the next test starts a fresh
 * one-key login. openPage waits for the product list to fill and lays it out by hand. tapPay ticks
 * the renewal box, idles past the tap debounce and taps pay, and can reuse an open page. An order
 * counts as placed when StandIns.pay.lastOrderId() changes after a tap.
 */
package com.ixrivia.pay

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.ixrivia.pay.ui.PayVipUserInfoActivity
import com.ixrivia.pay.ui.SubMultiProductsActivity
import com.telvotor.identify.AppSDKInitializer
import com.telvotor.identify.base.ui.WebViewActivity
import com.telvotor.identify.main.MainActivity
import com.telvotor.identify.main.module.classify.ClassifyActivity
import com.tools.pay.AccountManager
import com.tools.pay.PayAuth
import com.tools.pay.PaySdk
import com.tools.pay.PrefStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.StandIns
import java.time.Duration
import testing.agreeAndLogIn
import testing.carrierPage
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class ProductsPagePayTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandIns.start()
        AppSDKInitializer(app).initialize()
        waitUntil { PrefStore.hasRegister2 }
    }

    @After
    fun tearDown() = runBlocking {
        AccountManager.cancelUser() // the shared stand-in forgets this user
        com.callaren.phonelogin.PhoneLoginHelper.application = app // read when OneKeyLoginUtil first loads
        phonelogin.OneKeyLoginUtil.sdkInitialized = false // the process ends: the next one-key login starts afresh
    }

    /** Opens the products page with its products laid out. */
    private fun openPage(): Pair<ActivityController<SubMultiProductsActivity>, RecyclerView> {
        val controller = Robolectric.buildActivity(SubMultiProductsActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.sub_recyclerView)
        // The adapter may still be null, or empty, until the products load; both count as zero.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Products arrive after setup, so measure and layout run by hand to bind rows as children;
        // the rows read at index 0 and 1 must fit in this 1000 x 400 box.
        list.measure(0, 0); list.layout(0, 0, 1000, 400)
        return controller to list
    }

    /** Opens the products page and taps pay on its selected product (Alipay); returns the page once an order or a login is under way. */
    private fun tapPay(page: ActivityController<SubMultiProductsActivity>? = null): ActivityController<SubMultiProductsActivity> {
        // Opens a new page unless the caller passes one, which lets a second tap reuse the first
        // page's state.
        val controller = page ?: openPage().first
        // A ticked renewal box lets pay go straight on; unticked, the page first asks for the
        // renewal agreement, as confirmingTheRenewalAgreementPaysTheProductSelectedThen shows.
        controller.get().findViewById<android.widget.CheckBox>(R.id.sub_renewal_check_box).isChecked = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the tap debounce
        controller.get().findViewById<TextView>(R.id.sub_bt_pay).performClick()
        return controller
    }

    @Test
    fun theServedCatalogueShowsItsProductsWithPricesTextsAndBothChannels() {
        val (page, list) = openPage()
        // Reads the text of view id in list row number row.
        val text = { row: Int, id: Int -> list.getChildAt(row).findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("Monthly VIP", "Lifetime VIP"), (0..1).map { text(it, R.id.sub_name) })
        assertEquals(listOf("¥18", "¥30", "Renews monthly, cancel at any time", "Most popular"),
            listOf(R.id.sub_price, R.id.sub_origin_price, R.id.sub_describe, R.id.sub_script).map { text(0, it) })
        val view = { id: Int -> page.get().findViewById<TextView>(id) }
        assertEquals("Subscribe now" to "Save 40%", view(R.id.sub_bt_pay).text.toString() to view(R.id.sub_bt_pay_script).text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.rbAliPay, R.id.rbWxPay).map { view(it).visibility })
        // The renewal hint under the product is formatted with the price "18" and the period
        // "month".
        assertEquals(app.getString(R.string.pay_string_renewal_hint, "18", "month"), view(R.id.sub_renewal_price_under_product).text.toString())

        // Selecting row 1, the lifetime product, switches the button to "Buy now" and hides the
        // renewal hint. INVISIBLE keeps the hint's space in the layout.
        list.getChildAt(1).findViewById<View>(R.id.sub_item_box).performClick()
        assertEquals("¥128", text(1, R.id.sub_price))
        assertEquals("Buy now", view(R.id.sub_bt_pay).text.toString())
        assertEquals(View.INVISIBLE, view(R.id.sub_renewal_price_under_product).visibility)
    }

    @Test
    fun theOriginalPriceIsStruckThroughAndStaysAntiAliased() {
        val paint = openPage().second.getChildAt(0).findViewById<TextView>(R.id.sub_origin_price).paint
        // Both paint flags must hold at once.
        assertTrue(paint.isStrikeThruText && paint.isAntiAlias)
    }

    @Test
    fun unpaidAttemptFailsAndTheApprovedSigningMakesVipWhoPassesTheHomeGate() {
        // Logged in, so the pay tap places an order instead of starting a login.
        runBlocking { PayAuth.login(PayAuth.LOGIN_TYPE_MOBILE, "code", null, null) }
        val before = StandIns.pay.lastOrderId()
        val page = tapPay()
        // the push SDK's start-up toast may come first: wait for this one's own
        waitUntil { StandIns.pay.lastOrderId() != before && ShadowToast.showedToast(app.getString(R.string.sub_not_install_zfb)) }
        assertFalse(PaySdk.isVip())

        // With this package installed, the second tap starts an activity whose data has the
        // alipays scheme.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        tapPay(page)
        waitUntil { shadowOf(app).nextStartedActivity?.data?.scheme == "alipays" }
        shadowOf(Looper.getMainLooper()).idle()
        page.pause() // the user signs on the Alipay page, then comes back
        // The latest order is approved while the page is paused, so its resume finds the order
        // paid and the user turns VIP.
        StandIns.pay.approve(StandIns.pay.lastOrderId())
        page.resume()
        waitUntil { PaySdk.isVip() }

        // The home screen's gates now pass: cv_fruit starts ClassifyActivity, and the title-bar
        // back button starts PayVipUserInfoActivity.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(com.velladex.photoidentifymaster.R.id.cv_fruit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ClassifyActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        home.findViewById<View>(com.velladex.photoidentifymaster.R.id.title_bar_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PayVipUserInfoActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun payingLoggedOutLogsInWithTheSimNumber() {
        // Gives the one-key login a SIM number to read.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("13812345678")
        assertFalse(PaySdk.isLogin())
        val page = openPage().first
        val logout = page.get().findViewById<TextView>(R.id.btn_login)
        waitUntil { logout.visibility == View.GONE } // no log-out button while nobody is logged in
        tapPay(page)
        // Paying while logged out opens the carrier login page; agreeing there logs in with the
        // SIM number.
        carrierPage().agreeAndLogIn()
        waitUntil { PaySdk.isLogin() }
        // Logged in, but no order has been approved, so the user is still not VIP.
        assertFalse(PaySdk.isVip())
        // the login prompt goes; the log-out button shows and reads as one
        waitUntil { page.get().findViewById<View>(R.id.head_img).visibility == View.GONE }
        assertEquals(View.VISIBLE to app.getString(R.string.logout), logout.visibility to logout.text.toString())
    }

    @Test
    fun aOneTimeAlipayPurchaseThatFailsKeepsThePageAndTheUserNonVip() {
        runBlocking { PayAuth.login(PayAuth.LOGIN_TYPE_MOBILE, "code", null, null) }
        val (page, list) = openPage()
        // Selects the lifetime product; the renewal box is not ticked for this purchase.
        list.getChildAt(1).findViewById<View>(R.id.sub_item_box).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the tap debounce
        page.get().findViewById<TextView>(R.id.sub_bt_pay).performClick()
        waitUntil { ShadowToast.showedToast(app.getString(R.string.str_vip_pay_error)) }
        // Idles another second, so a late success toast would be caught by the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(ShadowToast.showedToast(app.getString(R.string.str_pay_success)))
        assertFalse(page.get().isFinishing)
        assertFalse(PaySdk.isVip())
    }

    @Test
    fun confirmingTheRenewalAgreementPaysTheProductSelectedThen() {
        runBlocking { PayAuth.login(PayAuth.LOGIN_TYPE_MOBILE, "code", null, null) }
        // The lifetime product is normally skuType 1; set to 2, two subscriptions are on offer.
        val lifetime = StandIns.pay.sku("vip-lifetime-ali").apply { put("skuType", 2) } // a second subscription
        val monthly = StandIns.pay.sku("vip-month-ali")
        // Dropping the cached multiple-products page data makes openPage load the changed
        // catalogue.
        PaySdkManager.clearLocalDataByPage(PaySdkManager.PAGE_MULTIPLE) // the page reads its products afresh
        try {
            val (page, list) = openPage()
            val pay = page.get().findViewById<TextView>(R.id.sub_bt_pay)
            // Looked up afresh on every call, because the agreement is a new dialog each time pay
            // asks.
            val agreement = { page.get().supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag("FragmentProtocolDialog") as DialogFragment }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the tap debounce
            pay.performClick() // the renewal box is unticked: the agreement asks first; the user leaves it
            shadowOf(Looper.getMainLooper()).idle()
            agreement().dismiss()
            list.getChildAt(1).findViewById<View>(R.id.sub_item_box).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The lifetime product is selected now, so the agreement opens again for it.
            pay.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            monthly["id"] = "gone" // an order for the monthly product would now fail
            val before = StandIns.pay.lastOrderId()
            agreement().requireView().findViewById<View>(R.id.sub_confirm).performClick()
            // An order can only be placed for the lifetime product, because the monthly id no
            // longer matches. A new order id therefore shows that confirming paid the product
            // selected at the second tap.
            waitUntil { StandIns.pay.lastOrderId() != before }
        } finally {
            // Restores the shared catalogue, so other tests see the original products.
            monthly["id"] = "vip-month-ali"
            lifetime["skuType"] = 1
            PaySdkManager.clearLocalDataByPage(PaySdkManager.PAGE_MULTIPLE)
        }
    }

    @Test
    fun aRecreatedPageHoldsOneProductsFragment() {
        val (controller, _) = openPage()
        controller.recreate()
        // The recreated activity must hold exactly one fragment, not a restored one plus a new
        // one.
        assertEquals(1, controller.get().supportFragmentManager.fragments.size)
    }

    /** Taps the products page's agreement link that reads [name]; gives the page it starts. */
    private fun tapAgreementLink(name: String): Intent {
        val page = Robolectric.buildActivity(SubMultiProductsActivity::class.java).setup().get()
        val protocol = page.findViewById<TextView>(R.id.tv_protocol)
        waitUntil { protocol.text is Spanned } // the links are set once the products are in
        val text = protocol.text as Spanned
        // getSpans at the name's first offset returns the link covering it; single() fails if
        // there is none or more than one.
        val at = text.indexOf(name)
        text.getSpans(at, at, ClickableSpan::class.java).single().onClick(protocol)
        // Pops the intent the link started from the application.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun renewalAgreementLinkOpensTheRenewalAgreement() {
        val started = tapAgreementLink(app.getString(R.string.sub_auto_renewal_protocol))
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals("https://static.vendor.example/app/renewal.html", started.getStringExtra("url"))
        assertEquals(app.getString(R.string.sub_auto_renewal_protocol), started.getStringExtra("title_string"))
    }

    @Test
    fun userAgreementLinkOpensTheAgreementPage() {
        val started = tapAgreementLink(app.getString(R.string.vip_user_agreement))
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals("https://static.vendor.example/app/agreement.html", started.getStringExtra("url"))
        // The title extra is the plain text "User Agreement".
        assertEquals("User Agreement", started.getStringExtra("title_string"))
    }
}
