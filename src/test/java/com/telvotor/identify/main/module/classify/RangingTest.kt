/*
 * Drives PictureRangingFragment inside RangeActivity. The user's height is stored either through
 * the height dialog or in the preferences. Each shot feeds a pitch through onSensorChanged and
 * then the capture callback, and the result page shows the height and distance worked out from
 * those pitches. Ground mode finishes after two shots and air mode after three, and switching mode
 * drops the shots taken so far. The last three tests deny the camera permission and check when the
 * explanation dialog shows and that the hint overlay asks again.
 */
package com.telvotor.identify.main.module.classify

import android.Manifest
import android.hardware.Sensor
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.telvotor.identify.AppSDKInitializer
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.WheelView
import config.IdentifyConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import standin.StandIns
import testing.shutDownCameraX

@RunWith(RobolectricTestRunner::class)
class RangingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by open() and read by result(), so open() must run first in each test.
     */
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        StandIns.start()
        AppSDKInitializer.instance.initialize()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = shutDownCameraX(app)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): PictureRangingFragment {
        val activity = Robolectric.buildActivity(RangeActivity::class.java).setup().get()
        // Idling lets the navigation host attach its first fragment before it is looked up.
        idle()
        host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as PictureRangingFragment
    }

    /** Holds the phone at [pitch] degrees and takes a shot, as the camera's saved-photo callback does. */
    private fun shoot(f: PictureRangingFragment, pitch: Float) {
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
        // The angle goes negated into values[1], the pitch slot of an orientation event, and the
        // fragment gets it before the capture callback, in the order a real shot takes.
        f.onSensorChanged(SensorEventBuilder.newBuilder(sensor, floatArrayOf(0f, -pitch, 0f)).build())
        CaptureResultHandler(f).invoke(null, null)
        // Idling lets the fragment move to the result page once the last shot of a mode is in.
        idle()
    }

    /** Height and distance as the result page shows them. */
    private fun result(): String {
        val page = host.childFragmentManager.primaryNavigationFragment as RangingResultFragment
        return page.binding.level1.text.toString() + " " + page.binding.level3.text
    }

    @Test
    fun heightSetInDialogIsStoredAndTwoShotsOnTheGroundGiveHeightAndDistance() {
        val f = open()
        f.binding.heightButton.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Item 100 of the wheel stands for 180 cm, as the text and the stored height below both
        // show.
        dialog.findViewById<WheelView>(R.id.height_list).currentItem = 100
        dialog.findViewById<View>(R.id.next_button).performClick()
        assertEquals("Your height: 180 cm", f.binding.heightText.text.toString())
        assertEquals(180, IdentifyConfig(app).height)
        // camera at 180 x 0.75 = 135 cm; bottom seen at 60 degrees, top at 100
        shoot(f, 60f)
        shoot(f, 100f)
        // From 1.35 m, the base at 60° lies 1.35 × tan 60° ≈ 2.34 m away, and the top at 100° (10°
        // above level) is 2.34 × tan 10° ≈ 0.41 m higher: 1.35 + 0.41 ≈ 1.76 m.
        assertEquals("1.76 2.34", result())
    }

    @Test
    fun objectInTheAirTakesThreeShotsAndLeavesOutTheGapBelowIt() {
        // The height goes straight into the preferences under the config's key, skipping the
        // dialog.
        IdentifyConfig(app).prefs().edit().putInt(IdentifyConfig(app).heightKey, 180).apply()
        val f = open()
        f.binding.noLandingTab.performClick()
        shoot(f, 50f)
        shoot(f, 60f)
        // Two shots are not enough in air mode: the page stays on rangeFragment until the third.
        assertEquals(R.id.rangeFragment, host.navController.currentDestination!!.id)
        shoot(f, 80f)
        // The 50° shot gives the distance, 1.35 × tan 50° ≈ 1.61 m. The bottom at 60° is 1.61 ×
        // tan 30° ≈ 0.93 m below the camera, and the top at 80° is 1.61 × tan 10° ≈ 0.28 m below
        // it. So the object is 0.93 − 0.28 ≈ 0.65 m tall, leaving out the 0.42 m gap under it.
        assertEquals("0.65 1.61", result())
    }

    @Test
    fun switchingTheModeStartsItsShotsAfresh() {
        val f = open()
        shoot(f, 60f)
        // If the ground shot still counted, the two air shots would make three and reach the
        // result page; staying on rangeFragment shows the count restarted.
        f.binding.noLandingTab.performClick()
        shoot(f, 50f)
        shoot(f, 60f)
        assertEquals(R.id.rangeFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun theOverlaysConfirmButtonAsksForTheCameraAgain() {
        // Denied up front, so opening the page makes a permission request the test can answer.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val f = open()
        val page = f.requireActivity()
        val first = shadowOf(page).lastRequestedPermission
        // -1 is PackageManager.PERMISSION_DENIED.
        page.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, intArrayOf(-1))
        idle()
        f.binding.hintView.performClick()
        idle()
        // assertNotSame compares the request objects, so only a fresh request made by the overlay
        // click passes.
        assertNotSame(first, shadowOf(page).lastRequestedPermission)
    }

    @Test
    fun theCameraExplainDialogGoesOnceThePermissionIsAnswered() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val page = open().requireActivity()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)) // the dialog comes a moment later
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val request = shadowOf(page).lastRequestedPermission
        // 0 is PERMISSION_GRANTED; the answer must close the dialog that is already showing.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun anAnswerBeforeTheExplainDialogShowsKeepsItAway() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val page = open().requireActivity()
        val request = shadowOf(page).lastRequestedPermission
        // The denial arrives before the 300 ms have passed, so no dialog is ever created and the
        // latest dialog stays null.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        assertEquals(null, ShadowDialog.getLatestDialog())
    }
}
