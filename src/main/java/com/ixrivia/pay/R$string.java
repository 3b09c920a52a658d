/*
 * Holds integer IDs for string resources. The text lives in the resource table and is fetched with
 * Context.getString, Resources.getString or TextView.setText(int), which pick the translation
 * matching the device locale at runtime. getString(id, args) also fills format placeholders in the
 * stored text, so a call must pass arguments matching the placeholders that resource declares, or
 * formatting throws. As compile-time constants, these values are copied into the classes that
 * reference them.
 */
package com.ixrivia.pay;

public final class R$string {
    /**
     * Fields are listed in ascending value but skip numbers, for example ai_checkout 2131886162
     * then app_name 2131886216, so an ID cannot be derived from its neighbour.
     */
    public static final int ai_checkout = 2131886162;
    public static final int app_name = 2131886216;
    public static final int bind_fail = 2131886229;
    public static final int buy_vip_fail = 2131886236;
    public static final int buy_vip_success = 2131886237;
    public static final int cancel = 2131886238;
    public static final int confirm = 2131886244;
    public static final int copy_success = 2131886245;
    public static final int free_trial_days = 2131886259;
    public static final int h_l_b_t = 2131886260;
    public static final int load_product_fail = 2131886273;
    public static final int login_fail = 2131886279;
    public static final int login_hw = 2131886280;
    public static final int login_hw_confirm = 2131886281;
    public static final int login_hw_goon = 2131886282;
    public static final int login_hw_privacy_user = 2131886283;
    public static final int login_immediately = 2131886284;
    public static final int login_success = 2131886285;
    public static final int logout_confirm = 2131886286;
    public static final int logout_fail = 2131886287;
    public static final int logout_success = 2131886288;
    /**
     * If a locale-specific folder lacks one of these strings, the lookup falls back to the default
     * folder. Only when no folder has it does Resources throw NotFoundException.
     */
    public static final int main_pay_honor = 2131886300;
    public static final int main_pay_honor_ali = 2131886301;
    public static final int main_pay_honor_protocol = 2131886302;
    public static final int main_pay_sub_special_discount = 2131886303;
    public static final int message_center = 2131886326;
    public static final int n_s_m = 2131886399;
    public static final int no_sub_manager = 2131886404;
    public static final int not_find_product = 2131886405;
    public static final int notification_permission_desc = 2131886407;
    public static final int notification_permission_title = 2131886408;
    public static final int one_key_login_fail_switch_to_sms_login = 2131886410;
    public static final int open = 2131886411;
    public static final int pay_str_not_vip = 2131886487;
    /**
     * getText(int) returns the stored text with any styling spans kept, whereas getString returns
     * a plain String without them.
     */
    public static final int pay_str_sub_money_symbol = 2131886488;
    public static final int pay_str_vip_benefits_title = 2131886489;
    public static final int pay_str_vip_info_renewal_manager_tag = 2131886490;
    public static final int pay_str_vip_user_info = 2131886491;
    public static final int pay_string_renewal_hint = 2131886492;
    public static final int str_cancel_auto_renewal_content = 2131886527;
    public static final int str_cancel_auto_renewal_online_time = 2131886528;
    public static final int str_cancel_auto_renewal_title = 2131886529;
    public static final int str_close = 2131886531;
    public static final int str_pay_already_vip = 2131886556;
    public static final int str_pay_no_nickname_str = 2131886559;
    public static final int str_pay_success = 2131886561;
    public static final int str_pay_vip_vip = 2131886562;
    public static final int str_service_call = 2131886601;
    public static final int str_service_phone = 2131886602;
    public static final int str_visitor = 2131886628;
    public static final int sub_auto_renewal_desc = 2131886684;
    public static final int sub_auto_renewal_dialog_text = 2131886685;
    public static final int sub_auto_renewal_hint = 2131886686;
    public static final int sub_auto_renewal_protocol = 2131886687;
    public static final int sub_go_on = 2131886689;
    public static final int sub_pay_vip_desc = 2131886699;
    public static final int v_s_d = 2131886726;
    public static final int v_s_f_d = 2131886727;
    public static final int v_s_m = 2131886728;
    public static final int v_s_m_w = 2131886729;
    public static final int v_s_u_f = 2131886730;
    public static final int v_s_w = 2131886731;
    public static final int v_s_y = 2131886732;
    public static final int v_t_f = 2131886733;
    public static final int verify_code_error = 2131886734;
    public static final int vip_automatic_renewal_canceled = 2131886735;
    public static final int vip_cancel_sub = 2131886736;
    public static final int vip_confirm_cancel = 2131886737;
    public static final int vip_desc_1 = 2131886738;
    public static final int vip_desc_2 = 2131886739;
    public static final int vip_desc_3 = 2131886740;
    public static final int vip_desc_4 = 2131886741;
    public static final int vip_desc_title = 2131886742;
    public static final int vip_finish_time = 2131886743;
    public static final int vip_forever_vip = 2131886744;
    public static final int vip_let_me_think_again = 2131886745;
    public static final int vip_manager_subinfo = 2131886746;
    public static final int vip_manager_title = 2131886747;
    public static final int vip_next_price = 2131886748;
    public static final int vip_not_vip = 2131886749;
    /**
     * Each plain entry and its _single counterpart are separate resources (2131886750 and
     * 2131886751, 2131886752 and 2131886753), so the caller decides which ID to show.
     */
    public static final int vip_pay_already_read_text = 2131886750;
    public static final int vip_pay_already_read_text_single = 2131886751;
    public static final int vip_pay_desc_text = 2131886752;
    public static final int vip_pay_desc_text_single = 2131886753;
    public static final int vip_pay_type_alipay = 2131886754;
    public static final int vip_pay_type_hw = 2131886755;
    public static final int vip_pay_type_label = 2131886756;
    public static final int vip_privacy_policy = 2131886757;
    public static final int vip_sub_btn = 2131886760;
    public static final int vip_sub_canceled_fail = 2131886761;
    public static final int vip_sub_canceled_message = 2131886762;
    public static final int vip_sub_free_desc = 2131886763;
    public static final int vip_sub_next_manage_label = 2131886764;
    public static final int vip_sub_next_price_label = 2131886765;
    public static final int vip_sub_next_text = 2131886766;
    public static final int vip_sub_next_text_supplement = 2131886767;
    public static final int vip_sub_next_time_label = 2131886768;
    public static final int vip_sub_price = 2131886769;
    /**
     * vip_sub_unit_day and vip_sub_unit_day_one are separate entries (2131886770 and 2131886771).
     * getString on one never falls back to the other, so callers choose the ID themselves, unlike
     * a plurals resource that Resources.getQuantityString picks from by count.
     */
    public static final int vip_sub_unit_day = 2131886770;
    public static final int vip_sub_unit_day_one = 2131886771;
    public static final int vip_sub_unit_forever = 2131886772;
    public static final int vip_sub_unit_forever_person = 2131886773;
    public static final int vip_sub_unit_month = 2131886774;
    public static final int vip_sub_unit_month_one = 2131886775;
    public static final int vip_sub_unit_months = 2131886776;
    public static final int vip_sub_unit_week = 2131886777;
    public static final int vip_sub_unit_week_one = 2131886778;
    public static final int vip_sub_unit_year = 2131886779;
    public static final int vip_sub_unit_year_one = 2131886780;
    public static final int vip_tehui_flag = 2131886781;
    public static final int vip_user_agreement = 2131886782;

    /**
     * The private constructor stops instantiation, because the class only carries constants.
     */
    private R$string() {
    }
}
