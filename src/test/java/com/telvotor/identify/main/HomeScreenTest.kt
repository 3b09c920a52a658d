/*
 * Drives MainActivity after SDK set-up and reads which activity each tap starts. Paid cards lead
 * to the products page. The object card opens ClassifyActivity once and the products page after
 * that. The title-bar icons open the products page, settings and the message list. The unread
 * badge follows the messages held by StandIns.pay and is refreshed by posting UnreadEvent on the
 * bus.
 */
package com.telvotor.identify.main

import android.os.Looper
import com.ixrivia.pay.ui.SubMultiProductsActivity
import com.telvotor.identify.main.module.classify.ClassifyActivity
import com.velladex.photoidentifymaster.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.telvotor.identify.AppSDKInitializer
import org.robolectric.Shadows.shadowOf
import standin.StandIns

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @Before
    fun setUp() {
        StandIns.start()
        // the home screen comes after the user's consent and its SDK set-up
        AppSDKInitializer(RuntimeEnvironment.getApplication()).initialize()
    }

    /**
     * Idles first so a start posted by a click is recorded. nextStartedActivity also removes the
     * intent it returns, so each call yields the next start or null.
     */
    private fun nextStarted(activity: MainActivity): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun paidCardsAreGatedAndTheFirstObjectClassifyIsFree() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // For a user without VIP, a fruit tap goes to the products page.
        home.findViewById<android.view.View>(R.id.cv_fruit).performClick()
        assertEquals(SubMultiProductsActivity::class.java.name, nextStarted(home))

        home.findViewById<android.view.View>(R.id.cv_object).performClick()
        // The first object tap is free and opens the classifier directly.
        assertEquals(ClassifyActivity::class.java.name, nextStarted(home))
        // the free use is spent: the next object tap goes through the gate
        home.findViewById<android.view.View>(R.id.cv_object).performClick()
        assertEquals(SubMultiProductsActivity::class.java.name, nextStarted(home))
    }

    @Test
    fun vipIconOpensTheProductsPageForANonVipAndTheRightButtonsOpenTheirPages() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<android.view.View>(R.id.title_bar_back).performClick()
        // For a non-VIP user, the title_bar_back view opens the products page.
        assertEquals(SubMultiProductsActivity::class.java.name, nextStarted(home))
        home.findViewById<android.view.View>(R.id.iv_new_age).performClick()
        assertEquals(SettingsActivity::class.java.name, nextStarted(home))
        home.findViewById<android.view.View>(R.id.iv_qq_group).performClick()
        assertEquals(com.telvotor.identify.push.MessageListActivity::class.java.name, nextStarted(home))
    }

    @Test
    fun badgeFollowsTheUnreadMessages() {
        // The notice is added before the page is built, so the first load finds one unread
        // message.
        StandIns.pay.addNotice("hello", "first")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val badge = home.findViewById<android.view.View>(R.id.iv_badge)
        // Runs 20 rounds of 100 ms looper time with 20 ms sleeps, giving background work time to
        // post its result.
        fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(20) }
        settle()
        assertEquals(android.view.View.VISIBLE, badge.visibility)
        kotlinx.coroutines.runBlocking {
            // Marks as read every message on the first page of up to 10; the single notice fits on
            // it.
            com.tools.pay.PayPush.getMessageList(1, 10).forEach { com.tools.pay.PayPush.markRead(it.id) }
        }
        // Posting UnreadEvent prompts the page to read the unread state again.
        bus.BusHub.getDefault().post(u7.UnreadEvent())
        settle()
        assertEquals(android.view.View.GONE, badge.visibility)
    }
}
