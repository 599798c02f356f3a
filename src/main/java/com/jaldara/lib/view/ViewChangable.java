package com.jaldara.lib.view;

import android.view.View;

import com.jaldara.lib.view.content.ViewContent;

/**
 * A screen whose pages (ViewContent) are switched inside one container view.
 */
public interface ViewChangable {

	/** id of the ViewGroup the pages are added to */
	public int getContentViewId();

	/** called after pageId became the shown page */
	public void onChange(View rootView, int pageId);

	public void addView(int key, ViewContent view);

	/**
	 * Implementations call onChange once pageId is the shown page.
	 */
	public void changeView(int pageId);
}
