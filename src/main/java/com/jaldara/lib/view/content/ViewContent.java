package com.jaldara.lib.view.content;

import android.view.View;

/**
 * One page of a screen: built once by init(), then shown and hidden.
 */
public interface ViewContent {

	public View getView();

	public void init();

	/**
	 * Lets callers run init once, on first use, before show.
	 */
	public boolean isInited();

	public boolean isVisible();

	public void show();

	public void dismiss();

	public void refresh(boolean force);

	public void onDestroy();
}
