/*
 * Adapts any iterator into a spliterator that reports only the ORDERED characteristic and no known
 * size.
 */
package androidx.camera.camera2.internal.compat.params;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;

public final class c_2 {
    public static Spliterator h(Iterator iterator) {
        return Spliterators.spliteratorUnknownSize(iterator, Spliterator.ORDERED);
    }
}
