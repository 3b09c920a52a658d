/*
 * Lets callers configure an image query, get its loader and map cursor rows to MediaItems.
 */
package app.media

import android.database.Cursor
import android.os.Bundle
import media.MediaItem

interface ImageQuery {
    fun configure(item: Bundle?)
    fun getLoader(): MediaStoreImageLoader
    fun readImages(cursor: Cursor?): ArrayList<MediaItem>?
}
