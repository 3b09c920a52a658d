/*
 * Seven int constants for the wheelview_ attributes, in name order with consecutive values from
 * 2130904469 to 2130904475; the private constructor allows no instances, so every read is static.
 */
package com.velladex.photoidentifymaster;

/**
 * 资源ID
 */
public final class R$attr {
    public static final int wheelview_dividerColor = 2130904469;
    public static final int wheelview_dividerWidth = 2130904470;
    public static final int wheelview_gravity = 2130904471;
    public static final int wheelview_lineSpacingMultiplier = 2130904472;
    public static final int wheelview_textColorCenter = 2130904473;
    public static final int wheelview_textColorOut = 2130904474;
    public static final int wheelview_textSize = 2130904475;

    private R$attr() {
    }
}
