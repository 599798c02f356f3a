package com.jaldara.gamehelper.installer.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages of the titled pager, one view each. A page is added at child 0, so with two pages the
 * current page 0 is the pager's child 1 (RemakeTileteViewPager reads it so).
 */
public class ViewPageAdapter extends PagerAdapter {

	private List views;

	public ViewPageAdapter(List views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are their own keys, so identity is enough.
		return view == object;
	}

	/**
	 * Returns the page view itself as its key. Each page is added at child index 0, so the latest
	 * added page is the first child.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		View v = (View) views.get(position);
		((ViewPager) container).addView(v, 0);
		return v;
	}

	/**
	 * Removes the same view that instantiateItem returned; the list keeps it so it can be added
	 * again.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
