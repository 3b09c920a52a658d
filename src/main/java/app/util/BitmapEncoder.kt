package app.util

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/** The photo as the recognition calls take it: a JPEG in Base64. */
object BitmapEncoder {
    fun encode(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
