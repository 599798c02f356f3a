/*
 * Holds Android resource IDs of themes and styles. Code applies a style by passing its ID, for
 * example when building a dialog or setting a text appearance. The attributes a style sets come
 * from the resource, not from these constants. Values rise with declaration order but skip
 * numbers.
 */
package com.jaldara.lib.manager;

public final class R$style {
        public static final int AppBaseTheme=0x7f0e0001;
        public static final int AppTheme=0x7f0e0002;
        public static final int BDTheme=0x7f0e0003;
        public static final int BDTheme_NoTitleBar=0x7f0e0004;
        public static final int ConnecttDialog=0x7f0e0005;
        public static final int FullHeightDialog=0x7f0e0007;
        public static final int MyDialog=0x7f0e0009;
        public static final int NoTitle=0x7f0e000a;
        public static final int NoTitleNoAnimation=0x7f0e000b;
        /**
         * Widget_CirclePageIndicator and Widget_TitlePageIndicator are style IDs, separate from
         * the CirclePageIndicator and TitlePageIndicator arrays in R$styleable; those arrays list
         * attribute IDs, while these name whole style resources.
         */
        public static final int Widget_CirclePageIndicator=0x7f0e000e;
        public static final int Widget_TitlePageIndicator=0x7f0e000f;
        public static final int popupAnimation=0x7f0e0020;
        public static final int popupUpToDownAnimation=0x7f0e0022;
        public static final int search_popup_window_style=0x7f0e0023;
        public static final int text_black_18px=0x7f0e0027;
        public static final int text_black_24px=0x7f0e002a;
        public static final int text_black_30px=0x7f0e002b;
        public static final int text_black_grey_18px=0x7f0e002f;
        public static final int text_black_grey_20px=0x7f0e0031;
        public static final int text_black_grey_24px=0x7f0e0032;
        public static final int text_black_grey_30px=0x7f0e0033;
        public static final int text_green_18sp=0x7f0e003a;
        public static final int text_grey_18px=0x7f0e0040;
        public static final int text_grey_24px=0x7f0e0043;
        public static final int text_orange_18px=0x7f0e0044;
        public static final int text_white_16sp=0x7f0e0047;
        public static final int text_white_18px=0x7f0e0048;
        public static final int text_white_24px=0x7f0e004b;
        public static final int text_white_30px=0x7f0e004c;
    }
