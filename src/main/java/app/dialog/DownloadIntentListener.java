/*
 * WebView download listener that hands each download URL to whatever activity handles ACTION_VIEW
 * for it; the user agent, content disposition, MIME type and length are ignored.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public final class DownloadIntentListener implements DownloadListener {

    public final Context context;

    public DownloadIntentListener(Activity activity) {
        this.context = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Any Throwable from parsing the URL or starting the activity, for instance when no app
        // handles the URI, is caught and dropped, so the download then does nothing.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Starts the viewing activity in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } catch (Throwable ignore) {
        }
    }

}
