/*
 * Holds Android resource IDs for animations. These static final int constants have literal values,
 * so any class that reads them inlines them, and changing a value means recompiling those classes.
 */
package com.jaldara.lib.manager;

public final class R$anim {
        public static final int popup_enter=0x7f04000f;
        public static final int popup_exit=0x7f040010;
        public static final int popup_up_enter=0x7f040011;
        public static final int popup_up_exit=0x7f040012;
        public static final int quickaction2_grow_from_bottomright_to_topleft=0x7f040013;
        public static final int quickaction2_shrink_from_topleft_to_bottomright=0x7f040014;
        public static final int search_popup_window_enter=0x7f040015;
        public static final int search_popup_window_exit=0x7f040016;
        public static final int slide_in_right=0x7f040019;
    }
