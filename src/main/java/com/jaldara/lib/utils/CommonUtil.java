/*
 * Android helpers for starting activities, filling a TextView with a fallback string, and choosing
 * the base storage path and the cache directory. Both startActivity overloads build their Intent
 * through newIntent. LANGUAGE_CATEGORY maps a setting index to a locale; its first entry is the
 * default locale read once, when the class is initialised, so later system changes do not reach
 * it.
 */
package com.jaldara.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Locale;

public class CommonUtil {

	/**
	 * 设置中 change_language 的取值所对应的语言，0 为跟随系统
	 */
	public static final Locale[] LANGUAGE_CATEGORY = { Locale.getDefault(), Locale.SIMPLIFIED_CHINESE,
			Locale.TRADITIONAL_CHINESE, Locale.ENGLISH };

	public static void startActivity(Context context, Class<?> cls) {
		context.startActivity(newIntent(context, cls));
	}

	public static void startActivity(Context context, Class<?> cls, String key, Parcelable value) {
		Intent intent = newIntent(context, cls);
		intent.putExtra(key, value);
		context.startActivity(intent);
	}

	private static Intent newIntent(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// Starting an activity from a context that is not an Activity, such as the application or
		// a service, needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	/**
	 * 文字为空时显示 defResId 的字符串
	 */
	public static void setText(TextView view, String text, int defResId) {
		if (TextUtils.isEmpty(text)) {
			view.setText(defResId);
		} else {
			view.setText(text);
		}
	}

	/**
	 * 应用目录树的根：SD卡已挂载时为其根目录，否则为应用的 files 目录
	 */
	public static String getBasePath(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return context.getFilesDir().getAbsolutePath();
	}

	public static String getCacheDir(Context context) {
		return context.getCacheDir().getAbsolutePath();
	}

}
