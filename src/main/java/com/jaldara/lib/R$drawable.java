package com.jaldara.lib;

/**
 * Drawable resource IDs; a value that no longer matches the built resources loads the wrong image
 * or fails to load.
 */
public final class R$drawable {
	public static final int ic_action_search = 0x7f020017;
	public static final int ic_launcher = 0x7f020018;
	public static final int ic_pulltorefresh_arrow = 0x7f020019;
	public static final int mzw_dialog = 0x7f020045;
	public static final int mzw_dialog_bg2 = 0x7f020046;
	public static final int mzw_dialog_btn = 0x7f020048;
	public static final int mzw_dialog_btn_pressed = 0x7f020049;
	public static final int mzw_dialog_btn_unpressed = 0x7f02004a;
	public static final int mzw_error_icon = 0x7f02004e;
	public static final int mzw_error_net_icon = 0x7f02004f;
	public static final int mzw_gh_btn_multi_operation_pressed = 0x7f02005b;
	public static final int mzw_gh_btn_multi_operation_unpressed = 0x7f02005c;
	public static final int mzw_gh_multi_btn = 0x7f02005d;
	public static final int mzw_icon_background = 0x7f020060;
	public static final int mzw_icon_round_cover = 0x7f020061;
	public static final int mzw_list_progress_style = 0x7f020077;
	public static final int mzw_public_share_bg = 0x7f02008b;
	public static final int mzw_retry = 0x7f02008d;
	public static final int mzw_retry_pressed = 0x7f02008e;
	public static final int mzw_retry_unpressed = 0x7f02008f;
	public static final int progress_loading = 0x7f0200bc;
	public static final int pull_to_refresh_header_background = 0x7f0200d2;
	public static final int tab_divider = 0x7f0200e1;
}
