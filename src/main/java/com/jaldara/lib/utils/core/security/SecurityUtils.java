package com.jaldara.lib.utils.core.security;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's and the GPK manifest's encryption: AES/CBC/PKCS5Padding under a 128-bit key that
 * is the MD5 of a fixed phrase; encrypt puts a random 16-byte IV in front of the cipher text.
 * Also MD5 hex digests of text.
 */
public class SecurityUtils
{

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private static final int IV_LENGTH = 16;

	/**
	 * Derived once at class load. MD5 yields 16 bytes, which makes an AES-128 key. Changing the
	 * phrase makes everything encrypted before unreadable.
	 */
	private static final SecretKeySpec KEY = new SecretKeySpec(
			md5("gamehelper protocol key".getBytes(StandardCharsets.UTF_8)), "AES");

	private static final SecureRandom RANDOM = new SecureRandom();

	public static byte[] encrypt(byte[] data)
	{
		try
		{
			// A fresh IV each call makes equal inputs encrypt differently. decrypt reads it back
			// from the first 16 bytes.
			byte[] iv = new byte[IV_LENGTH];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(data);
			// Layout is the IV, then the cipher text. Example: 20 bytes of data pad to 32, so the
			// result is 48 bytes.
			byte[] result = Arrays.copyOf(iv, IV_LENGTH + body.length);
			System.arraycopy(body, 0, result, IV_LENGTH, body.length);
			return result;
		}
		catch (GeneralSecurityException e)
		{
			// Input cannot cause this here. It means the platform lacks the algorithm or padding.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Throws IllegalArgumentException when the data is not something encrypt made.
	 */
	public static byte[] decrypt(byte[] data)
	{
		// Fewer than 16 bytes cannot hold the IV. Exactly 16, with no body, fails in doFinal and
		// is reported the same way.
		if (data.length < IV_LENGTH)
			throw new IllegalArgumentException("encrypted data too short");
		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(data, 0, IV_LENGTH));
			return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
		}
		catch (GeneralSecurityException e)
		{
			// A wrong key or damaged data usually shows up as bad padding, so it is reported as
			// bad input rather than as a platform fault.
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Reverses Base.encode(encrypt(text.getBytes("UTF-8"))).
	 */
	public static String decodeResponse(String text)
	{
		return new String(decrypt(Base.decode(text)), StandardCharsets.UTF_8);
	}

	public static String getMd5(String text)
	{
		// Always UTF-8, so it never throws for the charset.
		return toHex(md5(text.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Lower-case hex MD5 of the text's bytes in the given charset.
	 */
	public static String getMd5(String text, String charset)
	{
		try
		{
			return toHex(md5(text.getBytes(charset)));
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	private static byte[] md5(byte[] data)
	{
		try
		{
			return MessageDigest.getInstance("MD5").digest(data);
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes)
	{
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		// The & 0xff mask keeps a negative byte from printing as eight hex digits. Example: -1
		// becomes 255, which prints "ff". An MD5 gives 32 characters.
		for (byte b : bytes)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

}
