package com.jaldara.lib.datainterface;

public final class R$layout {
    /** 
     * 	各种布局的id。
     * 
     *  R.layout映射
    */
    public static final int list_foot_view;
    public static final int list_title_tag;
    public static final int list_foot_divide_layout = 2130903066;
    /** 
     * error页Layout...
    */
    public static final int mzw_error;
    /** 
     * 加载页Layout...
    */
    public static final int mzw_item_loading = 2130903103;
    public static final int mzw_progressbar = 2130903108;
    public static final int mzw_resultslistview_head = 2130903118;
    public static final int mzw_simple_dialog2 = 2130903123;
    /** 拉动刷新组件的layout*/
    public static final int pull_to_refresh_header = 2130903136;

    static {
        list_foot_view = 2130903067;
        list_title_tag = 2130903068;
        mzw_error = 2130903085;
    }
}
