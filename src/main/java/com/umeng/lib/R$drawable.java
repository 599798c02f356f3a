/*
 * Drawable resource IDs keyed by name, each a compile-time constant that javac copies into every
 * class reading it, so a changed value reaches those readers only after they are recompiled. The
 * class has no instance state; all access goes through the static fields.
 */
package com.umeng.lib;

public final class R$drawable {
    public static final int tb_munion_icon = 2130837730;
    public static final int tb_munion_item_selector = 2130837731;
    public static final int umeng_common_gradient_green = 2130837733;
    public static final int umeng_common_gradient_orange = 2130837734;
    public static final int umeng_common_gradient_red = 2130837735;
    /**
     * The six check images cover off and on, each in plain, focused and pressed form.
     */
    public static final int umeng_update_btn_check_off_focused_holo_light = 2130837746;
    public static final int umeng_update_btn_check_off_holo_light = 2130837747;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837748;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2130837749;
    public static final int umeng_update_btn_check_on_holo_light = 2130837750;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837751;
    /**
     * Cancel and ok backgrounds each come as focused, normal and tap images plus a selector entry.
     */
    public static final int umeng_update_button_cancel_bg_focused = 2130837752;
    public static final int umeng_update_button_cancel_bg_normal = 2130837753;
    public static final int umeng_update_button_cancel_bg_selector = 2130837754;
    public static final int umeng_update_button_cancel_bg_tap = 2130837755;
    public static final int umeng_update_button_check_selector = 2130837756;
    public static final int umeng_update_button_close_bg_selector = 2130837757;
    public static final int umeng_update_button_ok_bg_focused = 2130837758;
    public static final int umeng_update_button_ok_bg_normal = 2130837759;
    public static final int umeng_update_button_ok_bg_selector = 2130837760;
    public static final int umeng_update_button_ok_bg_tap = 2130837761;
    public static final int umeng_update_close_bg_normal = 2130837762;
    public static final int umeng_update_close_bg_tap = 2130837763;
    public static final int umeng_update_dialog_bg = 2130837764;
    public static final int umeng_update_title_bg = 2130837765;
    public static final int umeng_update_wifi_disable = 2130837766;

    /**
     * An instance holds no fields of its own.
     */
    public R$drawable() {
    }
}
