/*
 * Robolectric tests of PaySdk payments, subscription queries and push messages against a local
 * PayServer. setUp starts the SDK the same way as in a fresh process and adds the sku
 * "vip"/"sub-h5". The pay helper starts a payment and waits until the SDK opens the payment page
 * outside the app. It can approve the order on the server, and it then pauses and resumes the
 * activity as a returning user would, which makes the SDK settle the order through onSuccess or
 * onFailed. The other tests call the query and push APIs directly inside runBlocking.
 */
package com.tools.pay

import android.app.Application
import androidx.activity.ComponentActivity
import org.robolectric.RuntimeEnvironment
import com.tools.pay.entity.Sku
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.PayServer
import testing.createManifestProviders
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaySdkTest {
    private val server = PayServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        System.setProperty("app.server", server.url())
        createManifestProviders(app) // as Android does at the process start (the report SDK's provider gives the pay report its context)
        var ready = false
        PaySdk.init(app, PayConfig(pushConfig = PushConfig("key", "secret"))) { _, _ -> ready = true }
        waitUntil { ready }
        server.addSku("vip", "sub-h5", 10, 2, 1800)
    }

    @After
    fun tearDown() = server.stop()

    /** Pays the page's sku on the page it opens outside the app; approve decides the payment before the user returns. */
    private fun pay(approve: Boolean, page: String = "vip", scheme: String = "alipays"): Pair<Sku?, Int?> {
        // single() requires the page to offer exactly one sku.
        val sku = runBlocking { PaySdk.querySkus(page) }.single()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        var paid: Sku? = null
        var failure: Int? = null
        PaySdk.pay(activity.get(), sku, onSuccess = { paid = it }, onFailed = { _, code, _ -> failure = code })
        // The SDK starts the external page asynchronously; the scheme of its intent ("alipays" by
        // default, "http" for the web channel) shows which page was chosen.
        waitUntil { shadowOf(app).nextStartedActivity?.data?.scheme == scheme }
        // Approval has to come before the resume, because the resume is what makes the SDK check
        // the order.
        if (approve) server.approve(server.lastOrderId())
        activity.pause().resume()
        waitUntil { paid != null || failure != null }
        return paid to failure
    }

    @Test
    fun unpaidOrderFails() {
        // An order that was never approved fails with code -1 and returns no sku.
        assertEquals(null to -1, pay(approve = false))
        assertFalse(PaySdk.isVip())
        assertFalse(runBlocking { PaySdk.isOnSubscribe() })
    }

    @Test
    fun approvedOrderMakesVipAndCancelShowsOnNextQuery() {
        assertEquals("sub-h5", pay(approve = true).first?.id)
        assertTrue(PaySdk.isVip())
        runBlocking {
            // The subscription starts with renewalStatus 1; after the cancel the next query
            // returns 0, and the purchase record still lists sub-h5.
            val info = PaySdk.querySubscribeInfo(10)!!
            assertEquals(1, info.renewalStatus)
            assertTrue(PaySdk.cancelSubscribeBySubId(info.subId!!.toLong())!!.message!!.isSuccess)
            assertEquals(0, PaySdk.querySubscribeInfo(10)!!.renewalStatus)
            assertFalse(PaySdk.isOnSubscribe())
            assertEquals(listOf("sub-h5"), PaySdk.querySubscribeRecord()!!.map { it.title })
        }
    }

    @Test
    fun channel12OrderIsPaidOnThePageTheServerGives() {
        server.addSku("web", "vip-web", 12, 1, 1800)
        assertEquals(null to -1, pay(approve = false, page = "web", scheme = "http"))
        assertEquals("vip-web", pay(approve = true, page = "web", scheme = "http").first?.id)
    }

    @Test
    fun absentWeChatAppIsReported() {
        // With no WeChat app on the Robolectric device, this sku's payment fails with -10 before
        // any page opens.
        server.addSku("wx", "sub-wx", 0, 2, 1800)
        val sku = runBlocking { PaySdk.querySkus("wx") }.single()
        var failure: Int? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        PaySdk.pay(activity, sku, onSuccess = {}, onFailed = { _, code, _ -> failure = code })
        waitUntil { failure != null }
        assertEquals(-10, failure)
    }

    /** An app whose manifest names no version starts the SDK all the same. */
    @Test
    fun appWithoutVersionNameStarts() {
        // Removing the package's version name and clearing the value TokenHasher caches makes init
        // read the missing name, as at a process start.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = null
        TokenHasher.appVersion = null // as at a process start
        var ready = false
        PaySdk.init(app, PayConfig(pushConfig = PushConfig("key", "secret"))) { _, _ -> ready = true }
        waitUntil { ready }
        // Cleared again so that the tests that follow do not keep the null-version value.
        TokenHasher.appVersion = null
    }

    @Test
    fun pushPagesAndReadState() = runBlocking {
        for (i in 1..3) server.addNotice("t$i", "m$i")
        // Pages of two, newest first. The late notice added between the two calls does not shift
        // page two, yet the unread count of 4 includes it. Marking first[0] read lowers the count
        // to 3.
        val first = PayPush.getMessageList(1, 2)
        server.addNotice("late", "after the first page")
        val second = PayPush.getMessageList(2, 2)
        // newest first; the second page is read against the first page's snapshot
        assertEquals(listOf("t3", "t2", "t1"), (first + second).map { it.title })
        assertEquals(4, PayPush.getUnReadCount())
        assertTrue(PayPush.markRead(first[0].id))
        assertTrue(PayPush.getMessageById(first[0].id)!!.isRead)
        assertEquals(3, PayPush.getUnReadCount())
    }
}
