package com.telvotor.identify.main

import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.telvotor.identify.AppSDKInitializer
import com.telvotor.identify.main.debug.DebugActivity
import com.velladex.photoidentifymaster.R
import android.widget.RadioButton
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandIns

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun setUp() {
        StandIns.start()
        AppSDKInitializer(RuntimeEnvironment.getApplication()).initialize()
    }

    @Test
    fun eachRowDoesItsJob() {
        val page = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = page.get()
        val rows = settings.findViewById<RecyclerView>(R.id.recyclerView).apply {
            measure(0, 0)
            layout(0, 0, 320, 1000)
        }
        fun tap(position: Int) {
            rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(5, rows.adapter!!.itemCount)
        // push off: the choice holds on the next resume
        fun push() = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RadioButton>(R.id.item_switch)
        push().performClick()
        page.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(push().isChecked)
        tap(1) // renewal management without a subscription
        assertEquals(settings.getString(R.string.suboder_sub_check), ShadowToast.getTextOfLatestToast())
        tap(2) // logout while logged out
        assertEquals(settings.getString(R.string.login_first), ShadowToast.getTextOfLatestToast())
        tap(3) // privacy
        assertTrue(ShadowDialog.getLatestDialog() is com.telvotor.identify.main.module.classify.ClassifyDialog)
        tap(4) // about
        assertEquals(AboutActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun debugSwitchKeepsItsValue() {
        val first = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        first.findViewById<SwitchCompat>(R.id.debug_switch).performClick()
        val second = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        assertTrue(second.findViewById<SwitchCompat>(R.id.debug_switch).isChecked)
    }
}
