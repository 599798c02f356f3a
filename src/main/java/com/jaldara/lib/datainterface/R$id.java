package com.jaldara.lib.datainterface;

public final class R$id {
    /** 
     * 	各种控件的id。
     * 
     *  R.id映射
    */
    public static final int list_foot_view = 2131427455;
    public static final int list_foot_view_divide = 2131427456;
    /**
     * These ids are left blank here and assigned in the static block below, so they are not
     * compile-time constants and are not inlined into callers.
     */
    public static final int list_foot_view_lastitem;
    public static final int list_foot_view_loading;
    public static final int list_foot_view_retry;
    public static final int footer = 2131427582;
    public static final int itemloading = 2131427581;
    public static final int itemloadingView = 2131427580;
    /** 
     * error页Layout...
    */
    public static final int mzw_error_layout;
    public static final int mzw_error_msg = 2131427339;
    public static final int mzw_error_retrybtn;
    public static final int mzw_item_error_retrybtn;
    /** 
     * 加载页Layout...
    */
    public static final int mzw_loading_progress = 2131427342;
    public static final int mzw_data_content;
    public static final int mzw_data_empty;
    public static final int mzw_data_loading;
    public static final int mzw_data_error;
    public static final int mzw_net_error_layout;
    public static final int mzw_data_server_error;
    public static final int mzw_data_item_error = 2131427334;
    public static final int mzw_data_item_loading = 2131427335;
    
    /**
     * Ids inside the simple dialog layout; the order they are declared in does not follow their
     * numeric values.
     */
    public static final int relativelayout_dialog_view = 2131427641;
    public static final int relativelayout_dialog_infoview = 2131427644;
    public static final int linearlayout_dialog_bottomlayout = 2131427645;
    public static final int relativelayout_dialog_titlelayout = 2131427642;
    public static final int relativelayout_dialog_infolayout = 2131427643;
	/** 拉动刷新组件的id*/
	public static final int pull_to_refresh_header = 2131427675;
	public static final int pull_to_refresh_progress = 2131427677;
	public static final int pull_to_refresh_image = 2131427678;
	public static final int pull_to_refresh_text = 2131427679;
	public static final int pull_to_refresh_updated_at = 2131427680;
	public static final int head_contentLayout = 2131427627;
    public static final int head_arrowImageView = 2131427628;
    public static final int head_progressBar = 2131427629;
    public static final int head_tipsTextView = 2131427630;
    public static final int mzw_refresh_head = 2131427676;
    public static final int menu_settings = 2131427740;
    public static final int mzw_dialog_divider = 2131427475;
    public static final int mzw_devide = 2131427454;
    public static final int mzw_index_selected_text = 2131427460;
    public static final int mzw_dialog_button3_divider = 2131427646;

    static {
        list_foot_view_lastitem = 2131427458;
        list_foot_view_loading = 2131427457;
        list_foot_view_retry = 2131427459;
        mzw_data_content = 2131427331;
        mzw_data_empty = 2131427332;
        mzw_data_error = 2131427333;
        mzw_data_loading = 2131427336;
        mzw_data_server_error = 2131427337;
        mzw_error_layout = 2131427338;
        mzw_error_retrybtn = 2131427340;
        mzw_item_error_retrybtn = 2131427341;
        mzw_net_error_layout = 2131427343;
    }
}
