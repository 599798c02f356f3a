/*
 * String resource IDs keyed by name, each a compile-time constant, so code compiled against this
 * class keeps the old number if one here changes. All members are static.
 */
package com.umeng.lib;

public final class R$string {
    /**
     * The fourteen UM entries take consecutive values from 2131558400 to 2131558413, in
     * alphabetical order of their names.
     */
    public static final int UMAppUpdate = 2131558400;
    public static final int UMBreak_Network = 2131558401;
    public static final int UMDialog_InstallAPK = 2131558402;
    public static final int UMGprsCondition = 2131558403;
    public static final int UMIgnore = 2131558404;
    public static final int UMNewVersion = 2131558405;
    public static final int UMNotNow = 2131558406;
    public static final int UMTargetSize = 2131558407;
    public static final int UMToast_IsUpdating = 2131558408;
    public static final int UMUpdateCheck = 2131558409;
    public static final int UMUpdateContent = 2131558410;
    public static final int UMUpdateNow = 2131558411;
    public static final int UMUpdateSize = 2131558412;
    public static final int UMUpdateTitle = 2131558413;
    /**
     * The values jump from 2131558413 to 2131559010 here, so they form no dense range usable as an
     * array index.
     */
    public static final int tb_munion_tip_download_prefix = 2131559010;
    /**
     * From here on the values are consecutive: 2131559012 for umeng_common_action_cancel through
     * 2131559026 for umeng_common_start_patch_notification; 2131559011 appears nowhere in this
     * class.
     */
    public static final int umeng_common_action_cancel = 2131559012;
    public static final int umeng_common_action_continue = 2131559013;
    public static final int umeng_common_action_info_exist = 2131559014;
    public static final int umeng_common_action_pause = 2131559015;
    public static final int umeng_common_download_failed = 2131559016;
    public static final int umeng_common_download_finish = 2131559017;
    public static final int umeng_common_download_notification_prefix = 2131559018;
    public static final int umeng_common_icon = 2131559019;
    public static final int umeng_common_info_interrupt = 2131559020;
    public static final int umeng_common_network_break_alert = 2131559021;
    public static final int umeng_common_patch_finish = 2131559022;
    public static final int umeng_common_pause_notification_prefix = 2131559023;
    public static final int umeng_common_silent_download_finish = 2131559024;
    public static final int umeng_common_start_download_notification = 2131559025;
    public static final int umeng_common_start_patch_notification = 2131559026;

    public R$string() {
    }
}
