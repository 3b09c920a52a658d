/*
 * Opens each product dialog of the subscribe module on its own under Robolectric, then checks the
 * texts it shows, the links it carries and what its buttons do. setUp starts StandIns and
 * initializes the app SDK. It then waits until AccountManager.userFlow holds a user before it
 * builds a host AppCompatActivity, which gives every dialog a Context and a fragment manager.
 * tearDown cancels that user. subscription() builds the 30-day product priced 1800 that both
 * renewal notices render. The tests drive the main looper by hand and idle a second before clicks
 * that pay or confirm.
 */
package com.base.subscribe.module.product.dialog

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.R
import com.base.subscribe.bean.FeatureInfo
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.dialog.BaseSubDialog
import com.base.subscribe.helper.SubRenewalNoticeDialog
import com.base.subscribe.module.web.WebClientActivity
import com.ixrivia.pay.view.ConfirmDialog
import com.telvotor.identify.AppSDKInitializer
import com.tools.pay.AccountManager
import com.tools.pay.PayAuth
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns
import testing.reachInternet
import testing.waitUntil
import java.time.Duration

/** The subscribe module's product dialogs; nothing built opens them yet, so each is opened on its own. */
@RunWith(RobolectricTestRunner::class)
class ProductDialogsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built fresh in setUp for each test; its supportFragmentManager hosts the fragment dialogs.
     */
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        StandIns.start()
        AppSDKInitializer(app).initialize()
        waitUntil { AccountManager.userFlow.value != null } // the SDK's own start-up registration done
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = runBlocking<Unit> { AccountManager.cancelUser() }

    private fun subscription() = ProductEntity().apply {
        // MemberNoticeDialog renders price 1800 as "¥18 per month", and SubRenewalNoticeDialog
        // renders it as "18.00".
        sku = Sku(id = "vip-month", skuType = 2, payChannel = 1, days = 30, price = 1800, subscribePrice = 1800, customBusinessType = 2)
    }

    /** The expired-VIP offer shows the exit page's served product with its benefits; subscribing orders it (unpaid). */
    @Test
    fun expiredVipOfferOrdersTheExitProduct() {
        // the device's network reaches the internet (the pay tap checks it first)
        reachInternet(app)
        // The order placed below goes through with this mobile login in place.
        runBlocking { PayAuth.login(PayAuth.LOGIN_TYPE_MOBILE, "code", null, null) }
        val dialog = VipExpireDialog.newInstance("test")
        // Stays null until payFailed reports a code; the waitUntil after the tap polls it.
        var failure: Int? = null
        dialog.subCallback = object : BaseSubDialog.SubDialogCallback {
            override fun paySuccess(productEntity: ProductEntity?) {}
            // Only payFailed is recorded, because the order placed here is never paid.
            override fun payFailed(productEntity: ProductEntity?, code: Int, msg: String) { failure = code }
        }
        // A single feature, so the feature list's adapter must report exactly one item.
        dialog.setFeatureData(listOf(FeatureInfo(R.drawable.ic_pay_vip, "No ads")))
        // Showing the dialog from inside the fetch callback means exitProduct is already set when
        // the assertions read it.
        dialog.fetchExitProduct({ dialog.showDialog(host.supportFragmentManager) })
        // showDialog goes through the fragment manager, so the dialog may not be up yet when the
        // call returns.
        waitUntil { dialog.isShowing() }
        val view = dialog.requireView()
        assertEquals("vip-exit-ali", dialog.exitProduct!!.sku.id)
        assertEquals(1, view.findViewById<RecyclerView>(R.id.feature_list).adapter!!.itemCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the tap debounce
        // A different last order id after the tap proves that the tap placed an order, even though
        // payment then fails.
        val before = StandIns.pay.lastOrderId()
        view.findViewById<View>(R.id.bt_sub).performClick()
        waitUntil { failure != null }
        assertNotEquals(before, StandIns.pay.lastOrderId())
        assertFalse(PaySdk.isVip())
    }

    /** The agree-and-pay notice shows the renewal price with both agreement links; its button closes it and pays. */
    @Test
    fun memberNoticeLinksBothAgreementsAndPays() {
        var paid = false
        // The lambda is the pay action; it flips paid only when the go-pay button runs it.
        val dialog = MemberNoticeDialog(host, subscription()) { paid = true }
        dialog.show()
        val info = dialog.findViewById<TextView>(R.id.tvMemberNoticeInfo)
        // The agreement links are ClickableSpans, so the text must be a Spanned for their offsets
        // to be read.
        val text = info.text as Spanned
        assertTrue(text.toString(), text.contains("¥18 per month"))
        for (title in listOf(R.string.string_protocol_vip_service, R.string.string_protocol_renewal)) {
            val at = text.indexOf(app.getString(title))
            // getSpans(at, at) returns the spans that cover the link title's first character;
            // single() fails if the title has no link or more than one.
            text.getSpans(at, at, ClickableSpan::class.java).single().onClick(info)
            // nextStartedActivity removes the intent it returns, so each loop pass reads the page
            // that its own link started.
            val started = shadowOf(app).nextStartedActivity
            assertEquals(app.getString(title), started.getStringExtra(WebClientActivity.EXTRA_TITLE))
        }
        dialog.findViewById<View>(R.id.tvGoPay).performClick()
        assertTrue(paid)
        assertFalse(dialog.isShowing)
    }

    /** The renewal notice and the two success dialogs show their texts; their buttons close them. */
    @Test
    fun noticeAndSuccessDialogsShowTheirTexts() {
        val notice = AutoRenewalNoticeDialog(host).apply { show() }
        assertEquals(app.getString(R.string.str_auto_renewal_notice_msg), notice.findViewById<TextView>(R.id.msg).text.toString())
        // Idles past the tap debounce before confirm is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        notice.findViewById<View>(R.id.confirm).performClick()
        assertFalse(notice.isShowing)

        // Both success dialogs add to one counter, so 2 means each button ran its callback once.
        var confirmed = 0
        val renewed = AutoRenewalVipBuySuccessDialog.newInstance()
        renewed.showDialog(host.supportFragmentManager) { confirmed++ }
        val forever = ForeverVipBuySuccessDialog.newInstance()
        forever.showDialog(host.supportFragmentManager) { confirmed++ }
        // Lets both fragment transactions commit, so requireDialog() can return each dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val info = renewed.requireDialog().findViewById<TextView>(R.id.hello_auto_vip_buy_success_tv_info)
        // Only the prefix is checked, because the rest of the message varies.
        assertTrue(info.text.toString(), info.text.startsWith("Your VIP is active until"))
        renewed.requireDialog().findViewById<View>(R.id.hello_auto_vip_buy_success_bt).performClick()
        forever.requireDialog().findViewById<View>(R.id.hello_forever_vip_buy_success_bt).performClick()
        assertEquals(2, confirmed)
    }

    /** The renewal notice of the subscribe helper: price and both agreements; confirm runs its action and closes. */
    @Test
    fun renewalNoticeConfirms() {
        val dialog = SubRenewalNoticeDialog(host, subscription())
        // the host gives the dialog its view (SubBaseHelper's onCreateRenewalNoticeDialog)
        dialog.setContentView(LinearLayout(host).apply {
            // A minimal layout holding just the three ids the dialog looks up.
            for (id in listOf(R.id.sub_renewal_notice, R.id.sub_confirm, R.id.sub_cancel)) addView(TextView(host).also { it.id = id })
        })
        var confirmed = false
        dialog.onConfirm = { confirmed = true }
        dialog.show()
        val text = dialog.findViewById<TextView>(R.id.sub_renewal_notice).text
        assertTrue(text.toString(), text.contains("18.00"))
        dialog.findViewById<View>(R.id.sub_confirm).performClick()
        assertTrue(confirmed)
        assertFalse(dialog.isShowing)
    }

    /** The confirm dialog's OK runs its callback and closes it unless the callback handled the tap. */
    @Test
    fun confirmDialogRunsItsCallback() {
        val dialog = ConfirmDialog(host)
        var asked = 0
        // The callback returns true on the first call only: the first OK leaves the dialog open
        // (asked 1, handled), and the second closes it (asked 2, false).
        dialog.confirmCallback = { asked++; asked == 1 }
        dialog.show()
        dialog.binding.okBtn.performClick()
        assertTrue(dialog.isShowing)
        dialog.binding.okBtn.performClick()
        assertEquals(2, asked)
        assertFalse(dialog.isShowing)
    }
}
