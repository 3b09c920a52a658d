package d6

import android.database.Cursor
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.media.ImageQuery
import media.MediaItem

/** Receives the images a MediaStore query found. */
interface MediaResultCallback {
    fun onMediaLoaded(mediaFiles: ArrayList<MediaItem>?)
}

/** Hands the images read for [activity] to its [callback]. */
class MediaLoaderFactory(val activity: FragmentActivity, private val callback: MediaResultCallback) {
    fun deliver(mediaFiles: ArrayList<MediaItem>?) = callback.onMediaLoaded(mediaFiles)
}

/** Runs an [ImageQuery] through LoaderManager and passes each finished cursor's rows on. */
class MediaLoaderCallbacks(private val query: ImageQuery, private val factory: MediaLoaderFactory) :
    LoaderManager.LoaderCallbacks<Cursor> {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        query.configure(args)
        return query.getLoader()
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // A cursor handed over again (initLoader on a loader that has finished) is read anew.
        data?.moveToPosition(-1)
        factory.deliver(query.readImages(data))
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}
}
