/*
 * Popup menu that lists CharSequence items as text rows built from the widget_sort layouts.
 */
package com.jaldara.lib.view.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldara.lib.view.R;

import java.util.List;

/**
 * 弹出分类菜单
 * 
 * 
 */
public class SortPopWindow extends BasePopMenuWindow {

	public SortPopWindow(Activity context, List item) {
		super(context, item);
	}

	public SortPopWindow(Activity context, List item, int width, int lineBg) {
		super(context, item, width, lineBg);
	}

	/**
	 * Assigned 0 only after the base constructor has already built the rows; this class just
	 * stores and returns it.
	 */
	private int index = 0;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	protected ViewGroup preContentView() {
		return (ViewGroup) LayoutInflater.from(mContext).inflate(
				R.layout.widget_sort, null);
	}

	@Override
	protected View preChildView(Object temp, int position) {
		// Each item must be a CharSequence, or this cast throws ClassCastException.
		return preChildView((CharSequence) temp, position);
	}

	protected View preChildView(CharSequence cs, int position) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.widget_sort_item, null);
		TextView tv = (TextView) view.findViewById(R.id.mzw_sort_tv_title);
		tv.setText(cs);
		view.setBackgroundResource(R.drawable.menu_item_bg_select);
		// The base class then sets the tag to this same item again.
		view.setTag(cs);
		return view;
	}

}
