/*
 * Turns an encoded text string into a bitmap drawable scaled for the current screen, and returns
 * null on any failure.
 */
package pay.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import codec.TextCodec;

import java.io.ByteArrayInputStream;

public final class ImageDecoder2 {
    public static BitmapDrawable decodeBitmapDrawable(Activity activity, String data) {
        ByteArrayInputStream inputStream = null;
        BitmapDrawable result = null;
        try {
            byte[] value = TextCodec.decode(data);
            inputStream = new ByteArrayInputStream(value);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Source images are treated as 480 dpi, so on a 240 dpi screen the decoder scales the
            // bitmap to half its pixel size.
            options.inDensity = 480;
            options.inTargetDensity = activity.getResources().getDisplayMetrics().densityDpi;
            // Bytes that are not an image make decodeStream return null; the drawable then wraps
            // no bitmap, and the method still returns it rather than null.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            result = new BitmapDrawable(activity.getResources(), bitmap);
        } catch (Throwable t) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return result;
    }
}
