/*
 * Checks where a tap on the home screen's fruit card ends up. The gateway receives a
 * classify_enter event, and its sign field must equal an MD5 hex digest recomputed here from fixed
 * strings, the app key resource and the event's own ts. The report server receives /adtrack
 * requests for classify_enter and, once the products page is built, for pay_show. Both checks use
 * bounded polling loops that advance the loopers and sleep briefly. They count only entries added
 * after the starting sizes recorded at the top.
 */
package com.telvotor.identify.base.report

import android.os.Looper
import android.view.View
import com.telvotor.identify.AppSDKInitializer
import com.telvotor.identify.main.MainActivity
import com.velladex.photoidentifymaster.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns
import java.security.MessageDigest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReportingTest {

    @Test
    fun aHomeCardTapIsUploadedSigned() {
        StandIns.start()
        // the stand-ins serve every test: only what reaches them from here on is this test's
        val events = StandIns.gateway.events.size
        val requests = StandIns.report.requests.size
        // Init runs after the counts are taken, so anything it sends counts toward this test.
        AppSDKInitializer(RuntimeEnvironment.getApplication()).initialize()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.cv_fruit).performClick()

        // Each call re-reads the gateway's list, so every loop round sees new arrivals.
        fun upload() = StandIns.gateway.events.drop(events).firstOrNull { it.params.get("key")?.asString == "classify_enter" }
        // Polls for at most 50 rounds; if nothing arrives, the !! on the next line fails the test.
        for (i in 0 until 50) {
            if (upload() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        val upload = upload()!!
        assertEquals("fruit", upload.params.get("click").asString)
        // the signature: MD5 of token, package, app key, time and secret
        val raw = "YOUR_REPORT_TOKEN" + "com.velladex.photoidentifymaster" + home.getString(R.string.ENCRYPT_MD5_APP_KEY) + upload.ts + "YOUR_SIGN_SECRET"
        // Writes each of the 16 digest bytes as two lowercase hex digits (byte 0x0a gives "0a"),
        // giving 32 characters.
        val sign = MessageDigest.getInstance("MD5").digest(raw.toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(sign, upload.sign)
        // the report SDK's server records the tap and the pay page's show with their parameters
        Robolectric.buildActivity(com.ixrivia.pay.ui.SubMultiProductsActivity::class.java).setup()
        fun tracked(key: String) = StandIns.report.requests.drop(requests).firstOrNull { it.path == "/adtrack" && it.body.contains("\"$key\"") }
        for (i in 0 until 50) {
            if (tracked("classify_enter") != null && tracked("pay_show") != null) break
            // The dispatcher posts to its own looper, so that looper is advanced along with the
            // main one.
            shadowOf(app.track.ReportDispatcher.handler.looper).idleFor(Duration.ofSeconds(2))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        assertTrue(tracked("classify_enter")!!.body.contains("\"click\":\"fruit\""))
        assertTrue(tracked("pay_show") != null)
    }
}
