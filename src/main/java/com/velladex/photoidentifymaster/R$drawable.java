/*
 * Int constants for the drawable entries, declared in ASCII name order with values that rise from
 * 2131165305 to 2131165680 but skip numbers in places. Each is a compile-time constant inlined
 * into callers when they compile, and each is a plain int, so the compiler can't stop a drawable
 * value from being passed where a constant of some other kind was meant.
 */
package com.velladex.photoidentifymaster;

/**
 * 资源ID
 */
public final class R$drawable {
    public static final int ai_back = 2131165305;
    public static final int ai_bg_animal = 2131165306;
    public static final int ai_bg_count = 2131165307;
    public static final int ai_bg_dishes = 2131165308;
    public static final int ai_bg_fruit = 2131165309;
    public static final int ai_bg_height = 2131165310;
    public static final int ai_bg_photo = 2131165311;
    public static final int ai_bg_plant = 2131165312;
    public static final int ai_bg_plant_help = 2131165313;
    public static final int ai_bg_radio_switch = 2131165314;
    public static final int ai_bg_range = 2131165315;
    public static final int ai_bg_range_select = 2131165316;
    public static final int ai_bg_ranging = 2131165317;
    public static final int ai_bg_result = 2131165318;
    public static final int ai_bg_tips = 2131165319;
    public static final int ai_bg_white_round = 2131165320;
    /**
     * ai_black_back sorts after all the ai_bg_ names because 'g' precedes 'l', and it is a
     * separate entry from ai_back at 2131165305 with its own value.
     */
    public static final int ai_black_back = 2131165321;
    public static final int ai_black_bg_btn = 2131165322;
    public static final int ai_count_result_frame = 2131165323;
    public static final int ai_focus_green = 2131165324;
    public static final int ai_focus_red = 2131165325;
    public static final int ai_focus_yellow = 2131165326;
    public static final int ai_gray_color_bg_btn = 2131165327;
    public static final int ai_height_tips = 2131165328;
    /**
     * The ai_ic_ pair sorts ahead of the ai_icon_ block because the underscore (95) precedes 'o'
     * (111) in ASCII.
     */
    public static final int ai_ic_camera_permission = 2131165329;
    public static final int ai_ic_picture_permission = 2131165330;
    public static final int ai_icon_about_us = 2131165331;
    public static final int ai_icon_flash_off = 2131165332;
    public static final int ai_icon_flash_on = 2131165333;
    public static final int ai_icon_gallery = 2131165334;
    public static final int ai_icon_left_arraw = 2131165335;
    public static final int ai_icon_logo = 2131165336;
    public static final int ai_icon_more = 2131165337;
    public static final int ai_icon_msg = 2131165338;
    public static final int ai_icon_ranging_result = 2131165339;
    public static final int ai_icon_right_arraw = 2131165340;
    public static final int ai_icon_splash_logo = 2131165341;
    public static final int ai_icon_storage_permission = 2131165342;
    public static final int ai_icon_sub_vip = 2131165343;
    public static final int ai_icon_switch_camera = 2131165344;
    public static final int ai_icon_take_photo = 2131165345;
    /**
     * ai_identify_bg_btn follows the whole ai_icon_ block since 'd' sorts after 'c'.
     */
    public static final int ai_identify_bg_btn = 2131165346;
    public static final int ai_loading_bg = 2131165347;
    public static final int ai_loading_pre = 2131165348;
    public static final int ai_no_message_data = 2131165349;
    public static final int ai_permissionx_default_dialog_bg = 2131165350;
    public static final int ai_primary_color_bg_btn = 2131165351;
    public static final int ai_radio_switch_off = 2131165352;
    public static final int ai_radio_switch_on = 2131165353;
    public static final int ai_splash_bg = 2131165354;
    /**
     * Values are not contiguous here: ai_splash_bg is 2131165354, this entry 2131165356 and
     * ai_white_bg_btn 2131165359, so consecutive lines can't be assumed to differ by one.
     */
    public static final int ai_toolbar_pop_menu_bg = 2131165356;
    public static final int ai_transparent = 2131165357;
    public static final int ai_white_bg_btn = 2131165359;
    /**
     * The icon_ entries jump to 2131165527 after the ai_ block; 'i' sorts after 'a', so they come
     * next in order.
     */
    public static final int icon_close = 2131165527;
    public static final int icon_crown = 2131165528;
    public static final int icon_empty = 2131165533;
    public static final int icon_next_arraw_grey = 2131165541;
    public static final int shape_stroke_trans_bg_radius16 = 2131165678;
    public static final int shape_white_bg_16 = 2131165680;

    private R$drawable() {
    }
}
