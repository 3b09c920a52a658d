/*
 * Robolectric tests of the push-message list page, its detail page and MessageViewModel, run
 * against a local PayServer that the SDK reaches through the "app.server" system property. setUp
 * creates the manifest's providers, starts PaySdk and waits for its ready callback, then registers
 * the test on BusHub so that onUnread records every UnreadEvent. Each test seeds notices on the
 * server and then drives the activities or the view model. waitUntil runs the main looper until
 * the asynchronous loads land. tearDown unregisters from BusHub before it stops the server.
 */
package com.telvotor.identify.push

import android.content.Intent
import android.view.View
import android.widget.TextView
import bus.BusHub
import com.tools.pay.PayConfig
import com.tools.pay.PayPush
import com.tools.pay.PaySdk
import com.tools.pay.PushConfig
import com.velladex.photoidentifymaster.R
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.PayServer
import u7.UnreadEvent
import x7.MessageAdapter
import testing.createManifestProviders
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    private val server = PayServer()
    private val unreadEvents = mutableListOf<UnreadEvent>()

    /**
     * BusHub calls this for each posted UnreadEvent once setUp has registered the test; events
     * pile up until a test clears the list.
     */
    @Subscribe
    fun onUnread(event: UnreadEvent) {
        unreadEvents += event
    }

    @Before
    fun setUp() {
        System.setProperty("app.server", server.url())
        createManifestProviders(RuntimeEnvironment.getApplication())
        var ready = false
        // The PayPush calls in the tests need a started SDK, so setUp blocks, running the main
        // looper, until the init callback sets ready.
        PaySdk.init(RuntimeEnvironment.getApplication(), PayConfig(pushConfig = PushConfig("key", "secret"))) { _, _ -> ready = true }
        waitUntil { ready }
        BusHub.getDefault().register(this)
    }

    @After
    fun tearDown() {
        BusHub.getDefault().unregister(this)
        server.stop()
    }

    private fun openList(): Pair<MessageListActivity, MessageAdapter> {
        val list = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        // The cast holds only while the list page's RecyclerView adapter is a MessageAdapter.
        return list to list.binding.recyclerView.adapter as MessageAdapter
    }

    @Test
    fun openingAnUnreadMessageMarksItReadInListAndCount() {
        for (i in 1..3) server.addNotice("t$i", "m$i")
        // The list comes newest first, so last() is t1; marking it read leaves the unread flags
        // [t3, t2, t1] = [false, false, true] and an unread count of 2.
        runBlocking { PayPush.markRead(PayPush.getMessageList(1, 10).last().id) }
        val (list, adapter) = openList()
        waitUntil { adapter.items.size == 3 }
        assertEquals(listOf(false, false, true), adapter.items.map { it.isRead })
        assertTrue(unreadEvents.isNotEmpty())
        assertEquals(2, runBlocking { PayPush.getUnReadCount() })

        unreadEvents.clear()
        // Adapter position 1 shows items[0], t3: the detail page opened from it shows t3, and
        // afterwards items[0] turns read.
        val row = list.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.unread_flag).visibility)
        row.performClick()
        // Robolectric records the started intent without launching it, so the detail activity is
        // built from that intent by hand.
        val intent: Intent = shadowOf(list).nextStartedActivity
        val detail = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
        val text = { id: Int -> detail.findViewById<TextView>(id).text.toString() }
        assertEquals("t3" to "m3", text(R.id.tv_title) to text(R.id.tv_content))
        // Marking the message read reaches the list through a later UnreadEvent, so the test waits
        // for one before it checks the adapter.
        waitUntil { unreadEvents.isNotEmpty() }
        assertTrue(adapter.items[0].isRead)
        assertEquals(1, runBlocking { PayPush.getUnReadCount() })
    }

    @Test
    fun listLoadsTenAPageAndTheNextPageOnScroll() {
        // Twelve notices fill page one (t12..t3) and leave t2 and t1 for page two.
        for (i in 1..12) server.addNotice("t$i", "m$i")
        val (list, adapter) = openList()
        waitUntil { adapter.items.isNotEmpty() }
        assertEquals(10, adapter.items.size)
        // Scrolling to the eleventh row is what requests page two; waitUntil then runs the main
        // looper until both rows arrive.
        list.binding.recyclerView.scrollToPosition(10)
        waitUntil { adapter.items.size == 12 }
        assertEquals(listOf("t12", "t1"), listOf(adapter.items.first().title, adapter.items.last().title))
    }

    @Test
    fun reloadAndLoadMoreAfterAnEmptyFirstPageAskForPageOne() {
        val model = MessageViewModel()
        val pages = mutableListOf<List<String?>>()
        // observeForever needs no lifecycle owner; each emission's second holds that load's
        // messages, and their titles are recorded in order.
        model.messageListLiveData.observeForever { pages.add(it.second.map { m -> m.title }) }
        // Each load waits for exactly one new emission, so pages[k] is the result of the k-th
        // call.
        fun load(more: Boolean) { val n = pages.size; model.loadMessages(more); waitUntil { pages.size > n } }
        load(false)
        for (i in 1..12) server.addNotice("t$i", "m$i")
        load(true)
        load(true)
        load(false)
        // Trace: load(false) on an empty server gives []; load(true) after that empty page asks
        // for page one, giving t12..t3; the next load(true) gives t2, t1; load(false) starts again
        // at page one.
        assertEquals(listOf(emptyList(), (12 downTo 3).map { "t$it" }, listOf("t2", "t1"), (12 downTo 3).map { "t$it" }), pages)
    }
}
