/*
 * Scan listener passing each finished scan's uri and path, in that order, to
 * Recorder.RecordingRecord.g.
 */
package androidx.camera.video;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class x_2
        implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Recorder.RecordingRecord.g(uri, path);
    }
}
