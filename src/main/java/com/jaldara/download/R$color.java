/*
 * Holds int resource IDs for the dialog line color, the error message text color, and the solid
 * and stroke colors of the pressed and unpressed multi buttons.
 */
package com.jaldara.download;

public final class R$color {
    public static final int dialog_line = 2131296261;
    public static final int mzw_error_msg_color = 2131296275;
    public static final int mzw_gh_multi_pressed_btn_solid = 2131296279;
    public static final int mzw_gh_multi_pressed_btn_stroke = 2131296280;
    public static final int mzw_gh_multi_unpressed_btn_solid = 2131296281;
    public static final int mzw_gh_multi_unpressed_btn_stroke = 2131296282;
}
