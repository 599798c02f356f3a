/*
 * Holds the Android resource IDs of custom view attributes, which R$styleable repeats inside its
 * int arrays so that those attributes can be read from a styled attribute set.
 */
package com.jaldara.lib.manager;

public final class R$attr {
        /**
         * The seven IDs from centered to strokeWidth appear in this same order as the
         * CirclePageIndicator array in R$styleable, so centered, 0x7f010000, sits at index 0
         * there.
         */
        public static final int centered=0x7f010000;
        public static final int fillColor=0x7f010001;
        public static final int orientation=0x7f010002;
        public static final int radius=0x7f010003;
        public static final int snap=0x7f010004;
        public static final int strokeColor=0x7f010005;
        public static final int strokeWidth=0x7f010006;
        /**
         * The IDs from clipPadding to topPadding form the TitlePageIndicator array in R$styleable
         * in ascending ID order; for example, footerIndicatorStyle 0x7f01001e lands at index 3.
         */
        public static final int clipPadding=0x7f01001b;
        public static final int footerColor=0x7f01001c;
        public static final int footerLineHeight=0x7f01001d;
        public static final int footerIndicatorStyle=0x7f01001e;
        public static final int footerIndicatorHeight=0x7f01001f;
        public static final int footerIndicatorUnderlinePadding=0x7f010020;
        public static final int footerPadding=0x7f010021;
        public static final int selectedColor=0x7f010022;
        public static final int selectedBold=0x7f010023;
        public static final int textColor=0x7f010024;
        public static final int textSize=0x7f010025;
        public static final int titlePadding=0x7f010026;
        public static final int topPadding=0x7f010027;
        /**
         * These two IDs alone make up the ViewPagerIndicator array in R$styleable.
         */
        public static final int circlePageIndicatorStyle=0x7f010028;
        public static final int titlePageIndicatorStyle=0x7f010029;
    }
