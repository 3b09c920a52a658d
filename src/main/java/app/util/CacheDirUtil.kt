/*
 * Returns a named cache subfolder, preferring external cache storage and falling back to internal
 * files storage.
 */
package app.util

import android.content.Context
import java.io.File

object CacheDirUtil {
    var dirChecked: Boolean? = null

    fun getCacheFolder(context: Context, folderName : String) : File {
        //优先使用外部缓存目录，没有时使用内部文件目录
        val cache = context.externalCacheDir ?: context.filesDir
        var dir = File(cache, folderName)
        // A plain file with that name is deleted so the directory can be created.
        if (!dir.exists() || dir.isFile) {
            dir.delete()
            dir.mkdirs()
        }
        return dir
    }
}
