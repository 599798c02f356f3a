/*
 * A ViewPager that, when given a ListView, asks that list and its parents not to intercept touch
 * events. It does this before each dispatch, intercept check and touch handling, then lets
 * ViewPager handle the event as usual.
 */
package com.jaldara.gamehelper.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MzwViewPager extends ViewPager {

    private ListView listView;

    public MzwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MzwViewPager(Context context) {
        super(context);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Repeated for every event because the framework clears the disallow flag when a new
        // gesture starts with ACTION_DOWN. With no list view set, this class behaves as a plain
        // ViewPager.
        if (listView != null) {
            listView.requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listView != null) {
            listView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listView != null) {
            listView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }
}
