/*
 * Holds integer IDs for layout XML resources. Code hands one to Activity.setContentView,
 * LayoutInflater.inflate or a dialog's setContentView, and the framework builds the view tree
 * described by that file. The view IDs in R$id only resolve inside a tree inflated from a layout
 * that declares them.
 */
package com.ixrivia.pay;

public final class R$layout {
    public static final int activity_login = 2131427358;
    public static final int activity_pay_vip_user_info = 2131427361;
    public static final int activity_sub_multi_productes_layout = 2131427366;
    public static final int activity_sub_renewal_manager = 2131427367;
    public static final int ai_activity_noti_permission = 2131427375;
    public static final int ai_dialog = 2131427380;
    public static final int ai_dialog_notification_permission = 2131427383;
    public static final int ai_fragment_msg_detail = 2131427388;
    public static final int ai_fragment_msg_list = 2131427389;
    public static final int ai_item_message_top = 2131427396;
    public static final int ai_item_message_tx = 2131427397;
    public static final int ai_toolbar_layout = 2131427414;
    public static final int dialog_cancel_auto_renewal_layout = 2131427437;
    public static final int dialog_loading_progress = 2131427439;
    public static final int dialog_pay_success = 2131427443;
    public static final int fragment_sub_multi_products_layout = 2131427452;
    /**
     * Each item_ and layout_ entry carries its own ID. Inflating one does not bring in the views
     * of another unless its XML includes that layout.
     */
    public static final int item_hw_product_list = 2131427456;
    public static final int item_product_list = 2131427458;
    public static final int item_sub_page_vip_feature_layout = 2131427459;
    public static final int layout_banner_view = 2131427460;
    public static final int layout_hw_product_item = 2131427463;
    public static final int layout_product_item = 2131427465;
    public static final int layout_sub_product_item = 2131427469;
    public static final int pay_dialog_sub_renewal = 2131427530;
    public static final int pay_layout_confirm_dialog = 2131427531;
    public static final int pay_layout_empty = 2131427532;
    public static final int pay_layout_no_sub = 2131427533;
    public static final int pay_toolbar_layout = 2131427540;

    /**
     * The private constructor stops instantiation, because the class only carries constants.
     */
    private R$layout() {
    }
}
