/*
 * Holds the integer ID of one menu resource.
 */
package com.jaldara.lib;

public final class R$menu {
	public static final int activity_main = 0x7f0f0000;
}
