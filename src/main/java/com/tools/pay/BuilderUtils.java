/*
 * Returns a new StringBuilder that already holds the given text.
 */
package com.tools.pay;

public final class BuilderUtils {
    public static StringBuilder createBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
