/*
 * Holds the integer resource ID of the app name string.
 */
package com.jaldara.lib.domain;

public final class R$string {
	public static final int app_name = 0x7f0d000e;
}
