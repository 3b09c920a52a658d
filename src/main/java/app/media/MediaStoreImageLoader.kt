package app.media

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.loader.content.CursorLoader
import media.MediaItem
import app.media.data.getColumnValue
import app.util.CacheDirUtil
import java.io.File

class MediaStoreImageLoader(context: Context) : CursorLoader(context), ImageQuery {
    private val excludedPaths = arrayOf<String>()
    private val mimeTypes = arrayOf("image/jpeg", "image/jpg", "image/png")
    private val projectionColumns = arrayOf(
        "_id", "_data", "_size",
        "title", "date_added", "mime_type", "width", "height"
    )

    override fun configure(item: Bundle?) {
        item?.getInt("bundle_type", 1)
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        projection = this.projectionColumns
        // The three placeholders pair one-to-one with the three mimeTypes entries, so adding a
        // type means changing both.
        selection = "mime_type=? or mime_type=? or mime_type=?"
        selectionArgs = this.mimeTypes
        sortOrder = "date_added DESC"
    }

    override fun getLoader(): MediaStoreImageLoader {
        return this@MediaStoreImageLoader
    }

    override fun readImages(cursor: Cursor?): ArrayList<MediaItem>? {
        // A null cursor yields null rather than an empty list. Rows are read from the cursor's
        // current position, and the cursor is not closed here.
        val arrayList =
            if (cursor != null) ArrayList<MediaItem>() else null
        if (arrayList != null) {
            while (cursor!!.moveToNext()) {
                val id = cursor.getColumnValue("_id", 0L) as Long
                val path = cursor.getColumnValue("_data", "").toString()
                // Below API 29, rows with an empty _data path are skipped; from API 29 on, they
                // are kept.
                if (Build.VERSION.SDK_INT >= 29 || !TextUtils.isEmpty(path)) {
                    val notExcluded = excludedPaths.all { !path.contains(it) }
                    if (notExcluded) {
                        // Decided once: with legacy storage images are addressed by file path
                        if (CacheDirUtil.dirChecked == null) {
                            // The second null test inside the lock stops two threads from both
                            // setting the flag. The flag becomes true below API 29 or when legacy
                            // external storage is in effect.
                            synchronized(CacheDirUtil::class.java) {
                                if (CacheDirUtil.dirChecked == null) {
                                    CacheDirUtil.dirChecked = if (Build.VERSION.SDK_INT >= 29 && !Environment.isExternalStorageLegacy()) {
                                        false
                                    } else {
                                        true
                                    }
                                }
                            }
                        }
                        val useFilePath = CacheDirUtil.dirChecked
                        val contentUri: Uri = if (useFilePath == true) {
                            Uri.parse("file://$path")
                        } else {
                            // For example, id 42 gives the external images content URI with /42
                            // appended.
                            ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                            )
                        }
                        // Each cast throws ClassCastException if getColumnValue returns a type
                        // other than the one cast to.
                        val title = cursor.getColumnValue("title", "") as String
                        val size = cursor.getColumnValue("_size", 0L) as Long
                        val mime_type = cursor.getColumnValue("mime_type", "") as String
                        val date_added = cursor.getColumnValue("date_added", 0L) as Long
                        val width = cursor.getColumnValue("width", 0) as Int
                        val height = cursor.getColumnValue("height", 0) as Int
                        val mediaItem = MediaItem(
                            id, path, title, size, mime_type, date_added,
                            width, height, contentUri
                        )
                        // A path such as /storage/emulated/0/DCIM/a.jpg gives DCIM, and an empty
                        // path has no parent, so it gives an empty string.
                        mediaItem.folderName = File(path).getParentFile()?.getName() ?: ""
                        arrayList.add(mediaItem)
                    }
                }
            }
        }
        return arrayList
    }
}
