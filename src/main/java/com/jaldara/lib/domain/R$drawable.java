/*
 * Holds the integer resource ID of the launcher icon drawable.
 */
package com.jaldara.lib.domain;

public final class R$drawable {
	public static final int ic_launcher = 0x7f020018;
}
