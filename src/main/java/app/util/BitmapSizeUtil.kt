package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Size
import com.telvotor.identify.App
import java.io.FileDescriptor
import java.io.IOException

/***
 * 获取图片的高宽尺寸
 * @param absPath 文件路径
 * sdcard下的绝对路径    "/sdcard/0/test.png"                ==>  "/sdcard/0/test.png"
 * content://的相对路径   "content://com.example.app/test.webp" ==> "content://com.example.app/test.webp"
 * @return Size  crash 返回Size(0, 0)
 */
fun getImageSize(absPath: String): Size? {
    if (absPath.startsWith("content://")) {
        val uri: Uri? = Uri.parse(absPath)
        var pfd: ParcelFileDescriptor? = null
        return try {
            if (uri == null) return null
            pfd = App.application.contentResolver.openFileDescriptor(uri, "r")
            return getImageSizeFromDescriptor(pfd?.fileDescriptor)
        } catch (e: Exception) {
            Size(0, 0)
        } finally {
            try {
                // Runs on every path, including the early return, so the descriptor is closed;
                // close errors are ignored.
                pfd?.close()
            } catch (e: IOException) {
            }
        }

    } else {
        var filePath = absPath
        if (absPath.startsWith("file://") && !absPath.contains("/android_asset/")) {
            //sdcard路径
            filePath = absPath.substring(7)
        }
        // inJustDecodeBounds makes decodeFile read only the header and fill outWidth and outHeight
        // without allocating a bitmap.
        val bitmapFactoryOptions = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ALPHA_8; inJustDecodeBounds = true }
        BitmapFactory.decodeFile(filePath, bitmapFactoryOptions)
        return Size(bitmapFactoryOptions.outWidth, bitmapFactoryOptions.outHeight)
    }
}

/**
 * A null descriptor or a decoding exception returns Size(0, 0).
 */
fun getImageSizeFromDescriptor(descriptor: FileDescriptor?): Size? {
    if (descriptor != null) {
       try {
           val bitmapFactoryOptions = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ALPHA_8; inJustDecodeBounds = true }
           BitmapFactory.decodeFileDescriptor(descriptor, null, bitmapFactoryOptions)
           return Size(bitmapFactoryOptions.outWidth, bitmapFactoryOptions.outHeight)
       } catch (ignore:Exception) {

       }
    }
    return Size(0, 0)
}
