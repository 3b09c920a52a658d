package media

import android.net.Uri

/**
 * One image of the device's MediaStore, as the picker lists it.
 */
class MediaItem(
    val id: Long,
    val path: String,
    val title: String,
    val size: Long,
    val mimeType: String,
    val dateAdded: Long,
    val width: Int,
    val height: Int,
    val uri: Uri,
) {
    /** Name of the directory holding the file. */
    var folderName: String = ""
}
