package com.jaldara.lib.utils.core.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Text form of the protocol's and the GPK manifest's encrypted bytes: standard Base64.
 */
public class Base
{

	public static String encode(byte[] data)
	{
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Line breaks and other characters outside the Base64 alphabet are skipped.
	 */
	public static byte[] decode(String text)
	{
		// Non-ASCII characters turn into '?' here, which the MIME decoder skips like any other
		// character outside the alphabet.
		return Base64.getMimeDecoder().decode(text.getBytes(StandardCharsets.US_ASCII));
	}

}
