/*
 * Holds integer IDs for dimension resources. The sizes themselves are stored in the resource table
 * and are read at runtime with Resources.getDimension, getDimensionPixelSize or
 * getDimensionPixelOffset, which convert density-independent units into pixels for the current
 * screen. Each field is a static final int compile-time constant, so Java copies its value into
 * any class that reads it, and a changed value only reaches callers after they are recompiled too.
 */
package com.ixrivia.pay;

public final class R$dimen {
    public static final int app_dimen_10 = 2131099766;
    public static final int app_dimen_11 = 2131099767;
    public static final int app_dimen_7 = 2131099768;
    public static final int dimen_12 = 2131099830;
    public static final int dimen_8 = 2131099831;
    /**
     * dp_48 (2131099837) and pay_dp_48 (2131100433) are distinct entries with their own IDs, so
     * editing one dimension leaves the other unchanged.
     */
    public static final int dp_44 = 2131099836;
    public static final int dp_48 = 2131099837;
    public static final int pay_dimen_14 = 2131100393;
    public static final int pay_dimen_16 = 2131100394;
    public static final int pay_dimen_18 = 2131100395;
    public static final int pay_dimen_19 = 2131100396;
    public static final int pay_dimen_23 = 2131100397;
    public static final int pay_dimen_39 = 2131100398;
    public static final int pay_dimen_4 = 2131100399;
    /**
     * Field names are plain identifiers: the size a lookup returns comes only from the resource
     * behind the ID, not from the digits in the name.
     */
    public static final int pay_dp_1 = 2131100400;
    public static final int pay_dp_10 = 2131100401;
    public static final int pay_dp_100 = 2131100402;
    public static final int pay_dp_104 = 2131100403;
    public static final int pay_dp_108 = 2131100404;
    public static final int pay_dp_11 = 2131100405;
    public static final int pay_dp_118 = 2131100406;
    public static final int pay_dp_12 = 2131100407;
    public static final int pay_dp_13 = 2131100408;
    public static final int pay_dp_14 = 2131100409;
    public static final int pay_dp_150 = 2131100410;
    public static final int pay_dp_16 = 2131100411;
    public static final int pay_dp_17 = 2131100412;
    public static final int pay_dp_18 = 2131100413;
    public static final int pay_dp_1_5 = 2131100414;
    public static final int pay_dp_2 = 2131100415;
    public static final int pay_dp_20 = 2131100416;
    public static final int pay_dp_22 = 2131100417;
    public static final int pay_dp_24 = 2131100418;
    public static final int pay_dp_26 = 2131100419;
    public static final int pay_dp_264 = 2131100420;
    public static final int pay_dp_27 = 2131100421;
    public static final int pay_dp_270 = 2131100422;
    public static final int pay_dp_28 = 2131100423;
    public static final int pay_dp_3 = 2131100424;
    public static final int pay_dp_30 = 2131100425;
    public static final int pay_dp_31 = 2131100426;
    public static final int pay_dp_32 = 2131100427;
    public static final int pay_dp_34 = 2131100428;
    public static final int pay_dp_36 = 2131100429;
    public static final int pay_dp_4 = 2131100430;
    public static final int pay_dp_40 = 2131100431;
    public static final int pay_dp_46 = 2131100432;
    public static final int pay_dp_48 = 2131100433;
    public static final int pay_dp_5 = 2131100434;
    public static final int pay_dp_51 = 2131100435;
    public static final int pay_dp_56 = 2131100436;
    public static final int pay_dp_6 = 2131100437;
    public static final int pay_dp_70 = 2131100438;
    public static final int pay_dp_73 = 2131100439;
    public static final int pay_dp_8 = 2131100440;
    public static final int product_item_price_margin_bottom = 2131100555;
    public static final int product_item_price_margin_top = 2131100556;
    public static final int sub_plan_two_mask_height = 2131100671;
    public static final int top_placeholder_height = 2131100680;

    /**
     * The private constructor stops instantiation, because the class only carries constants.
     */
    private R$dimen() {
    }
}
