/*
 * Base popup whose content comes from the subclass getLayout, which is called during construction.
 * The popup is set up to close on outside touches and to work with the soft keyboard.
 */
package com.jaldara.lib.view.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jaldara.lib.view.R;

/**
 * 弹出框
 * 
 */
public abstract class BasePopupWindow extends PopupWindow {

	protected Activity mContext;
	protected ViewGroup mLayout;

	public BasePopupWindow(Activity context, int width, int height,
			boolean focusable) {
		super(context);
		mContext = context;
		setWidth(width);
		setHeight(height);

		if (focusable) {
			setFocusable(true);
		} else {
			setFocusable(false);
		}
		mLayout = getLayout();
		setContentView(mLayout);
		setAnimationStyle(R.style.search_popup_window_style);

		setOutsideTouchable(true);

		// PopupWindow needs a background drawable for outside touches to dismiss it.
		setBackgroundDrawable(new BitmapDrawable());

		// Keeps the soft keyboard available to the popup, which resizes for it.
		setInputMethodMode(INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

	public abstract ViewGroup getLayout();

}
