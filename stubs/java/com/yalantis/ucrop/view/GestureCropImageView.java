// Stands in for uCrop's crop image view (the uCrop library is not served by the registry). It shows
// the picture, and crops the whole picture (the code sets no crop area), writing it to the output
// Uri off the main thread.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GestureCropImageView extends ImageView {
    private int maxBitmapSize = 0;
    private Bitmap bitmap;
    private Uri outputUri;

    public GestureCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** The loaded picture is scaled down to fit these bounds. */
    public void setMaxBitmapSize(int maxWidth, int maxHeight) {
        this.maxBitmapSize = Math.max(maxWidth, maxHeight);
    }

    /**
     * Loads the picture (scaled down to the maximum size, if one is set) and keeps the output. A
     * picture that can't be read or decoded is no error here: the view stays empty and the crop
     * reports the failure to its callback.
     */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        this.outputUri = outputUri;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            bitmap = null;
        }
        if (bitmap == null) return;
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxBitmapSize > 0 && longest > maxBitmapSize) {
            float scale = maxBitmapSize / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        setImageBitmap(bitmap);
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Bitmap source = bitmap;
        Uri output = outputUri;
        new Thread(() -> {
            try {
                if (source == null || output == null) throw new IllegalStateException("No image to crop");
                int w = source.getWidth(), h = source.getHeight();
                try (OutputStream out = getContext().getContentResolver().openOutputStream(output)) {
                    if (!source.compress(format, quality, out)) throw new IllegalStateException("Cannot encode the crop");
                }
                main.post(() -> callback.onBitmapCropped(output, 0, 0, w, h));
            } catch (Throwable t) {
                main.post(() -> callback.onCropFailure(t));
            }
        }).start();
    }
}
