/*
 * Holds the integer ID of one dimension resource.
 */
package com.jaldara.lib;

public final class R$dimen {
	public static final int mzw_detail_header_height = 0x7f0a0013;
}
