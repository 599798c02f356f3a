/*
 * Streams a file through an MD5 digest in 8 KB chunks and returns the hex text, so large files are
 * never held in memory whole.
 */
package com.jaldara.lib.savefile.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file's content as 32 lower-case hex digits.
 */
public class FileMD5 {

	private FileMD5() {
	}

	public static String getFileMD5String(String path) throws IOException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// A missing MD5 provider is rethrown as IOException, so callers handle only one
			// checked exception.
			throw new IOException(e);
		}
		InputStream in = new FileInputStream(path);
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) != -1) {
				digest.update(buffer, 0, length);
			}
		} finally {
			in.close();
		}
		// BigInteger(1, ...) reads the digest as a positive number, and %032x restores leading
		// zeros, so a digest starting with 0x0a still yields 32 digits.
		return String.format("%032x", new BigInteger(1, digest.digest()));
	}
}
