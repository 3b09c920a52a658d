/*
 * Pairs an attribute array with index constants: each pickerview_wheelview_ field is the position,
 * counted from 0, of the pickerview entry with the same suffix.
 */
package com.velladex.photoidentifymaster;

/**
 * 资源ID
 */
public final class R$styleable {
    /**
     * The indices must follow the array order: textSize is 6 because R.attr.wheelview_textSize is
     * the seventh and last entry, and reordering the array without renumbering these makes each
     * lookup read a different attribute.
     */
    public static final int pickerview_wheelview_dividerColor = 0;
    public static final int pickerview_wheelview_dividerWidth = 1;
    public static final int pickerview_wheelview_gravity = 2;
    public static final int pickerview_wheelview_lineSpacingMultiplier = 3;
    public static final int pickerview_wheelview_textColorCenter = 4;
    public static final int pickerview_wheelview_textColorOut = 5;
    public static final int pickerview_wheelview_textSize = 6;

    //----------------------- pickerview
    public static final int[] pickerview = {
            R.attr.wheelview_dividerColor
            , R.attr.wheelview_dividerWidth,
            R.attr.wheelview_gravity, R.attr.wheelview_lineSpacingMultiplier,
            R.attr.wheelview_textColorCenter, R.attr.wheelview_textColorOut,
            R.attr.wheelview_textSize
    };


    private R$styleable() {
    }
}
