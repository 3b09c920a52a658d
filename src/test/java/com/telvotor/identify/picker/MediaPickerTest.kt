/*
 * Runs MediaPickerActivity against a small image table served by the Images provider, registered
 * under the media authority so MediaStore's image Uri reaches it. The first test inserts two
 * images and lists them across a recreate. It then checks the folder counts kept in the view model
 * and taps the older image so it reaches the selection callback. The second test checks that the
 * permission explanation dialog closes, or never shows, once the permission request is answered.
 */
package com.telvotor.identify.picker

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.widget.storin.picker.vm.MediaPickerViewModel
import com.velladex.photoidentifymaster.R
import media.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {
    /** The device's image table: an SQLite table behind the "media" authority. */
    class Images : ContentProvider() {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, so every provider starts empty;
         * the columns are the ones insert() below fills.
         */
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("create table images(_id integer primary key, _data, _size, title, date_added, mime_type, width, height)")
        }
        override fun onCreate() = true
        /**
         * The new row id is appended to the Uri, so the test can compare it with the picked item's
         * uri.
         */
        override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, db.insert("images", null, values))
        /**
         * The Uri is ignored and no grouping is applied; projection, selection, arguments and sort
         * order go to SQLite as given.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = db.query("images", p, s, a, null, null, o)
        override fun getType(uri: Uri): String? = null
        /**
         * Deletes and updates touch nothing and report zero rows.
         */
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Every image gets size 10, a 4x3 frame and its path as title; only path, type and date
     * differ.
     */
    private fun insert(path: String, mime: String, date: Long): Uri =
        RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_data", path); put("_size", 10L); put("title", path); put("date_added", date)
            put("mime_type", mime); put("width", 4); put("height", 3)
        })!!

    @Test
    fun listsDeviceImagesAndReturnsTheTappedOne() {
        // Registering under "media", MediaStore's authority, makes the EXTERNAL_CONTENT_URI
        // inserts below land in this table.
        Robolectric.buildContentProvider(Images::class.java).create("media")
        // a.jpg has the earlier date_added, 100 against 200.
        val older = insert("/sdcard/DCIM/a.jpg", "image/jpeg", 100)
        insert("/sdcard/Pictures/b.png", "image/png", 200)
        // READ_MEDIA_IMAGES is granted before the page opens, so it can load without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        var picked: MediaItem? = null
        MediaPickerActivity.selectionCallback = { _, item, _ -> picked = item; false }
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaPickerActivity::class.java)
            .putExtra("extra_picker_param", MediaPicker.PickerParam(needCrop = false))
        val page = Robolectric.buildActivity(MediaPickerActivity::class.java, intent).setup()
        // Polls for about 2 s (201 rounds of 10 ms), idling the main looper until the adapter has
        // rows; it returns the list either way.
        fun load(): RecyclerView {
            val list = page.get().findViewById<RecyclerView>(R.id.recyclerView)
            for (i in 0..200) {
                if (list.adapter!!.itemCount > 0) break
                Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle()
            }
            return list
        }
        load()
        page.recreate() // a rotation: the loader hands the same images to the kept view model again
        val list = load()
        val activity = page.get()
        // Still 2 after the recreate: the repeated load does not add the images twice.
        assertEquals(2, list.adapter!!.itemCount)
        val folders = ViewModelProvider(activity)[MediaPickerViewModel::class.java].pickerFolderListData.value.value!!
        // The folder counts must also stay 2, 1, 1 after the second load.
        assertEquals(listOf(2, 1, 1), folders.map { it.folderFileCount })
        // The list is laid out by hand at 320x470, so it has child views to measure and tap.
        list.measure(0, 0); list.layout(0, 0, 320, 470)
        assertTrue(list.getChildAt(0).height > 0) // a tile as tall as its thumbnail
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Position 1 holds the older image, so the list puts the newer date first; the picked item
        // carries both the path and the Uri that insert() returned.
        assertEquals("/sdcard/DCIM/a.jpg" to older, picked!!.path to picked!!.uri)
        // The tap ends the page after handing the item to the callback.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun answeringThePermissionPromptClosesTheExplanation() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaPickerActivity::class.java)
            .putExtra("extra_picker_param", MediaPicker.PickerParam(needCrop = false))
        // -1 is PERMISSION_DENIED; the answer goes straight to the activity, as the system's reply
        // would.
        fun deny(page: MediaPickerActivity) = shadowOf(page).lastRequestedPermission.let {
            page.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(-1))
        }
        val early = Robolectric.buildActivity(MediaPickerActivity::class.java, intent).setup().get()
        deny(early) // answered before the explanation shows, as a denial the system gives at once
        val page = Robolectric.buildActivity(MediaPickerActivity::class.java, intent).setup().get()
        // 500 ms covers the delay before the explanation dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The early page was answered before the delay ran out, so its dialog never shows, while
        // the second page's does.
        assertFalse(early.permissionDialog!!.isShowing())
        assertTrue(page.permissionDialog!!.isShowing())
        deny(page)
        shadowOf(Looper.getMainLooper()).idle()
        // Denying on the second page closes the dialog that was already showing.
        assertFalse(page.permissionDialog!!.isShowing())
    }
}
