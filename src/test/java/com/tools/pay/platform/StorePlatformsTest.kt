/*
 * Tests of Honor and Huawei sign-in and store payment through PaySdk, with the vendors' Iap
 * classes serving products from static lists. setUp sets ReportCore.app directly instead of
 * creating providers, then starts PaySdk with a default PayConfig. signIn installs the vendor's
 * package and adds a device account of that package's type. login and payAndLeaveStorePage drive
 * one SDK call and wait for its listener. storeSku ties a server sku to a store product id, so
 * that querying skus pulls the store's prices. tearDown empties both static product lists so that
 * no product reaches the next test.
 */
package com.tools.pay.platform

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.pm.PackageInfo
import androidx.activity.ComponentActivity
import com.tools.pay.LoginListener
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.tools.pay.entity.User
import com.xhroi.report.sdk.ReportCore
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
import standin.PayServer
import testing.waitUntil
import com.hihonor.iap.sdk.Iap as HonorIap
import com.hihonor.iap.sdk.bean.ProductInfo as HonorProduct
import com.huawei.hms.iap.Iap as HuaweiIap
import com.huawei.hms.iap.entity.ProductInfo as HuaweiProduct

/** The Honor (channel 7) and Huawei (channel 5) platforms through PaySdk, over the vendor SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorePlatformsTest {
    private val server = PayServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        System.setProperty("app.server", server.url())
        ReportCore.app = app // as the report SDK's start-up provider sets it
        var ready = false
        PaySdk.init(app, PayConfig()) { _, _ -> ready = true }
        waitUntil { ready }
    }

    @After
    fun tearDown() {
        server.stop()
        // storeProducts is static and outlives the test, so it is emptied here.
        HonorIap.storeProducts.clear()
        HuaweiIap.storeProducts.clear()
    }

    /** The vendor's app is on the device, signed in with an account. */
    private fun signIn(vendorPackage: String, account: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = vendorPackage })
        // The account type is the vendor package, which is the type under which the account is
        // looked up as the device's vendor account.
        shadowOf(AccountManager.get(app)).addAccount(Account(account, vendorPackage))
    }

    private fun login(start: (Activity, LoginListener) -> Unit): User? {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var done = false
        var signedIn: User? = null
        // onError ends the wait with signedIn still null; that is how a failed sign-in shows.
        start(activity, object : LoginListener {
            override fun onStart() {}
            override fun onError(code: Int, messageInfo: String, tip: String) { done = true }
            override fun onSuccess(user: User?) { signedIn = user; done = true }
        })
        waitUntil { done }
        return signedIn
    }

    /** A subscription sku on the channel, sold in the store as "vip.month". */
    private fun storeSku(channel: Int): Sku {
        server.addSku("vip", "month", channel, 2, 1800)
        // thirdSkuId links the server sku to the store product "vip.month"; without it,
        // autoQueryThirdSku has no store product to fetch.
        server.sku("month")["thirdSkuId"] = "vip.month"
        return runBlocking { PaySdk.querySkus("vip", autoQueryThirdSku = true) }.single()
    }

    /** Pays for the sku; the user leaves the store's purchase page without paying. */
    private fun payAndLeaveStorePage(sku: Sku): Int? {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var paid = false
        var failure: Int? = null
        PaySdk.pay(activity, sku, onSuccess = { paid = true }, onFailed = { _, code, _ -> failure = code })
        // The SDK opens the store's purchase page for a result; answering RESULT_CANCELED is the
        // user leaving without paying.
        val page = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_CANCELED, null)
        waitUntil { paid || failure != null }
        return failure
    }

    @Test
    fun honorLoginSignsInTheDeviceAccount() {
        signIn("com.hihonor.id", "ann@honor")
        // The platform user id ends with the device account's name, ann@honor.
        assertEquals("9:ann@honor", login { activity, listener -> PaySdk.loginHonor(activity, listener) }?.paymentThirdPlatformUserId)
    }

    /** Without the Honor ID app silent sign-in fails (not with 55 or 31): the listener hears of it. */
    @Test
    fun honorLoginWithoutHonorIdEndsInAnError() {
        assertEquals(null, login { activity, listener -> PaySdk.loginHonor(activity, listener) })
    }

    @Test
    fun honorSkuTakesTheStorePricesAndItsPurchaseStaysUnpaid() {
        signIn("com.hihonor.id", "ann@honor")
        // Store prices are divided by 10,000: 12,990,000 gives 1299 and 25,000,000 gives 2500. The
        // product has no trial price, so the trial price falls back to the show price, 1299.
        HonorIap.storeProducts += HonorProduct("vip.month", 2, 12_990_000, 25_000_000)
        val sku = storeSku(7)
        assertEquals(listOf(1299L, 2500L, 1299L), listOf(sku.honorShowPrice(), sku.honorSubPrice(), sku.honorTrialPrice()))
        // Leaving Honor's purchase page fails with code 80001, and the user does not become VIP.
        assertEquals(80001, payAndLeaveStorePage(sku))
        assertFalse(PaySdk.isVip())
    }

    @Test
    fun huaweiLoginSignsInTheDeviceAccount() {
        signIn("com.huawei.hwid", "bob@huawei")
        assertEquals("5:bob@huawei", login { activity, listener -> PaySdk.loginHuawei(activity, listener) }?.paymentThirdPlatformUserId)
    }

    @Test
    fun huaweiSkuTakesTheStorePricesAndItsPurchaseStaysUnpaid() {
        signIn("com.huawei.hwid", "bob@huawei")
        // The fifth value, 990,000, is a trial price of 99, which makes isHuaweiOnTrial true;
        // leaving the page fails with -2.
        HuaweiIap.storeProducts += HuaweiProduct("vip.month", 2, 12_990_000, 25_000_000, 990_000)
        val sku = storeSku(5)
        assertTrue(isHuaweiOnTrial(sku))
        assertEquals(listOf(1299L, 2500L, 99L), listOf(huaweiShowPrice(sku), huaweiSubPrice(sku), huaweiTrialPrice(sku)))
        assertEquals(-2, payAndLeaveStorePage(sku))
        assertFalse(PaySdk.isVip())
    }
}
