/*
 * Process-wide holder of the screen width in pixels and the display density, captured once from a
 * Context.
 */
package com.jaldara.lib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与密度，initUIUtil 之后由 getInstance 取得
 */
public class UIUtil {

	private static UIUtil instance;

	private int mScreenWidth;

	private float density;

	private UIUtil(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		density = dm.density;
	}

	public static void initUIUtil(Context context) {
		// Each call replaces the instance, so later display changes are picked up only when this
		// is called again.
		instance = new UIUtil(context);
	}

	public static UIUtil getInstance() {
		// Returns null until initUIUtil has run.
		return instance;
	}

	public int getmScreenWidth() {
		return mScreenWidth;
	}

	public float getDensity() {
		return density;
	}

}
