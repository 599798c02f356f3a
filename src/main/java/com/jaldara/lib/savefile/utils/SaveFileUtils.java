/*
 * Static helpers for the save-file library: a reversible encoding that turns each byte into two,
 * blank-string checks, a CPU platform lookup through getprop, a storage-mounted check, two fixed
 * date formats and an installed app's version code. The lookups catch their errors and return an
 * empty string, 0 or false instead of throwing.
 */
package com.jaldara.lib.savefile.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 存档辅助工具
 */
public class SaveFileUtils {
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	private static final SimpleDateFormat FORMAT_SAVEFILE = new SimpleDateFormat(
			"yyyy-MM-dd");

	private SaveFileUtils() {
	}

	/**
	 * Reverses encrypt two input bytes at a time: the first minus 120 gives the high nibble and
	 * the second minus 122 the low one, so 123 and 132 give (3<<4)+10 = 58. The input length must
	 * be even, or reading bytes[i + 1] throws.
	 */
	public static byte[] decrypt(byte[] bytes) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		for (int i = 0; i < bytes.length; i += 2) {
			os.write(((bytes[i] - 120) << 4) + ((bytes[i + 1] - 122) & 0xf));
		}
		return os.toByteArray();
	}

	public static byte[] encrypt(byte[] bytes) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Each byte becomes two output bytes, its high and low nibbles each offset by a constant,
		// so the output is twice the input length. For example, 58 (0x3A) gives 3+120 = 123 and
		// 10+122 = 132.
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			int high = ((b >> 4) & 0xf) + 120;
			int low = (b & 0xf) + 122;
			os.write(high);
			os.write(low);
		}
		return os.toByteArray();
	}

	/**
	 * Null and whitespace-only strings both count as empty.
	 */
	public static boolean isEmpty(String str) {
		return (str == null || "".equals(str.trim()));
	}

	public static String getCpuType() {
		String cpuType = null;

		Process process = null;
		BufferedReader reader = null;
		try {
			// Only the first output line is read. No output (null) or a blank line falls back to
			// getMtkType, and exceptions give an empty string, so the result is never null.
			process = Runtime.getRuntime().exec("getprop ro.board.platform");
			InputStream is = process.getInputStream();

			InputStreamReader isr = new InputStreamReader(is);
			reader = new BufferedReader(isr);
			cpuType = reader.readLine();

			if (isEmpty(cpuType)) {

				cpuType = getMtkType();

			}

		} catch (Exception e) {
			e.printStackTrace();
			cpuType = "";
		}
		return cpuType;
	}

	/**
	 * Returns the property's first line, or an empty string when it is missing or blank or when
	 * the command fails.
	 */
	private static String getMtkType() {
		String mtkType = null;

		Process process = null;
		BufferedReader reader = null;
		try {
			process = Runtime.getRuntime().exec(
					"getprop ro.mediatek.platform");
			InputStream is = process.getInputStream();

			InputStreamReader isr = new InputStreamReader(is);
			reader = new BufferedReader(isr);
			mtkType = reader.readLine();

			if (isEmpty(mtkType)) {
				mtkType = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			mtkType = "";
		}
		return mtkType;

	}

	/**
	 * 判断是否安装了SD卡
	 * 
	 * @return true：有SD卡；false：未安装
	 */
	public static boolean isSDCardMouted() {
		// Any exception while reading the storage state is treated as not mounted.
		boolean isSDCardAvaiable = false;
		try {
			isSDCardAvaiable = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSDCardAvaiable;
	}

	/**
	 * 格式化日期为字符串(yyyyMMddHHmmss)
	 * 
	 * @param d
	 *            日期实例
	 * @return 日期字符串
	 */
	public static String formatDate(Date d) {
		// Fourteen digits from year to second, with no separators.
		return dateTimeFormat.format(d);
	}

	/**
	 * 通过日期生成存档的 日期部分名称
	 * 
	 * @param d
	 */
	public static String formatSaveFileDate(Date d) {
		// Stays an empty string if formatting throws.
		String dateString = "";
		try {
			dateString = FORMAT_SAVEFILE.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateString;
	}

	/**
	 * 获取应用版本号
	 * 
	 * @param context
	 *            上下文
	 * @param pname
	 *            包名
	 */
	public static int getAppVersion(Context context, String pname) {
		// Returns 0 when the package is not installed, so callers cannot tell that apart from a
		// real version 0.
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(pname, 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
}
