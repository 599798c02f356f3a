/*
 * View resource IDs keyed by name, stored as compile-time constants, so readers hold copies fixed
 * when they were compiled.
 */
package com.umeng.lib;

public final class R$id {
    /**
     * Values don't follow the name order: ad_image is 2131427683 while loading, listed next, is
     * 2131427687, so no ordering can be assumed.
     */
    public static final int ad_image = 2131427683;
    public static final int loading = 2131427687;
    public static final int progress_frame = 2131427685;
    public static final int promoter_frame = 2131427684;
    public static final int status_msg = 2131427686;
    public static final int umeng_common_icon_view = 2131427692;
    public static final int umeng_common_notification = 2131427696;
    public static final int umeng_common_notification_controller = 2131427693;
    public static final int umeng_common_progress_bar = 2131427699;
    public static final int umeng_common_progress_text = 2131427698;
    public static final int umeng_common_rich_notification_cancel = 2131427695;
    public static final int umeng_common_rich_notification_continue = 2131427694;
    public static final int umeng_common_title = 2131427697;
    /**
     * The umeng_update ids run from 2131427729 for the frame to 2131427736 for ignore, one per
     * number.
     */
    public static final int umeng_update_content = 2131427732;
    public static final int umeng_update_frame = 2131427729;
    public static final int umeng_update_id_cancel = 2131427735;
    public static final int umeng_update_id_check = 2131427733;
    public static final int umeng_update_id_close = 2131427731;
    public static final int umeng_update_id_ignore = 2131427736;
    public static final int umeng_update_id_ok = 2131427734;
    public static final int umeng_update_wifi_indicator = 2131427730;

    public R$id() {
    }
}
