/*
 * Holds Android resource IDs of drawables, and code passes one of these constants wherever the
 * platform takes a drawable resource ID. Values rise with declaration order here but skip numbers
 * between entries, so no ID can be worked out from its neighbours.
 */
package com.jaldara.lib.manager;

public final class R$drawable {
        public static final int detail_othor_share_icon=0x7f020012;
        public static final int ic_action_search=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int ic_pulltorefresh_arrow=0x7f020019;
        public static final int menu_bg_selected=0x7f020021;
        public static final int menu_item_bg_select=0x7f020022;
        public static final int mzw_dialog=0x7f020045;
        public static final int mzw_dialog_bg2=0x7f020046;
        /**
         * mzw_dialog_btn is followed by its pressed and unpressed variants at the next two IDs,
         * and mzw_retry has the same pattern at 0x7f02008d to 0x7f02008f.
         */
        public static final int mzw_dialog_btn=0x7f020048;
        public static final int mzw_dialog_btn_pressed=0x7f020049;
        public static final int mzw_dialog_btn_unpressed=0x7f02004a;
        public static final int mzw_error_icon=0x7f02004e;
        public static final int mzw_error_net_icon=0x7f02004f;
        public static final int mzw_general_loading_arrow=0x7f020056;
        public static final int mzw_general_scroll_icon=0x7f02005a;
        public static final int mzw_gh_btn_multi_operation_pressed=0x7f02005b;
        public static final int mzw_gh_btn_multi_operation_unpressed=0x7f02005c;
        public static final int mzw_gh_multi_btn=0x7f02005d;
        public static final int mzw_icon_background=0x7f020060;
        public static final int mzw_icon_round_cover=0x7f020061;
        public static final int mzw_item_selector=0x7f020075;
        public static final int mzw_item_selector_tab2=0x7f020076;
        public static final int mzw_list_progress_style=0x7f020077;
        public static final int mzw_progressbar_cricle_style=0x7f020085;
        public static final int mzw_public_share_bg=0x7f02008b;
        public static final int mzw_retry=0x7f02008d;
        public static final int mzw_retry_pressed=0x7f02008e;
        public static final int mzw_retry_unpressed=0x7f02008f;
        public static final int mzw_special_classify_background=0x7f0200a9;
        public static final int progress_loading=0x7f0200bc;
        /**
         * pull_to_refresh_header is also a name in R$id and R$layout with other values; using the
         * wrong nested class still compiles but yields an ID of the wrong resource type.
         */
        public static final int pull_to_refresh_header_background=0x7f0200d2;
        public static final int tab_divider=0x7f0200e1;
    }
