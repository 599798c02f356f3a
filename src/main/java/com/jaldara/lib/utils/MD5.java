/*
 * Computes the MD5 digest of a string's UTF-8 bytes as 32 lower-case hex characters.
 */
package com.jaldara.lib.utils;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * 字符串(UTF-8)的MD5，32位小写十六进制
	 */
	public static String md5sum(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff makes the byte unsigned, so for example -1 prints as "ff" instead of a
				// sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null after any failure, including a null argument, whose NPE is caught above.
		return null;
	}

}
