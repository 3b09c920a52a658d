/*
 * Int constants for the string entries, ASCII-ordered by name, with values rising from 2131886121
 * to 2131886715. The list opens with a block of agc_ fields, continues with the ai_ names and ends
 * with names under other prefixes. Every field is a compile-time constant inlined into callers,
 * and several names here (app_name, ai_cancel, authorize, email_address and more) also exist in
 * R$id with other values, so the class qualifier decides which number a caller gets.
 */
package com.velladex.photoidentifymaster;

/**
 * 资源ID
 */
public final class R$string {
    /**
     * The thirty-four agc_ fields take consecutive values 2131886121 through 2131886154 and are
     * sorted by the characters after the prefix; each suffix is part of the identifier and must be
     * matched character for character.
     */
    public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131886121;
    public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131886122;
    public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131886123;
    public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131886124;
    public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131886125;
    public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131886126;
    public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131886127;
    public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131886128;
    public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131886129;
    public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131886130;
    public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131886131;
    public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131886132;
    public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131886133;
    public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131886134;
    public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131886135;
    public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131886136;
    public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131886137;
    public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131886138;
    public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131886139;
    public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131886140;
    public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131886141;
    public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131886142;
    public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131886143;
    public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131886144;
    /**
     * This is the first agc_ entry whose suffix starts with a letter; in ASCII every digit sorts
     * before 'A', so all digit-led suffixes precede it.
     */
    public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131886145;
    public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131886146;
    public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131886147;
    public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131886148;
    public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131886149;
    public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131886150;
    public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131886151;
    public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131886152;
    public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131886153;
    public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131886154;
    /**
     * ai_about_us follows the agc_ block because 'g' sorts before 'i'; the ai_ group runs from
     * 2131886155 to ai_user_agreement_uac at 2131886212.
     */
    public static final int ai_about_us = 2131886155;
    public static final int ai_agree = 2131886156;
    public static final int ai_animal_classify = 2131886157;
    public static final int ai_animal_classify_desc = 2131886158;
    public static final int ai_article_text = 2131886159;
    public static final int ai_camera_permission_title = 2131886160;
    public static final int ai_cancel = 2131886161;
    /**
     * The value steps from 2131886161 for ai_cancel to 2131886163 here, skipping one number, so
     * neighbours can't be assumed consecutive.
     */
    public static final int ai_classify_failure = 2131886163;
    /**
     * ai_confirm and ai_cancel also name R$id fields, 2131230814 and 2131230813 there; code that
     * mixes the two classes compiles but reads a different entry.
     */
    public static final int ai_confirm = 2131886164;
    public static final int ai_contact_customer_service = 2131886165;
    public static final int ai_current_language = 2131886166;
    public static final int ai_disagree = 2131886167;
    public static final int ai_dishes_classify = 2131886168;
    public static final int ai_dishes_classify_desc = 2131886169;
    public static final int ai_falling_object = 2131886170;
    public static final int ai_fruits_classify = 2131886171;
    public static final int ai_fruits_classify_desc = 2131886172;
    /**
     * ai_height sorts before ai_height_dialog_desc and ai_height_dialog_title because a prefix
     * sorts first, and desc precedes title as 'd' precedes 't'.
     */
    public static final int ai_height = 2131886173;
    public static final int ai_height_dialog_desc = 2131886174;
    public static final int ai_height_dialog_title = 2131886175;
    public static final int ai_img_identify = 2131886176;
    public static final int ai_multi_classify = 2131886177;
    public static final int ai_multi_classify_desc = 2131886178;
    public static final int ai_network_exception = 2131886179;
    public static final int ai_no_data = 2131886180;
    public static final int ai_non_landing_objects = 2131886181;
    public static final int ai_notification_switch = 2131886182;
    public static final int ai_object_classify = 2131886183;
    public static final int ai_object_classify_desc = 2131886184;
    public static final int ai_object_ranging = 2131886185;
    public static final int ai_object_ranging_desc = 2131886186;
    public static final int ai_open = 2131886187;
    public static final int ai_pay = 2131886188;
    public static final int ai_pay_desc = 2131886189;
    public static final int ai_permission_camera_desc = 2131886190;
    public static final int ai_permission_camera_title = 2131886191;
    public static final int ai_picture_permission_title = 2131886192;
    public static final int ai_piece_unit = 2131886193;
    public static final int ai_plant_classify = 2131886194;
    public static final int ai_plant_classify_desc = 2131886195;
    public static final int ai_plant_help = 2131886196;
    public static final int ai_plant_help_desc = 2131886197;
    public static final int ai_privacy_message = 2131886198;
    public static final int ai_privacy_policy_uac = 2131886199;
    /**
     * ai_range_tips_1 to _3 take consecutive values 2131886200 to 2131886202, in the order of
     * their digit suffixes.
     */
    public static final int ai_range_tips_1 = 2131886200;
    public static final int ai_range_tips_2 = 2131886201;
    public static final int ai_range_tips_3 = 2131886202;
    /**
     * ai_ranging_object_height precedes ai_ranging_object_ranging_h because 'h' comes before 'r',
     * and both precede the ai_ranging_result_ names since 'o' sorts before 'r'.
     */
    public static final int ai_ranging_object_height = 2131886203;
    public static final int ai_ranging_object_ranging_h = 2131886204;
    public static final int ai_ranging_result_tips = 2131886205;
    public static final int ai_ranging_result_title = 2131886206;
    public static final int ai_request_permission = 2131886207;
    public static final int ai_result_statement = 2131886208;
    public static final int ai_settings = 2131886209;
    public static final int ai_start_identify = 2131886210;
    /**
     * ai_user_agreement_privacy_policy sorts before ai_user_agreement_uac since 'p' precedes 'u'.
     */
    public static final int ai_user_agreement_privacy_policy = 2131886211;
    public static final int ai_user_agreement_uac = 2131886212;
    /**
     * all_picture follows the ai_ names as 'l' comes after 'i' and starts the remaining entries,
     * whose gaps widen: app_name is 2131886216 while authorize is 2131886227.
     */
    public static final int all_picture = 2131886213;
    public static final int app_name = 2131886216;
    public static final int authorize = 2131886227;
    public static final int cancel = 2131886238;
    public static final int customer_service_applet_id = 2131886246;
    public static final int email_address = 2131886248;
    public static final int exit_logout_fail = 2131886251;
    public static final int exit_logout_success = 2131886252;
    public static final int feedback = 2131886256;
    public static final int feedback_message = 2131886257;
    public static final int feedback_title = 2131886258;
    public static final int local_pic = 2131886274;
    /**
     * log_out sorts before log_out_confirm, log_out_fail and log_out_success since a name that
     * starts another sorts first; exit_logout_fail and exit_logout_success above pair up by the
     * same rule.
     */
    public static final int log_out = 2131886275;
    public static final int log_out_confirm = 2131886276;
    public static final int log_out_fail = 2131886277;
    public static final int log_out_success = 2131886278;
    /**
     * no_logout_account precedes not_have_conent because '_' sorts before 't', and the value jumps
     * from 2131886278 to 2131886403 across this step.
     */
    public static final int no_logout_account = 2131886403;
    public static final int not_have_conent = 2131886406;
    public static final int open_applet_error = 2131886412;
    public static final int picture_permission = 2131886493;
    /**
     * The str_ group sorts by the words after the prefix: click, then pay_exit_login and its _info
     * variant, then pay_no_sub_manager, then permission_denied.
     */
    public static final int str_click_login = 2131886530;
    public static final int str_pay_exit_login = 2131886557;
    public static final int str_pay_exit_login_info = 2131886558;
    public static final int str_pay_no_sub_manager = 2131886560;
    public static final int str_permission_denied = 2131886564;
    /**
     * sub_manager and sub_manager_title have adjacent values, 2131886690 and 2131886691, and
     * follow the str_ names since 'u' comes after 't'.
     */
    public static final int sub_manager = 2131886690;
    public static final int sub_manager_title = 2131886691;
    /**
     * sure has the largest value in this class, 2131886715, still below the smallest in R$style,
     * 2131951626.
     */
    public static final int sure = 2131886715;

    private R$string() {
    }
}
