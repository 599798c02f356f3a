/*
 * Integer IDs for color resources: a dialog line, an error message color, and solid and stroke
 * colors for pressed and unpressed states.
 */
package com.jaldara.lib;

public final class R$color {
	public static final int dialog_line = 0x7f090005;
	public static final int mzw_error_msg_color = 0x7f090013;
	public static final int mzw_gh_multi_pressed_btn_solid = 0x7f090017;
	public static final int mzw_gh_multi_pressed_btn_stroke = 0x7f090018;
	public static final int mzw_gh_multi_unpressed_btn_solid = 0x7f090019;
	public static final int mzw_gh_multi_unpressed_btn_stroke = 0x7f09001a;
}
