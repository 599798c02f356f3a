/*
 * Holds int resource IDs for the two quick-action grow and shrink animations.
 */
package com.jaldara.download;

public final class R$anim {
    public static final int quickaction2_grow_from_bottomright_to_topleft = 2130968595;
    public static final int quickaction2_shrink_from_topleft_to_bottomright = 2130968596;
}
