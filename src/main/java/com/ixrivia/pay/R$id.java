/*
 * Holds integer IDs for views and other items declared in layouts. Code passes them to
 * findViewById to reach a particular widget in an inflated layout. An ID only finds a view when
 * the currently inflated tree actually contains an element with that ID, and findViewById returns
 * null otherwise. The same ID can be declared in several layouts, and a lookup returns the first
 * match in the hierarchy it searches.
 */
package com.ixrivia.pay;

public final class R$id {
    public static final int ai_cancel = 2131230813;
    public static final int ai_confirm = 2131230814;
    public static final int ai_container = 2131230815;
    public static final int ai_empty_img = 2131230823;
    public static final int ai_empty_txt = 2131230824;
    public static final int ai_msg_content = 2131230835;
    public static final int ai_msg_time = 2131230836;
    public static final int ai_msg_title = 2131230837;
    public static final int ai_rv = 2131230859;
    public static final int back = 2131230916;
    public static final int btn_login = 2131230937;
    public static final int cac_btn_space = 2131230940;
    public static final int cac_privacy_message = 2131230943;
    public static final int cac_privacy_title = 2131230944;
    /**
     * cancel here is a view ID (2131230947), while R$string.cancel is a different resource
     * (2131886238). Each resource type has its own class and numbering, so the two must not be
     * swapped.
     */
    public static final int cancel = 2131230947;
    public static final int card_view = 2131230951;
    public static final int confirm_cancel_btn = 2131230982;
    public static final int confirm_message = 2131230983;
    public static final int confirm_ok_btn = 2131230984;
    public static final int content_bg = 2131230989;
    public static final int crown_center = 2131231005;
    public static final int cycle_desc = 2131231011;
    /**
     * desc_img_1 to desc_img_4 and desc_text_1 to desc_text_4 run from 2131231020 to 2131231027
     * without gaps, but other runs skip values, so code should use the named fields rather than
     * base-plus-offset arithmetic.
     */
    public static final int desc_img_1 = 2131231020;
    public static final int desc_img_2 = 2131231021;
    public static final int desc_img_3 = 2131231022;
    public static final int desc_img_4 = 2131231023;
    public static final int desc_text_1 = 2131231024;
    public static final int desc_text_2 = 2131231025;
    public static final int desc_text_3 = 2131231026;
    public static final int desc_text_4 = 2131231027;
    public static final int desc_title = 2131231028;
    public static final int dialog_msg = 2131231038;
    public static final int dialog_open_notification = 2131231040;
    public static final int dialog_title = 2131231045;
    /**
     * When an ID like this is passed as a container to FragmentTransaction.add or replace, a view
     * with that ID must exist in the host's current layout, or the transaction fails when it runs.
     */
    public static final int fragmentContainer = 2131231118;
    public static final int group_user = 2131231130;
    public static final int guideline = 2131231133;
    public static final int head_img = 2131231135;
    public static final int indicator_group = 2131231174;
    public static final int iv_crown = 2131231202;
    public static final int iv_icon = 2131231205;
    /**
     * ivRenewalTopLeft and ivRenewalTopRight sit below iv_icon yet hold smaller values (2131231195
     * against 2131231205). Field order here does not follow numeric order, so look up an ID by
     * name, never by position.
     */
    public static final int ivRenewalTopLeft = 2131231195;
    public static final int ivRenewalTopRight = 2131231196;
    public static final int iv_tehui_flag = 2131231211;
    public static final int message = 2131231299;
    public static final int paySubDesc = 2131231407;
    public static final int paySuccessContent = 2131231408;
    public static final int paySuccessLine = 2131231409;
    public static final int price_text = 2131231436;
    public static final int product_bg = 2131231440;
    public static final int product_item = 2131231444;
    public static final int protocol_area = 2131231452;
    /**
     * If these IDs belong to buttons in a RadioGroup, getCheckedRadioButtonId returns one of these
     * values, or -1 when none is checked, so a selection test compares against these constants.
     */
    public static final int rbAliPay = 2131231458;
    public static final int rbAutoRenewal = 2131231459;
    public static final int rbOpenRecord = 2131231463;
    public static final int rbWxPay = 2131231464;
    public static final int renewal_avatar = 2131231478;
    public static final int renewal_cancel = 2131231479;
    public static final int renewal_desc = 2131231481;
    public static final int renewal_expire_date = 2131231482;
    public static final int renewal_nick_name = 2131231483;
    public static final int renewal_view_pager = 2131231487;
    public static final int renewal_vip_badge = 2131231488;
    public static final int revBenefits = 2131231503;
    public static final int rgPayWay = 2131231506;
    public static final int rgRenewalPage = 2131231507;
    public static final int rubik_medium = 2131231518;
    public static final int rubik_regular = 2131231519;
    /**
     * space_statusbar, status_bar_space and status_view are three distinct IDs (2131231581,
     * 2131231604, 2131231605), and a layout only resolves the one it declares.
     */
    public static final int space_statusbar = 2131231581;
    public static final int status_bar_space = 2131231604;
    public static final int status_view = 2131231605;
    public static final int subMultiProductsContainer = 2131231609;
    public static final int subPageBannerView = 2131231610;
    public static final int subStatusView = 2131231611;
    public static final int sub_back = 2131231612;
    public static final int sub_bt_pay = 2131231614;
    public static final int sub_bt_pay_script = 2131231615;
    public static final int sub_cancel = 2131231616;
    public static final int sub_confirm = 2131231619;
    public static final int sub_countDown = 2131231620;
    public static final int sub_describe = 2131231621;
    public static final int sub_item_box = 2131231626;
    public static final int sub_manager_empty = 2131231628;
    public static final int sub_name = 2131231629;
    public static final int sub_price = 2131231632;
    public static final int sub_recyclerView = 2131231633;
    public static final int sub_renewal_check_box = 2131231634;
    public static final int sub_renewal_price_under_product = 2131231637;
    public static final int sub_script = 2131231638;
    public static final int tehui_group = 2131231659;
    public static final int tehui_text = 2131231660;
    public static final int time = 2131231681;
    public static final int tips = 2131231689;
    public static final int title = 2131231690;
    public static final int title_bar = 2131231692;
    public static final int title_bar_back = 2131231693;
    public static final int title_bar_btn = 2131231694;
    public static final int title_bar_title = 2131231697;
    public static final int title_right_btn_container = 2131231699;
    public static final int toolbar = 2131231704;
    public static final int top_background = 2131231708;
    public static final int top_header = 2131231709;
    public static final int tvBenefits = 2131231720;
    public static final int tv_content = 2131231756;
    public static final int tv_desc = 2131231758;
    public static final int tv_online_time = 2131231775;
    public static final int tv_phone = 2131231778;
    public static final int tv_protocol = 2131231780;
    public static final int tv_title = 2131231792;
    public static final int username = 2131231846;
    public static final int view_pager = 2131231853;
    public static final int vipInfoExpireDate = 2131231866;
    public static final int vipInfoIvBack = 2131231867;
    public static final int vipInfoIvHeader = 2131231868;
    public static final int vipInfoIvLogo = 2131231869;
    public static final int vipInfoIvTopBg = 2131231870;
    public static final int vipInfoName = 2131231871;
    public static final int vipInfoStatusBar = 2131231872;
    public static final int vipInfoToolbar = 2131231873;
    public static final int vipInfoTvRenewalManager = 2131231874;
    public static final int vip_desc = 2131231882;
    public static final int vip_manager_btn = 2131231884;

    /**
     * The private constructor stops instantiation, because the class only carries constants.
     */
    private R$id() {
    }
}
