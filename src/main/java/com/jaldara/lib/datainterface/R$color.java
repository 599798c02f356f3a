/*
 * Gathers color resource IDs as public static final int constants. Because they are compile-time
 * constants, Java inlines them into any class that reads them, so a changed value only takes
 * effect after those classes are recompiled.
 */
package com.jaldara.lib.datainterface;

public final class R$color {
    /** 
     * 	通用的color。
     * 
     *  R.color映射
    */
    public static final int dialog_line = 2131296261;
    public static final int mzw_error_msg_color = 2131296275;
    public static final int mzw_gh_multi_pressed_btn_solid = 2131296279;
    public static final int mzw_gh_multi_pressed_btn_stroke = 2131296280;
    public static final int mzw_gh_multi_unpressed_btn_solid = 2131296281;
    public static final int mzw_gh_multi_unpressed_btn_stroke = 2131296282;
    /**selected color*/
    public static final int mzw_item_selected = 2131296294;
    public static final int mzw_special_choiceness_describe_color = 2131296313;
    /**
     * 描述 : 透明背景
    */
    public static final int transparent = 2131296323;
}
