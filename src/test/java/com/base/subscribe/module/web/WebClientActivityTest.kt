package com.base.subscribe.module.web

import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.base.subscribe.R
import com.telvotor.identify.AppSDKInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns

@RunWith(RobolectricTestRunner::class)
class WebClientActivityTest {

    @Test
    fun openShowsTheTitleAndLoadsTheUrl() {
        StandIns.start()
        val app = RuntimeEnvironment.getApplication()
        AppSDKInitializer(app).initialize()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        WebClientActivity.open(host, "https://pages.example/protocol", "Protocol")
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(WebClientActivity::class.java, intent).setup().get()
        assertEquals("Protocol", page.findViewById<TextView>(R.id.title).text.toString())
        val web = page.findViewById<FrameLayout>(R.id.web_content).getChildAt(0) as WebView
        assertEquals("https://pages.example/protocol", shadowOf(web).lastLoadedUrl)
    }
}
