/*
 * Popup menu that fills a subclass-supplied container with one clickable child per list item and
 * thin dividers between them. The constructor sets size, background and animation, then calls
 * preContentView and, through setAdapter, preChildView for each item. Both therefore run before
 * any subclass field initializers. Clicks reach the optional itemListener with the item's position
 * and tag.
 */
package com.jaldara.lib.view.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaldara.lib.utils.UIUtil;
import com.jaldara.lib.view.R;

import java.util.List;

/**
 * 弹出选择菜单
 * 
 * 
 */
public abstract class BasePopMenuWindow extends PopupWindow {
	private static final int DEFAULT_LINE_BG = R.color.line_bg;
	/**
	 * 90 density-independent pixels, e.g. 180 px at density 2.0, computed once when the class
	 * loads.
	 */
	private static final int DEFAULTWIDTH = (int) (90 * UIUtil.getInstance()
			.getDensity());
	protected List lists = null;

	private int lineBg = DEFAULT_LINE_BG;
	protected int width = DEFAULTWIDTH;
	protected Activity mContext;

	protected ViewGroup views;

	public interface OnItemClickListener {
		void onItemClick(View view, int position, Object tag);
	}

	protected abstract ViewGroup preContentView();

	protected abstract View preChildView(Object item, int position);

	OnItemClickListener itemListener;

	public BasePopMenuWindow(Activity context, List item) {
		this(context, item, -1, -1);
	}

	public BasePopMenuWindow(Activity context, List item, int width, int lineBg) {
		this(context, item, width, lineBg, R.style.popupAnimation);
	}

	public BasePopMenuWindow(Activity context, List item, int width,
			int lineBg, int animationStyle) {
		super(context);
		if (width != -1) {
			this.width = width;
		}
		if (lineBg != -1) {
			this.lineBg = lineBg;
		}
		this.mContext = context;

		this.setBackgroundDrawable(mContext.getResources().getDrawable(
				android.R.color.transparent));
		if (animationStyle != -1) {

			this.setAnimationStyle(animationStyle);
		}
		update();
		setWidth(this.width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置可聚集
		setFocusable(true);
		this.lists = item;
		views = preContentView();
		views.setFocusableInTouchMode(true);
		setContentView(views);
		setAdapter();
	}

	private void setAdapter() {
		// For three items the container gets item, divider, item, divider, item. A null child view
		// is skipped and gets no divider.
		for (int i = 0; i < lists.size(); i++) {
			final int position = i;
			View view = preChildView(lists.get(i), i);
			if (view != null) {
				view.setTag(lists.get(i));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemListener != null) {
							// position is the list index captured for this pass, so skipped null
							// views do not shift it.
							itemListener.onItemClick(v, position, v.getTag());
						}
					}
				});
				views.addView(view);
				if (i != lists.size() - 1) {
					views.addView(getVD());
				}
			}
		}
	}

	private View getVD() {
		View view = new View(mContext);
		try {
			// If lineBg is not a drawable resource, the lookup throws and the value is used as a
			// color instead.
			view.setBackgroundResource(lineBg);
		} catch (Exception e) {

			view.setBackgroundColor(lineBg);
		}
		// The height is the density in pixels, so the divider is one dp thick.
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) UIUtil.getInstance().getDensity()));
		return view;
	}

	public OnItemClickListener getItemListener() {
		return itemListener;
	}

	public void setItemListener(OnItemClickListener itemListener) {
		this.itemListener = itemListener;
	}

	public int getLineBg() {
		return lineBg;
	}

	public void setLineBg(int lineBg) {
		// Only dividers built later, for example by notifyDateSetChanged, use the new value.
		this.lineBg = lineBg;
	}

	protected void setOnKeyListener(View.OnKeyListener listener) {
		views.setOnKeyListener(listener);
	}

	public void notifyDateSetChanged() {
		// Rebuilds every child from lists, so changes made to the same List object show up.
		views.removeAllViews();
		setAdapter();

	}
}
