/*
 * Int constants for the color entries, one field per name, declared in ASCII order of their names
 * so that values rise down the list from 2131034139 to 2131034920. Each is a static final int set
 * by a literal, a compile-time constant that the Java compiler copies into every class that reads
 * it, so changing a value here has no effect on callers until they are recompiled too.
 */
package com.velladex.photoidentifymaster;

/**
 * 资源ID
 */
public final class R$color {
    public static final int ai_color_777777 = 2131034139;
    public static final int colorBlack = 2131034168;
    public static final int colorPrimary = 2131034169;
    public static final int colorPrimaryVariant = 2131034170;
    public static final int colorTransl = 2131034171;
    public static final int colorTransparent = 2131034173;
    public static final int colorWhite = 2131034174;
    /**
     * After the underscore, ASCII puts digits before upper case and upper case before lower case,
     * which is why color_1D242F precedes color_BA98FC and both precede color_ab6bff; identifiers
     * are case-sensitive, so callers must match each name's casing exactly.
     */
    public static final int color_1D242F = 2131034176;
    public static final int color_212121 = 2131034177;
    public static final int color_31a1f2 = 2131034181;
    public static final int color_333333 = 2131034182;
    public static final int color_33ffc31a = 2131034183;
    public static final int color_4CD8E2 = 2131034185;
    public static final int color_59B1FE = 2131034188;
    public static final int color_5A5A5A = 2131034189;
    public static final int color_5fc291 = 2131034190;
    public static final int color_71ff3d = 2131034192;
    public static final int color_888 = 2131034197;
    public static final int color_919191 = 2131034198;
    public static final int color_979797 = 2131034199;
    public static final int color_99000000 = 2131034200;
    public static final int color_BA98FC = 2131034203;
    public static final int color_FF564B = 2131034230;
    public static final int color_FF98A3 = 2131034239;
    public static final int color_FFA324 = 2131034240;
    public static final int color_FFCA49 = 2131034244;
    public static final int color_ab6bff = 2131034266;
    public static final int color_bfbfbf = 2131034269;
    public static final int color_ccd3ff = 2131034271;
    public static final int color_e36300 = 2131034275;
    public static final int color_ededed = 2131034277;
    public static final int color_eff1f0 = 2131034278;
    public static final int color_ff534b = 2131034279;
    public static final int color_ff723d = 2131034280;
    public static final int color_ffa032 = 2131034281;
    public static final int color_ffa640 = 2131034282;
    public static final int color_ffc31a = 2131034283;
    public static final int color_ffeb70 = 2131034284;
    public static final int color_home_desc_text = 2131034285;
    public static final int color_home_title_text = 2131034286;
    /**
     * The two selector entries sit after every color_ name because 'p' sorts after 'c', and their
     * values jump to 2131034919, far past color_home_title_text at 2131034286.
     */
    public static final int product_cycle_color_selector = 2131034919;
    public static final int product_price_color_selector = 2131034920;

    private R$color() {
    }
}
