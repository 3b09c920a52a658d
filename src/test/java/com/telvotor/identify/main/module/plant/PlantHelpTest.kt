/*
 * Opens PlantActivity under Robolectric and checks three things. The list loads two entries,
 * tapping the first opens an article whose rows come in each view type, and a failed load puts the
 * load-failed text in the description view.
 */
package com.telvotor.identify.main.module.plant

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvotor.identify.AppSDKInitializer
import com.velladex.photoidentifymaster.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlantHelpTest {

    @Before
    fun setUp() {
        StandIns.start()
        AppSDKInitializer(RuntimeEnvironment.getApplication()).initialize()
    }

    private fun settle(activity: PlantActivity, id: Int): RecyclerView {
        // Twenty rounds move the looper clock on 100 ms each and sleep 50 ms of real time, about 2
        // s and 1 s in all. The list is then measured unconstrained and laid out at 320x2000, so
        // it creates view holders for its rows.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        return activity.findViewById<RecyclerView>(id).also {
            it.measure(0, 0)
            it.layout(0, 0, 320, 2000)
        }
    }

    @Test
    fun listOpensAnArticleWithEachRowType() {
        val activity = Robolectric.buildActivity(PlantActivity::class.java).setup().get()
        val list = settle(activity, R.id.recyclerView)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The article replaces the list under the same view id, so the same lookup finds it.
        val article = settle(activity, R.id.recyclerView)
        val adapter = article.adapter as PlantDetailAdapter
        // Rows come in types 0, 1, 1, 2, 3; the type 0 row at position 0 is a TextView and the
        // type 2 row at position 3 is an ImageView.
        assertEquals(listOf(0, 1, 1, 2, 3), adapter.dataList.map { it.type })
        assertTrue(article.findViewHolderForAdapterPosition(0)!!.itemView is TextView)
        assertTrue(article.findViewHolderForAdapterPosition(3)!!.itemView is ImageView)
    }

    @Test
    fun failedLoadShowsTheRetryView() {
        // The app.server property is pointed at port 1 on the loopback address before the activity
        // is built, so the load that follows fails.
        System.setProperty("app.server", "http://127.0.0.1:1")
        val activity = Robolectric.buildActivity(PlantActivity::class.java).setup().get()
        settle(activity, R.id.recyclerView)
        val tips = activity.findViewById<TextView>(R.id.tv_description)
        assertEquals(activity.getString(R.string.plant_load_failed), tips.text.toString())
    }
}
