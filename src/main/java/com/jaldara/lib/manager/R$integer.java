/*
 * Holds Android resource IDs of integer values, which are read through Resources by ID.
 */
package com.jaldara.lib.manager;

public final class R$integer {
        public static final int default_circle_indicator_orientation=0x7f0c0001;
        public static final int default_title_indicator_footer_indicator_style=0x7f0c0002;
    }
