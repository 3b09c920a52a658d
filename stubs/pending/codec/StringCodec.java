// Pending stand-in, only in the pay branch: the pay SDK needs it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class StringCodec {
    public static String encode(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
