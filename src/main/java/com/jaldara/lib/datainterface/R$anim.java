/*
 * Holds two animation resource ID constants, written in hex where the sibling classes use decimal.
 */
package com.jaldara.lib.datainterface;

public final class R$anim {
    /** 
     * 	各种动画
     * 
     *  R.anim映射
    */
    public static final int quickaction2_grow_from_bottomright_to_topleft=0x7f040013;
    public static final int quickaction2_shrink_from_topleft_to_bottomright=0x7f040014;
}
