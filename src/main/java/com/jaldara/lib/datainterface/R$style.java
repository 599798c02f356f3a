/*
 * Names theme, dialog and text-appearance style resource IDs as int constants. The text styles
 * carry their size and color in their names. Every value is a compile-time constant that callers
 * inline at compile time.
 */
package com.jaldara.lib.datainterface;

public final class R$style {
    /** 
     * 	各种style
     * 
     *  R.style映射
    */
    public static final int BDTheme = 2131623939;
    /**
     * A variant of BDTheme without a title bar. It has its own ID and is not computed from
     * BDTheme's value.
     */
    public static final int BDTheme_NoTitleBar = 2131623940;
    public static final int NoTitle = 2131623946;
    public static final int NoTitleNoAnimation = 2131623947;
    /**
     * The base theme and the app theme are declared after the BD themes, even though their values
     * are lower.
     */
    public static final int AppBaseTheme = 2131623937;
    public static final int AppTheme = 2131623938;
    public static final int MyDialog = 2131623945;
    /** 
     * 全屏的对话框
    */
    public static final int FullHeightDialog = 2131623943;
    /**
     * A dialog style with its own ID, separate from MyDialog and FullHeightDialog.
     */
    public static final int ConnecttDialog = 2131623941;
    /** 24px 黑*/
    public static final int text_black_24px = 2131623978;
    /** 30px 黑*/
    public static final int text_black_30px = 2131623979;
    /** 18px 黑灰*/
    public static final int text_black_grey_18px = 2131623983;
    /** 20px 黑灰*/
    public static final int text_black_grey_20px = 2131623985;
    /** 30px 黑灰*/
    public static final int text_black_grey_30px = 2131623987;
    /** 18 绿色*/
    public static final int text_green_18sp = 2131623994;
    /** 18 灰*/
    public static final int text_grey_18px = 2131624000;
    /** 24 灰*/
    public static final int text_grey_24px = 2131624003;
    /** 18 橙色*/
    public static final int text_orange_18px = 2131624004;
    /**16 白*/
    public static final int text_white_16sp = 2131624007;
    /**18 白*/
    public static final int text_white_18px = 2131624008;
    /**24 白*/
    public static final int text_white_24px = 2131624011;
    /**30 白*/
    public static final int text_white_30px = 2131624012;
}
