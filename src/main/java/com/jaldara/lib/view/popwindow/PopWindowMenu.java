/*
 * A popup menu that inflates one row per SpecialMenuItem, showing its title with either a
 * URL-loaded icon or its own drawable. Tapping a row closes the popup and hands the item to the
 * activity's onOptionsItemSelected. Each constructor registers this object as both the item
 * listener and the key listener of the base window, so the click and key handling below depend on
 * that wiring.
 */
package com.jaldara.lib.view.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.lib.R;
import com.jaldara.lib.common.utils.ImageUtil;

import java.util.List;

public class PopWindowMenu extends BasePopMenuWindow
		implements BasePopMenuWindow.OnItemClickListener ,
		View.OnKeyListener {
	/**
	 * Starts true. Any key event that does not close the menu sets it false, and a close sets it
	 * back to true, so each close by the menu key needs one non-closing key event before it.
	 */
	private boolean misFristClick=true;

	public PopWindowMenu(Activity context, List<SpecialMenuItem> lists) {
		super(context, lists);
		this.setOnKeyListener(this);
		this.setItemListener(this);
	}

	public PopWindowMenu(Activity context, List<SpecialMenuItem> lists,
			int width, int lineBg) {
		super(context, lists, width, lineBg);
		this.setOnKeyListener(this);
		this.setItemListener(this);
	}

	public PopWindowMenu(Activity context, List<SpecialMenuItem> lists,
			int width, int lineBg, int animationStyle) {
		super(context, lists, width, lineBg, animationStyle);
		this.setOnKeyListener(this);
		this.setItemListener(this);
	}

	@Override
	protected ViewGroup preContentView() {
		return (ViewGroup) LayoutInflater.from(mContext).inflate(
				R.layout.widget_menu, null);
	}

	@Override
	protected View  preChildView(Object t, int position) {
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.widget_menu_item, null);
		TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
		ImageView im1 = (ImageView) convertView.findViewById(R.id.img1);
		SpecialMenuItem menuIcon=(SpecialMenuItem) t;
		tv1.setText(menuIcon.getTitle());
		// A non-empty icon URL takes precedence and is loaded through ImageUtil; a null or empty
		// URL falls back to the item's drawable.
		if (!TextUtils.isEmpty(menuIcon.getIconUrl())) {
			ImageUtil.getBitmap(menuIcon.getIconUrl(), im1,
					null, ImageUtil.getDefaultOption(), -1);
		}else {
			im1.setImageDrawable(menuIcon.getIcon());
		}
		convertView.setBackgroundResource(R.drawable.menu_item_bg_select);
		convertView.setTag(menuIcon);
		return convertView;
	}

	@Override
	public void onItemClick(View view, int position, Object t) {
		// The popup is dismissed before the item is dispatched, so the activity handles the choice
		// with the menu already closed.
		dismiss();
		mContext.onOptionsItemSelected((SpecialMenuItem) t);
	}

	// The menu key closes the shown menu only once a previous key event has armed it
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean condition=false;
		// The event action is not checked. If both halves of one menu press arrive here, the down
		// clears the flag and returns false. The up, with the menu still shown, then dismisses it,
		// rearms the flag and returns true.
		if (keyCode == KeyEvent.KEYCODE_MENU&&isShowing()&&misFristClick!=true) {
			this.dismiss();
			misFristClick=true;
			condition=true;
		}else {
			misFristClick=false;
		}
		return condition;
	}
}
