/*
 * Parses an HTML string into styled Spanned text, with the flags argument taken first and passed
 * to Html.fromHtml.
 */
package androidx.camera.camera2.internal.compat.params;

import android.text.Html;
import android.text.Spanned;

public final class d_2 {
    public static Spanned d(int flags, String content) {
        return Html.fromHtml(content, flags);
    }
}
