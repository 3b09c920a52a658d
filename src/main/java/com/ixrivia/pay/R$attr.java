/*
 * Holds integer IDs of two custom view attributes, which the arrays in R$styleable reference by
 * the same values.
 */
package com.ixrivia.pay;

public final class R$attr {
    public static final int toolbar_bg = 2130904394;
    public static final int useFontName = 2130904446;

    private R$attr() {
    }
}
