/*
 * Layout resource IDs as compile-time constants; their values are copied into callers when those
 * compile.
 */
package com.umeng.lib;

public final class R$layout {
    public static final int tb_munion_aditem = 2130903140;
    public static final int tb_munion_adview = 2130903141;
    public static final int umeng_common_download_notification = 2130903143;
    public static final int umeng_update_dialog = 2130903155;

    public R$layout() {
    }
}
