/*
 * Runs the shooting page of ClassifyActivity with CameraX under Robolectric, using the camera
 * shadows named in @Config. The test waits for the back lens to bind, toggles the torch and
 * switches lenses twice. It then hands the preview a surface, presses the shutter, and checks the
 * arguments and the file that the navigation to the crop page carries. The camera works on its own
 * threads, so settle() keeps running the main looper until a condition holds.
 */
package com.telvotor.identify.main.module.classify

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Looper
import android.view.TextureView
import androidx.camera.core.CameraSelector
import androidx.camera.core.TorchState
import androidx.navigation.fragment.NavHostFragment
import com.telvotor.identify.AppSDKInitializer
import com.telvotor.identify.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.CameraStandIn
import standin.StandIns
import testing.shutDownCameraX
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraStandIn.Session::class, CameraStandIn.Frame::class])
class PictureTakeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Camera permission is granted before any activity is built, so the page can bind the
        // camera without a prompt.
        StandIns.start()
        AppSDKInitializer.instance.initialize()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        CameraStandIn.install(app)
    }

    @After
    fun tearDown() = shutDownCameraX(app)

    /** Runs the main looper while the camera threads work, until [done] holds (at most 20 s). */
    private fun settle(done: () -> Boolean) {
        // 400 rounds of 50 ms cap the wait at 20 s; on timeout it returns quietly and the
        // assertion after it reports the failure.
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun previewLensSwitchTorchAndShutterOpenTheCropPageWithTheShot() {
        // Menu 2 travels in the intent and comes back in the crop page's arguments at the end.
        val intent = Intent(app, ClassifyActivity::class.java).putExtra("menu", 2)
        val activity = Robolectric.buildActivity(ClassifyActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val f = host.childFragmentManager.primaryNavigationFragment as PictureTakeFragment
        // facing is null-safe because the camera may not be bound yet while settle polls it; torch
        // is only called once a camera exists.
        val facing = { f.cameraManager!!.camera?.cameraInfo?.lensFacing }
        val torch = { f.cameraManager!!.camera!!.cameraInfo.torchState.value }
        settle { facing() == CameraSelector.LENS_FACING_BACK }
        // once bound, the flash button shows the torch off (white), not the layout's untinted icon
        assertEquals(Color.WHITE, f.binding.flashButton.imageTintList?.defaultColor)
        f.binding.flashButton.performClick()
        assertEquals(TorchState.ON, torch())
        f.binding.rotateButton.performClick()
        settle { facing() == CameraSelector.LENS_FACING_FRONT }
        assertEquals(CameraSelector.LENS_FACING_FRONT, facing())
        f.binding.rotateButton.performClick()
        // the lens is bound at once; the torch of the camera closed by the switch goes off after
        settle { facing() == CameraSelector.LENS_FACING_BACK && torch() == TorchState.OFF }
        assertEquals(CameraSelector.LENS_FACING_BACK, facing())

        // the screen hands the preview its surface
        val preview = f.binding.aiPreview.getChildAt(0) as TextureView
        // A 320x240 SurfaceTexture is passed to the listener directly, as the system would when
        // the view's surface appears.
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 240)
        // the torch went off with the lens switch: the first tap lights it again
        assertEquals(TorchState.OFF, torch())
        f.binding.flashButton.performClick()
        assertEquals(TorchState.ON, torch())

        f.binding.takeButton.performClick()
        // The shot is saved and the page navigates to cropFragment, which settle waits for.
        settle { host.navController.currentDestination?.id == R.id.cropFragment }
        val args = host.navController.currentBackStackEntry!!.arguments!!
        // image_uri must be the file Uri of image_path, so both arguments name the same file.
        val shot = File(args.getString("image_path")!!)
        assertEquals(listOf<Any?>(2, Uri.fromFile(shot), "photo"),
            listOf(args.getInt("menu"), args.getParcelable<Uri>("image_uri"), args.getString("photo_from")))
        // The signed bytes -1, -40 are FF D8, the JPEG start-of-image marker.
        assertArrayEquals(byteArrayOf(-1, -40), shot.readBytes().copyOf(2)) // a JPEG from the sensor
    }
}
