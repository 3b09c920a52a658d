/*
 * Static helpers that feed one array byte, boxed as unsigned, to a function, or build strings with
 * StringBuilder.
 */
package androidx.camera.video;

import androidx.fragment.app.Fragment;

import kotlin.UByte;
import kotlin.UByteArray;
import kotlin.jvm.functions.Function1;

public final class a0_2 {
    /**
     * A stored byte of -1 reaches function as unsigned 255.
     */
    public static Object a(byte[] bytes, int index, Function1 function) {
        return function.invoke(UByte.box_impl(UByteArray.get_w2LRezQ(bytes, index)));
    }

    public static String b(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * A null fragment appears as the text null.
     */
    public static String c(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static StringBuilder d(String text) {
        return new StringBuilder().append(text);
    }
}
