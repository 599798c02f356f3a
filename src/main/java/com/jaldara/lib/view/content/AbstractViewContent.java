/*
 * Base for a screen section backed by one View. Each constructor takes or inflates the view and
 * binds the activity with ButterKnife. init runs the subclass onCreate and sets inited. show and
 * dismiss call the onResume and onStop hooks before changing visibility.
 */
package com.jaldara.lib.view.content;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

public abstract class AbstractViewContent implements ViewContent {
	protected boolean inited;
	protected Activity activity;
	protected View view;
	protected AbstractContentViewContent parent;

	@Override
	public void onDestroy() {}

	public void setParent(AbstractContentViewContent parent) {
		this.parent = parent;
	}

	public AbstractViewContent(int layoutId, Activity activity) {
		// Inflated with a null parent, so the view starts detached and gets no layout params from
		// a container.
		this.view = activity.getLayoutInflater().inflate(layoutId, null);
		this.activity = activity;
		ButterKnife.inject(activity);
	}

	/**
	 * Leaves view null, so a subclass has to set it before isVisible, show or dismiss are used.
	 */
	public AbstractViewContent(Activity activity) {
		this.activity = activity;
		ButterKnife.inject(activity);
	}

	public AbstractViewContent(View view, Activity activity) {
		this.view = view;
		this.activity = activity;
		ButterKnife.inject(activity);
	}

	@Override
	public boolean isVisible() {
		return view.getVisibility() == View.VISIBLE;
	}
	
	public Activity getActivity(){
		return activity;
	}

	@Override
	public View getView() {
		return view;
	}

	public void onStop(View view, Activity activity) {}

	public void onResume(View view, Activity activity) {}

	@Override
	public void init() {
		onCreate(view, activity);
		inited = true;
	}

	@Override
	public boolean isInited() {
		return inited;
	}

	@Override
	public void refresh(boolean force) {}

	@Override
	public void show() {
		onResume(view, activity);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void dismiss() {
		onStop(view, activity);
		view.setVisibility(View.GONE);
	}
	
	protected abstract void onCreate(View view, Activity activity);
}
