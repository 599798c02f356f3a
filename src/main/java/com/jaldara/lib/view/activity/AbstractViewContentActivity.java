/*
 * Adds page switching to AbstractActivity: onCreate wraps the inflated root view in a
 * ViewContentChanger that calls this activity back, and addView and changeView forward to it.
 * Register pages only after super.onCreate has built the changer.
 */
package com.jaldara.lib.view.activity;

import android.os.Bundle;
import android.view.View;

import com.jaldara.lib.view.ViewChangable;
import com.jaldara.lib.view.common.ViewContentChanger;
import com.jaldara.lib.view.content.AbstractViewContent;
import com.jaldara.lib.view.content.ViewContent;

public abstract class AbstractViewContentActivity extends AbstractActivity implements ViewChangable {

    protected ViewContentChanger changer;


    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changer = new ViewContentChanger(rootView, this);

    }

    public void addView(int key, ViewContent view) {
        changer.addView(key, view);
    }

    public void changeView(int pageId) {
        changer.changeView(pageId);
    }

    /**
     * Empty hook the changer calls after every page switch, once the new page is shown.
     */
    public void onChange(View rootView, int pageId) {


    }

    protected AbstractViewContent getSelectedContent() {
        ViewContent content = changer.getSelected();
        // The selected content must be an AbstractViewContent; any other ViewContent makes this
        // cast throw.
        return content != null ? (AbstractViewContent) content : null;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Names the container the changer adds each page view into on its first show; the base returns
     * 0, so subclasses override it.
     */
    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
