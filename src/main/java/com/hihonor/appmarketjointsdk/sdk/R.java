package com.hihonor.appmarketjointsdk.sdk;

//
// 自定义的R文件
//
public final class R {
    private R() {}

    public static final class style {
        private style() {}
        public static final int Theme_Hihonor = 2131952188;
        public static final int Theme_Hihonor_Translucent = 2131952191;
    }

    public static final class id {
        private id() {}
        public static final int accessibility_action_clickable_span = 2131230739;
        public static final int accessibility_custom_action_0 = 2131230740;
        public static final int accessibility_custom_action_1 = 2131230741;
        public static final int accessibility_custom_action_10 = 2131230742;
        public static final int accessibility_custom_action_11 = 2131230743;
        public static final int accessibility_custom_action_12 = 2131230744;
        public static final int accessibility_custom_action_13 = 2131230745;
        public static final int accessibility_custom_action_14 = 2131230746;
        public static final int accessibility_custom_action_15 = 2131230747;
        public static final int accessibility_custom_action_16 = 2131230748;
        public static final int accessibility_custom_action_17 = 2131230749;
        public static final int accessibility_custom_action_18 = 2131230750;
        public static final int accessibility_custom_action_19 = 2131230751;
        public static final int accessibility_custom_action_2 = 2131230752;
        public static final int accessibility_custom_action_20 = 2131230753;
        public static final int accessibility_custom_action_21 = 2131230754;
        public static final int accessibility_custom_action_22 = 2131230755;
        public static final int accessibility_custom_action_23 = 2131230756;
        public static final int accessibility_custom_action_24 = 2131230757;
        public static final int accessibility_custom_action_25 = 2131230758;
        public static final int accessibility_custom_action_26 = 2131230759;
        public static final int accessibility_custom_action_27 = 2131230760;
        public static final int accessibility_custom_action_28 = 2131230761;
        public static final int accessibility_custom_action_29 = 2131230762;
        public static final int accessibility_custom_action_3 = 2131230763;
        public static final int accessibility_custom_action_30 = 2131230764;
        public static final int accessibility_custom_action_31 = 2131230765;
        public static final int accessibility_custom_action_4 = 2131230766;
        public static final int accessibility_custom_action_5 = 2131230767;
        public static final int accessibility_custom_action_6 = 2131230768;
        public static final int accessibility_custom_action_7 = 2131230769;
        public static final int accessibility_custom_action_8 = 2131230770;
        public static final int accessibility_custom_action_9 = 2131230771;
        public static final int tag_accessibility_actions = 2131231646;
        public static final int tag_accessibility_clickable_spans = 2131231647;
        public static final int tag_accessibility_heading = 2131231648;
        public static final int tag_accessibility_pane_title = 2131231649;
        public static final int tag_screen_reader_focusable = 2131231653;
        public static final int tag_transition_group = 2131231655;
        public static final int tag_unhandled_key_event_manager = 2131231656;
        public static final int tag_unhandled_key_listeners = 2131231657;
    }

    public static final class xml {
        private xml() {}
        public static final int am_honor_sdk_file_paths = 2132082688;
    }
}
