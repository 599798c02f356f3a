/*
 * Integer IDs for two animation resources, one grow and one shrink.
 */
package com.jaldara.lib;

public final class R$anim {
	public static final int quickaction2_grow_from_bottomright_to_topleft = 0x7f040013;
	public static final int quickaction2_shrink_from_topleft_to_bottomright = 0x7f040014;
}
