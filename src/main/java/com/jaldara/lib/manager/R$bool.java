/*
 * Holds Android resource IDs of boolean values, which are read through the platform's Resources by
 * ID.
 */
package com.jaldara.lib.manager;

public final class R$bool {
        public static final int default_circle_indicator_centered=0x7f080000;
        public static final int default_circle_indicator_snap=0x7f080001;
        public static final int default_title_indicator_selected_bold=0x7f080002;
    }
