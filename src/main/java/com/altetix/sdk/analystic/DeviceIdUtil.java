/*
 * Derives a device identifier and supplies the hashing helpers. buildDeviceId reads the Wi-Fi MAC
 * address, retrying up to ten times one second apart, and turns it into a number. It appends the
 * subscriber and device ids from TelephonyManager as text, converts that text to bytes with
 * HexUtil.fromHex, hashes it with SHA-256 and returns uppercase hex. The three MessageDigest
 * instances are created once and reused by every digestRange call.
 */
package com.altetix.sdk.analystic;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class DeviceIdUtil {

	private static MessageDigest sha256Digest = DeviceIdUtil.createDigest("SHA-256");
	private static MessageDigest md5Digest = DeviceIdUtil.createDigest("MD5");
	private static MessageDigest sha1Digest = DeviceIdUtil.createDigest("SHA-1");
	
	@SuppressWarnings("deprecation")
	public static final String buildDeviceId(Context context) {
		int loop = 0;
		long macLong;
		Random r = new Random();
		String subscriberId;
		String deviceId;
		WifiManager wm = (WifiManager)
				context.getSystemService(Context.WIFI_SERVICE);
		String macStr = readMacAddress(wm);
		// Can block the caller for up to ten seconds: loop++ < 10 allows ten retries, each after a
		// one-second sleep.
		while (macStr == null && loop++ < 10) {
			SystemClock.sleep(1000);
			macStr = getMacAddress2(wm);
		}
		// Fallback when no MAC is found; r.nextInt() % 4 lies in -3..3, so the result can differ
		// between calls.
		macLong = 85630143408287L + (long) (r.nextInt() % 4);
		if (macStr != null) {
			// The colons are stripped and the hex digits parsed as one long; for example
			// 00:11:22:33:44:55 becomes 0x001122334455.
			macLong = Long.parseLong(macStr.replaceAll(":", ""), 16);
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		subscriberId = tm.getSubscriberId();
		deviceId = tm.getDeviceId();
		// Missing telephony ids become empty strings so the concatenation below never contains the
		// text null.
		if (subscriberId == null) {
			subscriberId = "";
		}
		if (deviceId == null) {
			deviceId = "";
		}
		
		// The concatenated id string is read as hex digits before hashing
		return HexUtil.toHex(
				DeviceIdUtil.sha256(
						HexUtil.fromHex(String.valueOf(macLong) + 261594956635395L + subscriberId + deviceId))
				);
	}
	
	public static String getMacAddress2(WifiManager wifiManager) {
		WifiInfo info = wifiManager.getConnectionInfo();
		return info.getMacAddress();
	}
	
	public static String readMacAddress(WifiManager wm) {
		String mac = wm.getConnectionInfo().getMacAddress();
		// When no MAC is reported and Wi-Fi is off, Wi-Fi is switched on and straight back off
		// before the address is read again.
		if (mac == null && !wm.isWifiEnabled()) {
			wm.setWifiEnabled(true);
			wm.setWifiEnabled(false);
			mac = wm.getConnectionInfo().getMacAddress();
		}
		return mac;
	}
	
	public static final byte[] sha256(byte[] bytes) {
		return digest("SHA-256", bytes);
	}
	
	private static final byte[] digest(String algorithm, byte[] data) {
		return DeviceIdUtil.digestRange(algorithm, data, 0, data.length);
	}
	
	private static final byte[] digestRange(String algorithm, byte[] data, int off, int len) {
		if (data == null || algorithm == null) {
			throw new NullPointerException();
		}
		// Requires len between 1 and data.length and off below len; an empty array therefore
		// throws here, as does a null one at the check above.
		if (data.length < len || len <= 0 || off < 0 || off >= len) {
			throw new ArrayIndexOutOfBoundsException();
		}
		String algo = algorithm.toUpperCase();
		MessageDigest md;
		if ("MD5".equals(algo)){
			md = md5Digest;
		}else if ("SHA-1".equals(algo)) {
			md = sha1Digest;
		}else if ("SHA-256".equals(algo)) {
			md = sha256Digest;
		}else {
			throw new IllegalArgumentException();
		}
		// The digests are shared statics, so each call resets before hashing to drop any state
		// left by a previous use.
		md.reset();
		md.update(data, off, len);
		return md.digest();
	}
	
	private static final MessageDigest createDigest(String algorithm) {
		// On NoSuchAlgorithmException null is returned and that static digest field stays null.
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {  }
		return md;
	}
}
