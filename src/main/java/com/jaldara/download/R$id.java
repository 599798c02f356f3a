/*
 * Holds int resource IDs for views looked up in layouts. These cover the simple dialog's
 * containers and dividers, the error and network-error screens with their retry button, the
 * pull-to-refresh header parts and a settings menu item.
 */
package com.jaldara.download;

public final class R$id {
    public static final int linearlayout_dialog_bottomlayout = 2131427645;
    public static final int menu_settings = 2131427740;
    public static final int mzw_dialog_button3_divider = 2131427646;
    public static final int mzw_dialog_divider = 2131427475;
    public static final int mzw_error_layout = 2131427338;
    public static final int mzw_error_msg = 2131427339;
    public static final int mzw_error_retrybtn = 2131427340;
    public static final int mzw_net_error_layout = 2131427343;
    public static final int mzw_refresh_head = 2131427676;
    /**
     * This view ID has the same name as the pull_to_refresh_header layout ID, but the two
     * constants hold different values and are not interchangeable.
     */
    public static final int pull_to_refresh_header = 2131427675;
    public static final int pull_to_refresh_image = 2131427678;
    public static final int pull_to_refresh_progress = 2131427677;
    public static final int pull_to_refresh_text = 2131427679;
    public static final int pull_to_refresh_updated_at = 2131427680;
    public static final int relativelayout_dialog_infolayout = 2131427643;
    public static final int relativelayout_dialog_infoview = 2131427644;
    public static final int relativelayout_dialog_titlelayout = 2131427642;
    public static final int relativelayout_dialog_view = 2131427641;
}
