/*
 * Paging adapter that mirrors an AbstractItemDao and shows a footer in one of three states:
 * loading, retry or last item. onScroll asks the dao for the next page when the footer row reaches
 * the bottom of the list. The dao's load lifecycle then drives the footer: onStart shows loading,
 * onLoaded refreshes the list and hides the footer, and onError shows retry.
 */
package com.jaldara.lib.datainterface.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.lib.datainterface.R;
import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.network.HttpError;
import com.jaldara.lib.utils.OnLoadListener;

public class ListViewAdapter extends BaseAdapter implements OnScrollListener, OnLoadListener {

    AbstractItemDao mDao;
    private ListView mListView;

    private View mFooterLayoutView;
    private View mFooterLoading;
    private TextView mFooterRetry;
    private TextView mFooterLastItem;

    public ListViewAdapter(AbstractItemDao dao, ListView listView) {
        mDao = dao;
        mListView = listView;
        mListView.setAdapter(this);

        mFooterLayoutView = LayoutInflater.from(mListView.getContext()).inflate(R.layout.list_foot_view, null);
        mFooterLoading = mFooterLayoutView.findViewById(R.id.list_foot_view_loading);
        mFooterLastItem = (TextView) mFooterLayoutView.findViewById(R.id.list_foot_view_lastitem);
        mFooterRetry = (TextView) mFooterLayoutView.findViewById(R.id.list_foot_view_retry);
        // The footer is added once and only toggled in visibility afterwards; a hidden footer
        // still counts as a row in the list.
        mListView.addFooterView(mFooterLayoutView);
        mFooterLayoutView.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        return mDao.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDao.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer row. Example: 20 items plus the footer give 21, so
        // first 15 with 6 visible triggers the check.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // A visible footer acts as the in-flight guard, so repeated scroll events during a
            // load do not call next() again; onLoaded hides it to allow the next page.
            if (!mFooterLayoutView.isShown()) {
                showFooterLoadingView();
                mDao.next();
            }
        }
        // 最后一条
        if (totalItemCount == mDao.getTotalCount() && !mFooterLayoutView.isShown()) {
            showFooterLastItemView();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onStart() {
        // With 2 or fewer items loaded, a load shows no footer.
        if (mDao.getCount() > 2) {
            showFooterLoadingView();
        }
    }

    @Override
    public void onLoaded(Object data, int page) {
        notifyDataSetChanged();
        mFooterLayoutView.setVisibility(View.GONE);
    }

    @Override
    public void onError(int errorCode) {
        // Codes found in the server error dictionary leave the footer as it was; every other code
        // offers a retry.
        if (!HttpError.httpServerErrorDict.containsKey(errorCode)) {
            showFooterRetryView();
        }
    }

    /**
     * Each show method sets all three footer children, so exactly one of them is visible.
     */
    private void showFooterLastItemView() {
        mFooterLayoutView.setVisibility(View.VISIBLE);
        mFooterLastItem.setVisibility(View.VISIBLE);
        mFooterLoading.setVisibility(View.GONE);
        mFooterRetry.setVisibility(View.GONE);
    }

    private void showFooterRetryView() {
        mFooterLayoutView.setVisibility(View.VISIBLE);
        mFooterLastItem.setVisibility(View.GONE);
        mFooterLoading.setVisibility(View.GONE);
        mFooterRetry.setVisibility(View.VISIBLE);
        // Each call installs a fresh listener on the same view, replacing the earlier one. A tap
        // marks the dao for refresh and then requests the next page.
        mFooterRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mDao.setRefresh(true);
                mDao.next(true);
            }
        });
    }

    private void showFooterLoadingView() {
        mFooterLayoutView.setVisibility(View.VISIBLE);
        mFooterLoading.setVisibility(View.VISIBLE);
        mFooterLastItem.setVisibility(View.GONE);
        mFooterRetry.setVisibility(View.GONE);
    }
}
