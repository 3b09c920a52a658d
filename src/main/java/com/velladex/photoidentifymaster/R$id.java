/*
 * Int constants for the id entries, the largest list in these files, declared in ASCII order of
 * their names with values rising from 2131230785 to 2131231889. Many names here also occur in
 * other classes of the package with different values, so the enclosing class, not the field name,
 * picks the number: app_name is 2131230882 here but 2131886216 in R$string. Each field is a
 * compile-time constant copied into callers when they compile, so editing a value means rebuilding
 * them.
 */
package com.velladex.photoidentifymaster;

/**
 * 资源ID
 */
public final class R$id {
    /**
     * The eight action_ entries come first because 'c' sorts before 'i' of ai_; their values skip
     * from 2131230787 to 2131230790 and from 2131230792 to 2131230798, so don't step through them
     * by adding one.
     */
    public static final int action_cropFragment_to_commonClassifyFragment = 2131230785;
    public static final int action_cropFragment_to_multiClassifyFragment = 2131230786;
    public static final int action_cropFragment_to_objectClassifyFragment = 2131230787;
    public static final int action_mainMenuFragment_to_nav_classify = 2131230790;
    public static final int action_mainMenuFragment_to_nav_plant = 2131230791;
    public static final int action_mainMenuFragment_to_nav_range = 2131230792;
    public static final int action_pictureTakeFragment_to_cropFragment = 2131230798;
    public static final int action_rangeFragment_to_rangeResultFragment = 2131230799;
    /**
     * From here the ai_ block runs to ai_toolbar; several of its names, such as
     * ai_animal_classify, ai_cancel, ai_confirm and ai_plant_help, are also R$string fields with
     * other values, e.g. ai_cancel is 2131230813 here against 2131886161 there.
     */
    public static final int ai_animal_classify = 2131230808;
    public static final int ai_animal_desc = 2131230809;
    public static final int ai_animal_line_left = 2131230810;
    public static final int ai_animal_text = 2131230811;
    public static final int ai_camera_permission = 2131230812;
    public static final int ai_cancel = 2131230813;
    public static final int ai_confirm = 2131230814;
    public static final int ai_container = 2131230815;
    public static final int ai_crop_completed = 2131230816;
    public static final int ai_debug_page = 2131230817;
    public static final int ai_desc = 2131230818;
    public static final int ai_dishes_classify = 2131230819;
    public static final int ai_dishes_desc = 2131230820;
    public static final int ai_dishes_line_left = 2131230821;
    public static final int ai_dishes_text = 2131230822;
    public static final int ai_empty_img = 2131230823;
    public static final int ai_empty_txt = 2131230824;
    public static final int ai_feed_page = 2131230825;
    public static final int ai_fruits = 2131230826;
    public static final int ai_fruits_desc = 2131230827;
    public static final int ai_fruits_line_left = 2131230828;
    public static final int ai_fruits_text = 2131230829;
    public static final int ai_image = 2131230830;
    public static final int ai_mc_desc = 2131230831;
    public static final int ai_mc_line_left = 2131230832;
    public static final int ai_mc_text = 2131230833;
    public static final int ai_menu_about_us = 2131230834;
    /**
     * ai_multi_classify through ai_object_ranging also share names with R$string fields; choosing
     * the wrong class compiles fine because both are int, but yields an unrelated number, e.g.
     * 2131230840 here for ai_object_ranging versus 2131886185 there.
     */
    public static final int ai_multi_classify = 2131230838;
    public static final int ai_object_classify = 2131230839;
    public static final int ai_object_ranging = 2131230840;
    public static final int ai_oc_desc = 2131230841;
    public static final int ai_oc_line_left = 2131230842;
    public static final int ai_oc_text = 2131230843;
    /**
     * ai_oc_text_next follows ai_oc_text because a name sorts after any shorter name it starts
     * with; their values are adjacent, 2131230843 and 2131230844.
     */
    public static final int ai_oc_text_next = 2131230844;
    public static final int ai_plant_classify = 2131230845;
    public static final int ai_plant_desc = 2131230846;
    public static final int ai_plant_help = 2131230847;
    public static final int ai_plant_help_desc = 2131230848;
    public static final int ai_plant_help_line_left = 2131230849;
    public static final int ai_plant_help_text = 2131230850;
    public static final int ai_plant_line_left = 2131230851;
    public static final int ai_plant_text = 2131230852;
    public static final int ai_preview = 2131230853;
    public static final int ai_ranging_desc = 2131230854;
    public static final int ai_ranging_line_left = 2131230855;
    public static final int ai_ranging_text = 2131230856;
    /**
     * ai_result is 2131230857 and ai_result_statement 2131230858; only the latter also has a
     * same-named field in R$string, at 2131886208.
     */
    public static final int ai_result = 2131230857;
    public static final int ai_result_statement = 2131230858;
    public static final int ai_rv = 2131230859;
    public static final int ai_select_photo = 2131230860;
    public static final int ai_switch_camera = 2131230861;
    public static final int ai_switch_flash = 2131230862;
    public static final int ai_take_photo = 2131230863;
    public static final int ai_title = 2131230864;
    public static final int ai_toolbar = 2131230865;
    /**
     * The ai_ block ends at ai_toolbar (2131230865) and app_copyright resumes at 2131230878, so
     * the numbering also jumps at this boundary.
     */
    public static final int app_copyright = 2131230878;
    public static final int app_filing = 2131230879;
    public static final int app_link = 2131230881;
    public static final int app_name = 2131230882;
    public static final int app_version = 2131230883;
    public static final int articleDetailFragment = 2131230886;
    /**
     * authorize and email_address below are also R$string fields: 2131230889 and 2131231073 here,
     * 2131886227 and 2131886248 there.
     */
    public static final int authorize = 2131230889;
    public static final int bg = 2131230923;
    public static final int cac_privacy_cancel = 2131230941;
    public static final int cac_privacy_confirm = 2131230942;
    public static final int cac_privacy_message = 2131230943;
    public static final int cac_privacy_title = 2131230944;
    public static final int center = 2131230954;
    public static final int cl_person_info = 2131230968;
    /**
     * classifyActivity sorts after cl_person_info because the underscore (95) precedes 'a' (97);
     * order here is by character code, not by word.
     */
    public static final int classifyActivity = 2131230969;
    public static final int commonClassifyFragment = 2131230977;
    public static final int count_result_frame = 2131230999;
    public static final int cover = 2131231001;
    /**
     * cropFragment comes before crop_view since uppercase 'F' sorts below the underscore;
     * mainMenuFragment before main_menu and tvPhoneNum before tv_person_info follow the same rule.
     */
    public static final int cropFragment = 2131231003;
    public static final int crop_view = 2131231004;
    public static final int dialog_cancel_btn = 2131231035;
    public static final int dialog_desc = 2131231036;
    public static final int dialog_height_picker = 2131231037;
    public static final int dialog_ok_btn = 2131231039;
    public static final int dialog_permission_dec_iv_icon = 2131231041;
    public static final int dialog_permission_dec_top_area = 2131231042;
    public static final int dialog_permission_dec_tv_dec = 2131231043;
    public static final int dialog_permission_dec_tv_name = 2131231044;
    public static final int dialog_title = 2131231045;
    public static final int dirNameTv = 2131231047;
    public static final int email_address = 2131231073;
    public static final int fail_layout_stub = 2131231090;
    public static final int focus = 2131231112;
    public static final int folderNameView = 2131231113;
    public static final int folderNameViewCard = 2131231114;
    public static final int folderPopLocation = 2131231115;
    public static final int height = 2131231137;
    public static final int help_to_article_detail = 2131231142;
    public static final int image_view = 2131231164;
    public static final int info = 2131231175;
    public static final int item_divide = 2131231180;
    public static final int item_switch = 2131231181;
    public static final int item_title = 2131231182;
    public static final int iv_close = 2131231201;
    public static final int iv_person_img = 2131231209;
    public static final int iv_vip = 2131231212;
    public static final int land_thing = 2131231224;
    public static final int left = 2131231229;
    public static final int loading_bg = 2131231260;
    public static final int loading_pre = 2131231261;
    public static final int logo = 2131231263;
    public static final int mainMenuFragment = 2131231268;
    public static final int main_menu = 2131231269;
    public static final int media_thumb = 2131231296;
    public static final int messageContent = 2131231300;
    public static final int messageTitle = 2131231301;
    public static final int multiClassifyFragment = 2131231336;
    public static final int name = 2131231340;
    /**
     * nav_classify, nav_graph and nav_range share names with R$navigation fields that hold other
     * values, e.g. nav_graph is 2131231343 here and 2131689473 there.
     */
    public static final int nav_classify = 2131231341;
    public static final int nav_graph = 2131231343;
    public static final int nav_host_fragment = 2131231344;
    public static final int nav_range = 2131231346;
    public static final int negativeBtn = 2131231355;
    public static final int no_data_bg = 2131231371;
    public static final int no_data_group = 2131231372;
    public static final int no_data_img = 2131231373;
    public static final int no_data_tips = 2131231374;
    public static final int no_permission_bg = 2131231375;
    public static final int no_permission_group = 2131231376;
    public static final int no_permission_img = 2131231377;
    public static final int no_permission_tips = 2131231378;
    /**
     * non_landing follows the no_ entries because '_' sorts before 'n'.
     */
    public static final int non_landing = 2131231379;
    public static final int objectClassifyFragment = 2131231386;
    public static final int person_height = 2131231417;
    public static final int pictureTakeFragment = 2131231418;
    public static final int plantActivity = 2131231422;
    public static final int plantHelpFragment = 2131231423;
    public static final int positiveBtn = 2131231431;
    public static final int rangeActivity = 2131231454;
    public static final int rangeFragment = 2131231455;
    public static final int rangeResultFragment = 2131231456;
    public static final int recyclerView = 2131231472;
    public static final int res_view = 2131231490;
    public static final int result_height_icon = 2131231492;
    public static final int result_height_label = 2131231493;
    public static final int result_object_height = 2131231494;
    public static final int result_object_height_unit = 2131231495;
    public static final int result_object_ranging = 2131231496;
    public static final int result_object_ranging_unit = 2131231497;
    public static final int result_ranging_icon = 2131231498;
    public static final int result_ranging_label = 2131231499;
    public static final int result_ranging_result_tips = 2131231500;
    public static final int result_ranging_result_tips_icon = 2131231501;
    public static final int result_title = 2131231502;
    public static final int right = 2131231508;
    public static final int scan = 2131231525;
    public static final int score = 2131231526;
    public static final int select = 2131231557;
    public static final int selectedIvFlag = 2131231560;
    public static final int settings_rv = 2131231562;
    public static final int subtitle_view = 2131231643;
    public static final int text_view = 2131231671;
    public static final int tips = 2131231689;
    public static final int title = 2131231690;
    /**
     * The title_bar_ entries precede title_flag and title_view since 'b' comes before 'f' and 'v',
     * while title alone sorts first in the group as the shortest name.
     */
    public static final int title_bar_btn_more = 2131231695;
    public static final int title_bar_btn_msg = 2131231696;
    public static final int title_flag = 2131231698;
    public static final int title_view = 2131231701;
    public static final int toolbar = 2131231704;
    public static final int tvExitLogin = 2131231723;
    public static final int tvPhoneNum = 2131231738;
    public static final int tv_person_info = 2131231776;
    public static final int tv_person_name = 2131231777;
    public static final int tv_remark_info = 2131231781;
    public static final int tv_send_email = 2131231789;
    public static final int unread_flag = 2131231826;
    public static final int vip_debug_switch = 2131231881;
    /**
     * webView holds the highest value in this class, 2131231889; every value here stays above the
     * R$drawable maximum of 2131165680 and below the R$layout minimum of 2131427370, so the ranges
     * of these classes don't overlap.
     */
    public static final int webView = 2131231889;

    /**
     * This private constructor is the only one declared, so no code outside the class can create
     * an instance.
     */
    private R$id() {
    }
}
