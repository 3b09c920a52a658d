/*
 * obtainStyledAttributes(attrs, AIToolBar) yields a TypedArray whose index AIToolBar_toolbar_bg
 * (0) holds the toolbar_bg value, whose ID 2130904394 matches R$attr.
 */
package com.ixrivia.pay;

public final class R$styleable {
    public static final int AIToolBar_toolbar_bg = 0;
    public static final int[] AIToolBar = {2130904394};
    public static final int FontTextView_useFontName = 0;
    public static final int[] FontTextView = {2130904446};

    private R$styleable() {
    }
}
