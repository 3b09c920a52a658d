package com.base.subscribe.module.login

import android.os.Looper
import androidx.appcompat.widget.AppCompatCheckBox
import com.base.subscribe.R
import com.telvotor.identify.AppSDKInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class ALiLoginActivityTest {

    /** Unticked: the agreement dialog asks first; agreeing ticks the box and logs in through the pay SDK. */
    @Test
    fun agreeingLogsInThroughAlipay() {
        StandIns.start()
        AppSDKInitializer(RuntimeEnvironment.getApplication()).initialize()
        val page = Robolectric.buildActivity(ALiLoginActivity::class.java).setup().get()
        page.findViewById<android.view.View>(R.id.fl_ali_login).performClick()
        val dialog = ShadowDialog.getLatestDialog() as LoginAlterDialog
        dialog.findViewById<android.view.View>(R.id.tv_agree_login).performClick()
        assertTrue(page.findViewById<AppCompatCheckBox>(R.id.cb_protocol).isChecked)
        // The stand-in server gives no Alipay auth info, so the SDK reports a failure.
        val failed = page.getString(R.string.str_login_fail)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() == failed) break
            Thread.sleep(50)
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast())
    }
}
