/*
 * Holds integer IDs for drawable resources, which code hands to calls like
 * ImageView.setImageResource, View.setBackgroundResource or ContextCompat.getDrawable. The
 * framework then loads the bitmap or XML drawable that the ID names. Because every field is a
 * compile-time constant, classes that use it embed the number directly. The IDs here must stay in
 * step with the packaged resource table, or lookups fail with Resources.NotFoundException or load
 * a different drawable.
 */
package com.ixrivia.pay;

public final class R$drawable {
    public static final int a_i_l = 2131165225;
    public static final int ai_black_back = 2131165321;
    public static final int ai_gray_color_bg_btn = 2131165327;
    public static final int ai_primary_color_bg_btn = 2131165351;
    public static final int ai_sure = 2131165355;
    public static final int ai_unread_dot = 2131165358;
    public static final int bg_cancel_sub = 2131165381;
    public static final int bg_confirm_cancel = 2131165382;
    public static final int bg_confirm_ok = 2131165383;
    public static final int bg_countdown_red = 2131165384;
    public static final int bg_login_btn = 2131165391;
    public static final int bg_pay_btn = 2131165393;
    public static final int bg_pay_product_checked = 2131165394;
    public static final int bg_pay_product_normal = 2131165395;
    /**
     * A drawable ID can name an XML drawable as well as a bitmap. Which one it is depends on the
     * resource file, and the same loading call handles either.
     */
    public static final int bg_pay_product_selector = 2131165396;
    public static final int bg_pay_vip_info_benefits_rec = 2131165397;
    public static final int bg_pay_vip_info_top_radius = 2131165398;
    public static final int bg_pay_way_with_line = 2131165399;
    public static final int bg_sub_bt_script = 2131165407;
    public static final int bg_sub_prodcut_top_script = 2131165409;
    public static final int bg_sub_product_item_selected = 2131165410;
    public static final int bg_sub_product_item_unselect = 2131165411;
    public static final int bg_tehui_flag = 2131165412;
    public static final int divider_sub_pay_channel = 2131165436;
    public static final int ic_cancel_auto_renewal_top_header = 2131165453;
    public static final int ic_launcher_background = 2131165476;
    public static final int ic_launcher_foreground = 2131165477;
    public static final int ic_pay_arrow_right = 2131165488;
    public static final int ic_pay_img_top_bg = 2131165489;
    public static final int ic_pay_vip_info_1 = 2131165490;
    public static final int ic_pay_vip_info_2 = 2131165491;
    public static final int ic_pay_vip_info_3 = 2131165492;
    public static final int ic_pay_vip_info_4 = 2131165493;
    /**
     * ic_pay_way_ali is 2131165494 and ic_pay_way_wx is 2131165497, a gap of three. IDs here are
     * not contiguous, so deriving one drawable's ID from another by adding an offset would give an
     * ID not listed in this class.
     */
    public static final int ic_pay_way_ali = 2131165494;
    public static final int ic_pay_way_wx = 2131165497;
    public static final int ic_vip_info_right_arrow = 2131165516;
    public static final int icon_auto_renewal_close = 2131165518;
    public static final int icon_banner_1 = 2131165520;
    public static final int icon_banner_2 = 2131165521;
    public static final int icon_banner_3 = 2131165522;
    public static final int icon_checkmark = 2131165523;
    public static final int icon_checkmark_checked = 2131165524;
    public static final int icon_checkmark_unchecked = 2131165525;
    public static final int icon_crown = 2131165528;
    public static final int icon_dialog_close = 2131165530;
    /**
     * Every field in this class holds a different, strictly increasing value, so no two names
     * share one drawable. An alias would need its own resource entry.
     */
    public static final int icon_hw_logo = 2131165536;
    public static final int icon_login_back = 2131165537;
    public static final int icon_login_radio_checked = 2131165538;
    public static final int icon_login_radio_unchecked = 2131165539;
    public static final int icon_pay_alipay = 2131165542;
    public static final int icon_pay_vip_flag = 2131165543;
    public static final int icon_phone_login = 2131165544;
    public static final int icon_point = 2131165548;
    public static final int icon_user_head_img = 2131165550;
    public static final int img_pay_success = 2131165563;
    public static final int indicator_checked = 2131165564;
    public static final int indicator_normal = 2131165565;
    public static final int indicator_selector = 2131165566;
    public static final int link = 2131165567;
    public static final int pay_dialog_auto_renewal_bg = 2131165640;
    public static final int pay_icon_black_back = 2131165641;
    public static final int pay_icon_network_error = 2131165642;
    public static final int selector_sub_product_item_bg = 2131165666;
    public static final int ts_shape_login_btn_bg = 2131165688;
    public static final int ts_sim_state_bg = 2131165689;

    /**
     * The private constructor stops instantiation, because the class only carries constants.
     */
    private R$drawable() {
    }
}
