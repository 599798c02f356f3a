package com.jaldara.lib;

/**
 * Layout resource IDs for the error view, simple dialog and refresh header.
 */
public final class R$layout {
	public static final int mzw_error = 0x7f03002d;
	public static final int mzw_simple_dialog2 = 0x7f030053;
	public static final int pull_to_refresh_header = 0x7f030060;
}
