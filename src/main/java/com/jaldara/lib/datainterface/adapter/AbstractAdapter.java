/*
 * Base list adapter that takes its row count and items from an ItemDao, builds rows through the
 * subclass hooks newView and postView, and asks the dao for more data when the list comes to rest
 * near its end. The constructor makes the adapter the view's adapter, and its scroll listener when
 * the view is a ListView. getView tags each row view with its item, so a later call can skip
 * rebinding while the tag still equals the item, unless needNotify has been set. Each newly
 * created row view is kept in clearViews until destoryView empties it.
 */
package com.jaldara.lib.datainterface.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaldara.lib.datainterface.R;
import com.jaldara.lib.datainterface.dao.ItemDao;
import com.jaldara.lib.utils.ScrollCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter extends BaseAdapter implements OnScrollListener, ScrollCallback {
    protected LayoutInflater inflater;
    protected ItemDao dao;
    protected int layoutId;
    private boolean flag;
    private boolean isLastItem = false;
    /**
     * True while the list's scroll state is anything other than idle; isScrolling exposes it to
     * callers.
     */
    protected boolean scrolling;
    /**
     * Once set, postView runs on every getView even when the row's tag already matches its item.
     */
    protected boolean needNotify;
    /**
     * Holds every row view that newView created; recycled views are not added again.
     */
    protected List clearViews;

    /**
     * A null view is allowed; the caller must then attach the adapter itself.
     */
    public AbstractAdapter(ItemDao dao, int layoutId, LayoutInflater inflater, AdapterView view) {
        this.dao = dao;
        this.layoutId = layoutId;
        this.inflater = inflater;
        if (view != null) {
            if (view instanceof ListView) {
                ((ListView) view).setOnScrollListener(this);
            }
            view.setAdapter(this);
        }
        clearViews = new ArrayList();
    }

    public List getClearViews() {
        return clearViews;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public void setClearViews(List clearViews) {
        this.clearViews = clearViews;
    }

    public void needNotify() {
        needNotify = true;
    }

    public int getCount() {
        return dao.getCount();
    }

    public Object getItem(int position) {
        return dao.getItem(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * An item that fails to load is treated as null, and any failure in newView or postView
     * returns the error layout instead. Example: a recycled view tagged with item A asked for item
     * B fails isCorrect, so postView(v, B, position, false) runs and the tag becomes B; asked for
     * B again, postView is skipped.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        Object item = null;
        try {
            if (dao != null) {
                try {
                    item = dao.getItem(position);
                } catch (Throwable e) {
                    e.printStackTrace();
                    item = null;
                }
            }
            v = convertView;
            if (v == null) {
                v = newView(position, item);
                clearViews.add(v);
            }
            boolean correct = isCorrect(item, v);
            if (!correct || needNotify) {
                postView(v, item, position, correct);
            }
            // Tagging after postView means the next call compares against the item just bound.
            v.setTag(item);
        } catch (Throwable e) {
            e.printStackTrace();
            // The error view is inflated anew on each failure and is not tracked in clearViews.
            v = inflater.inflate(R.layout.mzw_error, null);
        }
        return v;
    }

    protected View inflate() {
        return inflater.inflate(layoutId, null);
    }

    protected Object findView(View v, int id) {
        return v.findViewById(id);
    }

    /**
     * A view with no tag never counts as correct, so a fresh view from newView always goes through
     * postView.
     */
    protected boolean isCorrect(Object item, View v) {
        Object correctItem = v.getTag();
        return null == correctItem ? false : correctItem.equals(item);
    }

    protected abstract View newView(int position, Object obj);

    protected abstract void postView(View v, Object item, int position, boolean correct);

    /**
     * Scroll movement alone leaves the flag as onScrollStateChanged last set it.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        scrolling = scrollState != OnScrollListener.SCROLL_STATE_IDLE;
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // Example: 20 dao items with position 18 last visible gives 18 >= 20 - 2, so the next
            // page is requested. The view's own count must be above 2, which keeps tiny lists from
            // paging.
            if (view.getCount() > 2 && view.getLastVisiblePosition() >= dao.getCount() - 2) {
                dao.next();
                int totalCount = dao.getTotalCount();
                if (!flag && view.getCount() > 2 && totalCount <= view.getCount() - 2 && totalCount > 14) {
                    flag = true;
                }
            }
        }
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void loadImageView(String imgUrl, Object id, ScrollCallback scrollCallback, ImageView imgview) {

    }

    public void clearView() {

    }

    /**
     * 释放资源
     */
    public void destoryView() {
        // Only drops the references held here; the views themselves are left as they are.
        clearViews.clear();
    }
}
