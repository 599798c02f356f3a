/*
 * Holds Android view IDs that layouts assign and code uses to find views. The constants are not
 * declared in numeric order, and a few names share their spelling with constants in other R
 * classes. Values are unique within this class.
 */
package com.jaldara.lib.manager;

public final class R$id {
        public static final int footer=0x7f0b00fe;
        public static final int head_arrowImageView=0x7f0b012c;
        /**
         * head_contentLayout is declared after head_arrowImageView yet has the lower value
         * 0x7f0b012b, so code must not assume that declaration order matches numeric order.
         */
        public static final int head_contentLayout=0x7f0b012b;
        public static final int head_progressBar=0x7f0b012d;
        public static final int head_tipsTextView=0x7f0b012e;
        public static final int horizontal=0x7f0b0012;
        public static final int img1=0x7f0b019a;
        public static final int itemloading=0x7f0b00fd;
        public static final int itemloadingView=0x7f0b00fc;
        public static final int linearlayout_dialog_bottomlayout=0x7f0b013d;
        /**
         * list_foot_view names both this view ID and a layout in R$layout with value 0x7f03001b;
         * inflating takes the layout constant, while looking up the view takes this one.
         */
        public static final int list_foot_view=0x7f0b007f;
        public static final int list_foot_view_divide=0x7f0b0080;
        public static final int list_foot_view_lastitem=0x7f0b0082;
        public static final int list_foot_view_loading=0x7f0b0081;
        public static final int list_foot_view_retry=0x7f0b0083;
        public static final int menu_parent_layout=0x7f0b0199;
        /**
         * menu_settings shares its name with a constant in R.string; this one is a view ID, not a
         * string ID.
         */
        public static final int menu_settings=0x7f0b019c;
        public static final int mzw_sort_tv_title=0x7f0b019b;
        /**
         * mzw_data_content through mzw_data_server_error hold consecutive values from 0x7f0b0003
         * to 0x7f0b0009 in alphabetical order.
         */
        public static final int mzw_data_content=0x7f0b0003;
        public static final int mzw_data_empty=0x7f0b0004;
        public static final int mzw_data_error=0x7f0b0005;
        public static final int mzw_data_item_error=0x7f0b0006;
        public static final int mzw_data_item_loading=0x7f0b0007;
        public static final int mzw_data_loading=0x7f0b0008;
        public static final int mzw_data_server_error=0x7f0b0009;
        public static final int mzw_error_layout=0x7f0b000a;
        public static final int mzw_error_msg=0x7f0b000b;
        public static final int mzw_error_retrybtn=0x7f0b000c;
        public static final int mzw_item_error_retrybtn=0x7f0b000d;
        public static final int mzw_loading_progress=0x7f0b000e;
        public static final int mzw_net_error_layout=0x7f0b000f;
        public static final int mzw_devide=0x7f0b007e;
        public static final int mzw_index_selected_text=0x7f0b0084;
        public static final int mzw_refresh_head=0x7f0b015c;
        public static final int none=0x7f0b001d;
        public static final int pull_to_refresh_header=0x7f0b015b;
        public static final int pull_to_refresh_image=0x7f0b015e;
        public static final int pull_to_refresh_progress=0x7f0b015d;
        public static final int pull_to_refresh_text=0x7f0b015f;
        public static final int pull_to_refresh_updated_at=0x7f0b0160;
        public static final int relativelayout_dialog_infolayout=0x7f0b013b;
        public static final int relativelayout_dialog_infoview=0x7f0b013c;
        public static final int relativelayout_dialog_titlelayout=0x7f0b013a;
        public static final int relativelayout_dialog_view=0x7f0b0139;
        public static final int triangle=0x7f0b001e;
        public static final int tv1=0x7f0b0132;
        public static final int vertical=0x7f0b0013;
        public static final int underline=0x7f0b001f;
        public static final int mzw_dialog_button3_divider=0x7f0b013e;
        public static final int mzw_dialog_divider=0x7f0b0093;
    }
