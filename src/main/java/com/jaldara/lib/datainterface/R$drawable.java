/*
 * Lists drawable resource IDs as int constants, not sorted by value. Each field stands alone, so
 * reordering the lines changes nothing. As compile-time constants they are inlined into callers,
 * which must be recompiled after any value here changes.
 */
package com.jaldara.lib.datainterface;

public final class R$drawable {
    /** 
     * 	通用的drawable资源
     * 
     *  R.drawable映射
    */
    public static final int ic_action_search = 2130837527;
    public static final int ic_launcher = 2130837528;
    public static final int ic_pulltorefresh_arrow = 2130837529;
	public static final int mzw_error_icon = 2130837582;
	public static final int mzw_error_net_icon = 2130837583;
	/**
	 * The plain retry drawable and its pressed and unpressed variants are three separate IDs, and
	 * a caller must pick the one it needs.
	 */
	public static final int mzw_retry_pressed = 2130837646;
	public static final int mzw_retry_unpressed = 2130837647;
	public static final int mzw_icon_background = 2130837600;
	public static final int mzw_gh_btn_multi_operation_pressed = 2130837595;
	public static final int mzw_gh_btn_multi_operation_unpressed = 2130837596;
	public static final int mzw_retry = 2130837645;
	public static final int mzw_item_selector_tab2 = 2130837622;
	public static final int mzw_special_classify_background = 2130837673;
	public static final int mzw_dialog = 2130837573;
	public static final int mzw_dialog_bg2 = 2130837574;
	public static final int mzw_dialog_btn = 2130837576;
	/**
	 * Pressed and unpressed dialog button states are separate IDs from the plain dialog button
	 * above, and are not derived from it.
	 */
	public static final int mzw_dialog_btn_pressed = 2130837577;
	public static final int mzw_dialog_btn_unpressed = 2130837578;
	public static final int mzw_general_loading_arrow = 2130837590;
	public static final int mzw_general_scroll_icon = 2130837594;
	public static final int mzw_gh_multi_btn = 2130837597;
	public static final int mzw_icon_round_cover = 2130837601;
	public static final int mzw_item_selector = 2130837621;
	public static final int mzw_list_progress_style = 2130837623;
	public static final int mzw_progressbar_cricle_style = 2130837637;
	public static final int mzw_public_share_bg = 2130837643;
	public static final int progress_loading = 2130837692;
	public static final int pull_to_refresh_header_background = 2130837714;
	public static final int tab_divider = 2130837729;
}
