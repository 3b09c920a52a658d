package com.base.subscribe.module.product

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.subscribe.ui.ProductListItem
import com.base.subscribe.R
import com.base.subscribe.SubCallback
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog
import com.telvotor.identify.AppSDKInitializer
import com.tools.pay.AccountManager
import com.tools.pay.PayAuth
import com.tools.pay.PaySdk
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandIns
import testing.reachInternet
import testing.waitUntil
import java.time.Duration

/** The multi- and single-product pages, each opened by its own launch (nothing built starts them). */
@RunWith(RobolectricTestRunner::class)
class ProductPagesTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        StandIns.start()
        AppSDKInitializer(app).initialize()
        waitUntil { AccountManager.userFlow.value != null } // the SDK's own start-up registration done
        // the device's network reaches the internet (the pay tap checks it first)
        reachInternet(app)
        runBlocking { PayAuth.login(PayAuth.LOGIN_TYPE_MOBILE, "code", null, null) }
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = runBlocking<Unit> { AccountManager.cancelUser() }

    /**
     * The served products of page1 (monthly, lifetime): the chosen subscription is paid (unpaid order)
     * through the agree-and-pay notice; leaving the page offers page2's product.
     */
    @Test
    fun multiProductPagePaysTheChosenProductAndOffersTheExitProduct() {
        MultProductActivity.launch(host, "test")
        val activity = Robolectric.buildActivity(MultProductActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val page = activity.supportFragmentManager.fragments.single() as MultProductFragment
        var failed: ProductEntity? = null
        page.subCallback = object : SubCallback {
            override fun paySuccess(source: String, productEntity: ProductEntity?) {}
            override fun payFailed(source: String, productEntity: ProductEntity?, code: Int, msg: String) { failed = productEntity }
        }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("vip-lifetime-ali", page.viewModel.findSelectedProduct()!!.sku.id)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // the subscription, which asks for the agreement
        assertEquals("vip-month-ali", page.viewModel.findSelectedProduct()!!.sku.id)

        val before = StandIns.pay.lastOrderId()
        activity.findViewById<View>(R.id.tvBottomBtn).performClick() // agreement not ticked yet
        val notice = ShadowDialog.getLatestDialog() as MemberNoticeDialog
        notice.findViewById<View>(R.id.tvGoPay).performClick()
        assertTrue(activity.findViewById<CheckBox>(R.id.cb_protocol).isChecked)
        waitUntil { failed != null }
        assertEquals("vip-month-ali", failed!!.sku.id)
        assertNotEquals(before, StandIns.pay.lastOrderId())
        assertTrue(ShadowToast.showedToast(app.getString(R.string.str_vip_pay_error)))
        assertFalse(PaySdk.isVip())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // the close countdown
        activity.onBackPressedDispatcher.onBackPressed()
        val exit = page.mExitDialog!!
        waitUntil { exit.isShowing }
        assertEquals("Monthly VIP offer", exit.requireView().findViewById<TextView>(R.id.tv_product_name).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the tap debounce
        exit.requireView().findViewById<View>(R.id.iv_close).performClick()
        assertTrue(activity.isFinishing)
    }

    /** With forced login and no host callback, a logged-out user's pay tap opens the built-in login page. */
    @Test
    fun multiProductPageOpensLoginForLoggedOutUserWithoutHostCallback() {
        MultProductActivity.launch(host, "test")
        val activity = Robolectric.buildActivity(MultProductActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        (activity.supportFragmentManager.fragments.single() as MultProductFragment).subCallback = null
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter?.itemCount == 2 }
        runBlocking { PaySdk.logout() } // after the page's load, so the set-up login's own user fetch is done
        assertFalse(PaySdk.isLogin())
        activity.findViewById<CheckBox>(R.id.cb_protocol).isChecked = true // agreed, so the tap goes on to pay
        activity.findViewById<View>(R.id.tvBottomBtn).performClick()
        assertEquals(ALiLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /** Recreating the multi-product page, as a rotation does, loads again and still lists each served product once. */
    @Test
    fun multiProductPageListsEachProductOnceWhenRecreated() {
        MultProductActivity.launch(host, "test")
        val page = Robolectric.buildActivity(MultProductActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        waitUntil { page.get().findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 2 }
        val loaded = (page.get().supportFragmentManager.fragments.single() as MultProductFragment).viewModel.uiState.value
        page.recreate()
        val viewModel = (page.get().supportFragmentManager.fragments.single() as MultProductFragment).viewModel
        waitUntil { viewModel.uiState.value.let { it is ProductListItem && it !== loaded } } // the recreated page's own load
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, page.get().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    /** The served single product of page4 (a day's offer): paying unticked shows the notice, whose button ticks and pays (unpaid). */
    @Test
    fun singleProductPagePaysThroughTheNotice() {
        SingleProductActivity.launch(host, "test")
        val activity = Robolectric.buildActivity(SingleProductActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val article = activity.findViewById<TextView>(R.id.vipSingleBottomTvArticle)
        waitUntil { article.text.isNotEmpty() }
        assertEquals("vip-single-ali", (activity.supportFragmentManager.fragments.single() as SingleProductFragment).mCurrentProduct!!.sku.id)

        val before = StandIns.pay.lastOrderId()
        activity.findViewById<View>(R.id.vipBtSubscribe).performClick()
        val notice = ShadowDialog.getLatestDialog() as MemberNoticeDialog
        notice.findViewById<View>(R.id.tvGoPay).performClick()
        assertTrue(activity.findViewById<View>(R.id.iv_agree).isSelected)
        waitUntil { ShadowToast.showedToast(app.getString(R.string.str_vip_pay_error)) }
        assertNotEquals(before, StandIns.pay.lastOrderId())
        assertFalse(PaySdk.isVip())
    }

    /** Recreating the single-product page, as a rotation does, keeps just the restored page. */
    @Test
    fun singleProductPageKeepsOneFragmentWhenRecreated() {
        SingleProductActivity.launch(host, "test")
        val page = Robolectric.buildActivity(SingleProductActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        page.recreate()
        assertEquals(1, page.get().supportFragmentManager.fragments.size)
    }
}
