/*
 * Groups custom attribute IDs from R$attr into int arrays, one per styleable, with index constants
 * giving each attribute's slot. A view passes an array to obtainStyledAttributes and reads the
 * resulting TypedArray at those indices. Each array's entries must stay aligned with its index
 * constants.
 */
package com.jaldara.lib.manager;

public final class R$styleable {
        public static final int[] CirclePageIndicator={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005, 0x7f010006
		};
        public static final int CirclePageIndicator_centered=0;
        public static final int CirclePageIndicator_fillColor=1;
        public static final int CirclePageIndicator_orientation=2;
        public static final int CirclePageIndicator_radius=3;
        public static final int CirclePageIndicator_snap=4;
        public static final int CirclePageIndicator_strokeColor=5;
        public static final int CirclePageIndicator_strokeWidth=6;
        public static final int[] TitlePageIndicator={
			0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
			0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
			0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
			0x7f010027
		};
        /**
         * The index constants are listed alphabetically, not by slot: footerIndicatorHeight=4
         * reads entry 0x7f01001f, which matches R$attr.footerIndicatorHeight, while
         * footerIndicatorStyle=3 reads 0x7f01001e.
         */
        public static final int TitlePageIndicator_clipPadding=0;
        public static final int TitlePageIndicator_footerColor=1;
        public static final int TitlePageIndicator_footerIndicatorHeight=4;
        public static final int TitlePageIndicator_footerIndicatorStyle=3;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding=5;
        public static final int TitlePageIndicator_footerLineHeight=2;
        public static final int TitlePageIndicator_footerPadding=6;
        public static final int TitlePageIndicator_selectedBold=8;
        public static final int TitlePageIndicator_selectedColor=7;
        public static final int TitlePageIndicator_textColor=9;
        public static final int TitlePageIndicator_textSize=10;
        public static final int TitlePageIndicator_titlePadding=11;
        public static final int TitlePageIndicator_topPadding=12;
        /**
         * With only the two indicator style attributes, index 0 reads circlePageIndicatorStyle
         * (0x7f010028) and index 1 reads titlePageIndicatorStyle.
         */
        public static final int[] ViewPagerIndicator={
			0x7f010028, 0x7f010029
		};
        public static final int ViewPagerIndicator_circlePageIndicatorStyle=0;
        public static final int ViewPagerIndicator_titlePageIndicatorStyle=1;
    }
