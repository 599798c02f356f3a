/*
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte.
 */
package com.altetix.sdk.analystic;

public final class HexUtil {

	private static final char[] hexChars = new char[] { 
		'0', '1', '2', '3', '4', '5', '6', '7', 
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};

	public static final String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length<<1);
		for (int i = 0; i < bytes.length; i++) {
			// High nibble first, then low; for example byte 0x3C gives "3C", and masking keeps
			// negative bytes within the table.
			sb.append(hexChars[(bytes[i]&0xF0)>>>4]);
			sb.append(hexChars[bytes[i]&0xF]);
		}
		return sb.toString();
	}

	public static final byte[] fromHex(String hex) {
		byte[] bytes = null;
		int len = hex.length() >> 1;
		if (len > 0) {
			bytes = new byte[len];
			// Reads two characters per byte and ignores an odd trailing one, so "0A1" gives
			// {0x0A}; fewer than two characters returns null.
			for (int i = 0, j = 0; i < len; i++, j = i<<1) {
				bytes[i] = (byte) Integer.parseInt(hex.substring(j, j+2), 16);
			}
		}
		return bytes;
	}
	
}
