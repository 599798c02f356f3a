/*
 * Holds Android resource IDs of dimension values. Resources turns them into sizes at lookup time,
 * so these constants carry no size themselves.
 */
package com.jaldara.lib.manager;

public final class R$dimen {
        public static final int default_circle_indicator_radius=0x7f0a0000;
        public static final int default_circle_indicator_stroke_width=0x7f0a0001;
        public static final int default_title_indicator_clip_padding=0x7f0a0002;
        public static final int default_title_indicator_footer_indicator_height=0x7f0a0003;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f0a0004;
        public static final int default_title_indicator_footer_line_height=0x7f0a0005;
        public static final int default_title_indicator_footer_padding=0x7f0a0006;
        public static final int default_title_indicator_text_size=0x7f0a0007;
        public static final int default_title_indicator_title_padding=0x7f0a0008;
        public static final int default_title_indicator_top_padding=0x7f0a0009;
        /**
         * IDs in this class are unique but not contiguous; mzw_detail_header_height is 0x7f0a0013,
         * not the next value after 0x7f0a0009.
         */
        public static final int mzw_detail_header_height=0x7f0a0013;
    }
