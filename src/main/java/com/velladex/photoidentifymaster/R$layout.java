/*
 * Int constants for the layout entries, ASCII-ordered by name with values from 2131427370 to
 * 2131427444 that rise down the list but skip some numbers. Each is a literal-initialised static
 * final int, so the compiler inlines it at every use and callers must be rebuilt after any change.
 */
package com.velladex.photoidentifymaster;

/**
 * 资源ID
 */
public final class R$layout {
    /**
     * ai_acitivity_splash sorts ahead of ai_activity_about because 'i' precedes 't'; renaming any
     * field here changes the identifier every caller uses.
     */
    public static final int ai_acitivity_splash = 2131427370;
    public static final int ai_activity_about = 2131427371;
    public static final int ai_activity_classify = 2131427372;
    public static final int ai_activity_debug = 2131427373;
    public static final int ai_activity_main = 2131427374;
    public static final int ai_activity_plant = 2131427376;
    public static final int ai_activity_range = 2131427377;
    public static final int ai_activity_settings = 2131427378;
    public static final int ai_alert_dialog = 2131427379;
    public static final int ai_dialog_camera_permission = 2131427381;
    public static final int ai_dialog_camera_permission_confirm = 2131427382;
    public static final int ai_dialog_ua_privacy = 2131427384;
    public static final int ai_fragment_crop = 2131427385;
    public static final int ai_fragment_loading = 2131427386;
    public static final int ai_fragment_main_menu = 2131427387;
    public static final int ai_fragment_palnt_help = 2131427390;
    public static final int ai_fragment_picture_range = 2131427391;
    public static final int ai_fragment_picture_take = 2131427392;
    public static final int ai_fragment_plant_detail = 2131427393;
    public static final int ai_fragment_ranging_result = 2131427394;
    public static final int ai_fragment_result = 2131427395;
    /**
     * The ai_item_plant_detail_ group sorts ahead of ai_item_plant_help since 'd' precedes 'h',
     * and its four values, 2131427398 to 2131427401, are consecutive.
     */
    public static final int ai_item_plant_detail_image = 2131427398;
    public static final int ai_item_plant_detail_subtitle = 2131427399;
    public static final int ai_item_plant_detail_text = 2131427400;
    public static final int ai_item_plant_detail_title = 2131427401;
    public static final int ai_item_plant_help = 2131427402;
    public static final int ai_item_result = 2131427403;
    public static final int ai_layout_empty = 2131427404;
    public static final int ai_layout_height_set_dialog = 2131427405;
    public static final int ai_main_menu = 2131427406;
    public static final int ai_main_toolbar_right_buttons = 2131427407;
    public static final int ai_media_picker_activity = 2131427408;
    public static final int ai_media_picker_item = 2131427409;
    public static final int ai_media_picker_item_directory = 2131427410;
    public static final int ai_permissionx_default_dialog_layout = 2131427411;
    public static final int ai_settings_item_radio = 2131427412;
    public static final int ai_settings_item_txt = 2131427413;
    public static final int ai_webview_activity = 2131427415;
    /**
     * dialog_permission_dec_layout ends the list after every ai_ name, jumping to 2131427444 from
     * ai_webview_activity at 2131427415.
     */
    public static final int dialog_permission_dec_layout = 2131427444;


    private R$layout() {
    }
}
