package com.jaldara.lib;

/**
 * View ID constants for the dialog, error and pull-to-refresh layouts; they must match the IDs in
 * the built layouts or view lookups find nothing.
 */
public final class R$id {
	public static final int linearlayout_dialog_bottomlayout = 0x7f0b013d;
	public static final int menu_settings = 0x7f0b019c;
	public static final int mzw_dialog_button3_divider = 0x7f0b013e;
	public static final int mzw_dialog_divider = 0x7f0b0093;
	public static final int mzw_error_layout = 0x7f0b000a;
	public static final int mzw_error_msg = 0x7f0b000b;
	public static final int mzw_error_retrybtn = 0x7f0b000c;
	public static final int mzw_net_error_layout = 0x7f0b000f;
	public static final int mzw_refresh_head = 0x7f0b015c;
	public static final int pull_to_refresh_header = 0x7f0b015b;
	public static final int pull_to_refresh_image = 0x7f0b015e;
	public static final int pull_to_refresh_progress = 0x7f0b015d;
	public static final int pull_to_refresh_text = 0x7f0b015f;
	public static final int pull_to_refresh_updated_at = 0x7f0b0160;
	public static final int relativelayout_dialog_infolayout = 0x7f0b013b;
	public static final int relativelayout_dialog_infoview = 0x7f0b013c;
	public static final int relativelayout_dialog_titlelayout = 0x7f0b013a;
	public static final int relativelayout_dialog_view = 0x7f0b0139;
}
