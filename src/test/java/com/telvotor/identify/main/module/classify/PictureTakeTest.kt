package com.telvotor.identify.main.module.classify

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.navigation.fragment.NavHostFragment
import com.telvotor.identify.AppSDKInitializer
import com.telvotor.identify.R
import com.telvotor.identify.camera.CameraManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PictureTakeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandIns.start()
        AppSDKInitializer.instance.initialize()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @Test
    fun lensSwitchFlipsTheCameraAndASavedPhotoOpensTheCropPage() {
        val intent = Intent(app, ClassifyActivity::class.java).putExtra("menu", 2)
        val activity = Robolectric.buildActivity(ClassifyActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val f = host.childFragmentManager.primaryNavigationFragment as PictureTakeFragment
        f.binding.rotateButton.performClick()
        assertEquals(CameraSelector.LENS_FACING_FRONT, f.cameraManager!!.lensFacing)
        f.binding.rotateButton.performClick()
        assertEquals(CameraSelector.LENS_FACING_BACK, f.cameraManager!!.lensFacing)

        // the camera has written the shot; its saved callback is the one the shutter hands over
        val photo = File(app.cacheDir, "shot.tmp").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        CameraManager.PhotoSaveCallback(photo, EffectCropCallback(f)).onImageSaved(ImageCapture.OutputFileResults(null))
        shadowOf(Looper.getMainLooper()).idle()
        val crop = host.navController.currentBackStackEntry!!
        assertEquals(R.id.cropFragment, crop.destination.id)
        val args = crop.arguments!!
        assertEquals(listOf<Any?>(2, photo.path, Uri.fromFile(photo), "photo"),
            listOf(args.getInt("menu"), args.getString("image_path"), args.getParcelable<Uri>("image_uri"), args.getString("photo_from")))
    }
}
