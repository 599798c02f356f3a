/*
 * View content that hosts child contents, forwarding addView and changeView to one
 * ViewContentChanger over its own view.
 */
package com.jaldara.lib.view.content;

import android.app.Activity;

import com.jaldara.lib.view.ViewChangable;
import com.jaldara.lib.view.common.ViewContentChanger;

public abstract  class AbstractContentViewContent extends AbstractViewContent  implements ViewChangable {
	/**
	 * This initializer runs after the super constructor, so view already holds the inflated layout
	 * here.
	 */
	protected ViewContentChanger changer = new ViewContentChanger(view, this);

	public AbstractContentViewContent(int layoutId, Activity activity) {
		super(layoutId, activity);
	}

	@Override
	public void addView(int layoutId, final ViewContent viewContent) {
		changer.addView(layoutId, viewContent);
	}

	@Override
	public void changeView(int layoutId) {
		changer.changeView(layoutId);
	}

}
