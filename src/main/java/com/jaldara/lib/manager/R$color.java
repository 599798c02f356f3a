/*
 * Holds Android resource IDs of color values. Each constant is only an identifier, so the color
 * itself comes from a Resources lookup with that ID.
 */
package com.jaldara.lib.manager;

public final class R$color {
        public static final int default_circle_indicator_fill_color=0x7f090000;
        public static final int default_circle_indicator_stroke_color=0x7f090001;
        public static final int default_title_indicator_footer_color=0x7f090002;
        public static final int default_title_indicator_selected_color=0x7f090003;
        public static final int default_title_indicator_text_color=0x7f090004;
        public static final int dialog_line=0x7f090005;
        public static final int line_bg=0x7f090008;
        public static final int line_sort=0x7f090009;
        /**
         * The name mzw_error_msg also appears in R$id and R.string with different values, because
         * each nested class is its own namespace; the class qualifier decides which ID is meant.
         */
        public static final int mzw_error_msg_color=0x7f090013;
        public static final int mzw_gh_multi_pressed_btn_solid=0x7f090017;
        public static final int mzw_gh_multi_pressed_btn_stroke=0x7f090018;
        public static final int mzw_gh_multi_unpressed_btn_solid=0x7f090019;
        public static final int mzw_gh_multi_unpressed_btn_stroke=0x7f09001a;
        public static final int mzw_item_selected=0x7f090026;
        public static final int mzw_special_choiceness_describe_color=0x7f090039;
        public static final int popwindow_bg=0x7f090040;
        public static final int share_bg=0x7f090041;
        public static final int transparent=0x7f090043;
    }
