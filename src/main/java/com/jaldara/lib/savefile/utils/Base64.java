package com.jaldara.lib.savefile.utils;

/**
 * Base64 text of binary data (the game icon kept in a save file's configuration).
 */
public class Base64 {

	private Base64() {
	}

	public static String encode(byte[] data) {
		// NO_WRAP keeps the text on one line. DEFAULT on decode also accepts text with line
		// breaks.
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}
}
