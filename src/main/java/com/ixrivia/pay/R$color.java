/*
 * Holds integer IDs for color resources. Code passes one to a call such as ContextCompat.getColor
 * or Resources.getColor to get the actual color value, which lives in the resource table rather
 * than here.
 */
package com.ixrivia.pay;

public final class R$color {
    public static final int black = 2131034147;
    public static final int colorTranslate = 2131034172;
    public static final int color_FF4C49 = 2131034227;
    public static final int color_FF7A00 = 2131034234;
    public static final int color_desc_text = 2131034274;
    public static final int color_price = 2131034298;
    public static final int color_ua = 2131034299;
    public static final int pay_auto_renewal_bg_gradient = 2131034889;
    public static final int pay_color_50_black = 2131034890;
    public static final int pay_color_80_black = 2131034891;
    /**
     * black (2131034147) and pay_color_black (2131034892) carry different IDs, so they are
     * separate resources and changing the value behind one leaves the other as it is.
     */
    public static final int pay_color_black = 2131034892;
    public static final int pay_color_btn = 2131034893;
    public static final int pay_color_desc_text = 2131034894;
    public static final int pay_color_manage_btn_text = 2131034895;
    public static final int pay_color_manage_text = 2131034896;
    public static final int pay_color_price = 2131034897;
    public static final int pay_color_status_bar = 2131034900;
    public static final int pay_color_tool_bar = 2131034901;
    public static final int pay_color_translate = 2131034902;
    public static final int pay_color_white = 2131034903;
    public static final int pay_login_btn_bg = 2131034904;
    public static final int pay_login_text_color = 2131034905;
    public static final int white = 2131034972;

    /**
     * The private constructor keeps the holder from being instantiated, so only its static fields
     * are used.
     */
    private R$color() {
    }
}
