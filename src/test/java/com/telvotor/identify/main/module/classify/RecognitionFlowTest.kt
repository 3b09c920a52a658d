package com.telvotor.identify.main.module.classify

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.telvotor.identify.AppSDKInitializer
import com.telvotor.identify.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.StandIns
import testing.shutDownCameraX
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecognitionFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandIns.start()
        AppSDKInitializer(app).initialize()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = shutDownCameraX(app)

    /** A white 60-wide PNG in the cache dir with a 20x20 square per (colour, x). */
    private fun picture(name: String, vararg squares: Int, height: Int = 60): File {
        val bitmap = Bitmap.createBitmap(60, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        for (i in squares.indices step 2) Canvas(bitmap).drawRect(squares[i + 1].toFloat(), 20f, squares[i + 1] + 20f, 40f, Paint().apply { color = squares[i] })
        return File(app.cacheDir, "$name.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Opens the crop page of the menu with the picture and confirms it; gives the page's navigation host. */
    private fun crop(menu: Int, photo: File, from: String): NavHostFragment {
        val activity = Robolectric.buildActivity(ClassifyActivity::class.java, Intent(app, ClassifyActivity::class.java).putExtra("menu", menu)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.action_picture_take_fragment_to_crop_fragment,
            bundleOf("menu" to menu, "image_path" to photo.path, "image_uri" to Uri.fromFile(photo), "photo_from" to from))
        shadowOf(Looper.getMainLooper()).idle()
        (host.childFragmentManager.primaryNavigationFragment as CropFragment).binding.cropButton.performClick()
        return host
    }

    /** Crops the picture on the menu's page and gives the listed names (null: none listed). */
    private fun recognise(menu: Int, photo: File, from: String): List<String>? =
        (answer(menu, photo, from).binding.aiResult.adapter as ResultFragment.ResultAdapter?)?.items?.map { it.keyword }

    /** Crops the picture on the menu's page and gives the result page once it has answered. */
    private fun answer(menu: Int, photo: File, from: String): ResultFragment {
        // the crop file is named by the second (Glide keeps what it read under that name): one crop a second
        Thread.sleep(1000 - System.currentTimeMillis() % 1000)
        val host = crop(menu, photo, from)
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // the result page hides its loading mask on every answer: a list, or an error toast
            val page = host.childFragmentManager.primaryNavigationFragment as? ResultFragment
            if (page?.view != null && page.binding.maskView.visibility == View.GONE) return page
            Thread.sleep(10)
        }
        throw AssertionError("no result for menu $menu")
    }

    @Test
    fun eachMenuTypeListsWhatThePhotoOrAlbumPictureShows() {
        val red = picture("red", Color.RED, 20)
        val blueYellow = picture("blueYellow", Color.BLUE, 5, Color.YELLOW, 35)
        for (menu in 0..5) {
            val first = recognise(menu, red, "photo")
            val second = recognise(menu, blueYellow, "album")
            assertTrue("menu $menu", !first.isNullOrEmpty())
            assertNotEquals("menu $menu", first, second)
        }
    }

    @Test
    fun aShotShapedPictureShowsItsAnswerOnScreenAndThePhotoBelowTheToolbar() {
        val metrics = app.resources.displayMetrics
        // the camera's still has the preview's shape: the whole page, taller than wide
        val shot = picture("shot", Color.RED, 20, height = 60 * metrics.heightPixels / metrics.widthPixels)
        for (menu in 0..1) {
            val page = answer(menu, shot, "photo")
            val row = page.binding.aiResult.getChildAt(0)
            val photo = page.binding.photoImage
            val toolbar = (page.requireActivity() as ClassifyActivity).getToolbar()
            val rowAt = IntArray(2).also { row?.getLocationInWindow(it) }
            val photoAt = IntArray(2).also { photo.getLocationInWindow(it) }
            val toolbarAt = IntArray(2).also { toolbar.getLocationInWindow(it) }
            assertTrue("menu $menu", row != null && row.height > 0 && rowAt[1] + row.height <= page.requireActivity().window.decorView.height)
            assertTrue("menu $menu", photoAt[1] >= toolbarAt[1] + toolbar.height)
            // the count page's box sits on the counted square: the middle third of the photo's width
            val box = page.binding.resultLinearLayout
            if (menu == 1) assertTrue(abs(box.left - photo.left - photo.width / 3) <= 2 && abs(box.width - photo.width / 3) <= 2)
        }
    }

    @Test
    fun aBlankPictureShowsTheErrorText() {
        val blank = picture("blank")
        // the server finds nothing on it (error code 0): object and common pages show their error texts
        for ((menu, text) in listOf(0 to R.string.classify_error, 2 to R.string.error_basic_format)) {
            assertEquals(null, recognise(menu, blank, "photo"))
            assertEquals(app.getString(text, "0"), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun anUndecodablePictureShowsTheCropError() {
        val garbage = File(app.cacheDir, "garbage.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val host = crop(2, garbage, "album")
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (ShadowToast.getLatestToast() != null) break; Thread.sleep(20) }
        assertEquals(app.getString(R.string.crop_error, "CropFailure"), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.cropFragment, host.navController.currentDestination?.id)
    }
}
