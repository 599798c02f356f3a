/*
 * Holds Android resource IDs of layout files that an inflater turns into view trees; the constants
 * are declared in ascending value order.
 */
package com.jaldara.lib.manager;

public final class R$layout {
        public static final int list_foot_divide_layout=0x7f03001a;
        public static final int list_foot_view=0x7f03001b;
        public static final int list_title_tag=0x7f03001c;
        public static final int mzw_error=0x7f03002d;
        public static final int mzw_item_loading=0x7f03003f;
        public static final int mzw_progressbar=0x7f030044;
        public static final int mzw_resultslistview_head=0x7f03004e;
        public static final int mzw_simple_dialog2=0x7f030053;
        /**
         * pull_to_refresh_header also exists in R$id and R$drawable, and this constant is the one
         * to pass when inflating.
         */
        public static final int pull_to_refresh_header=0x7f030060;
        public static final int widget_menu=0x7f030074;
        public static final int widget_menu_item=0x7f030075;
        public static final int widget_sort=0x7f030076;
        public static final int widget_sort_item=0x7f030077;
    }
