/*
 * Loads the next page when the list reaches its last row. It stops once the adapter's loaded count
 * reaches the total that the page listener stores on the adapter.
 */
package com.jaldara.gamehelper.listener.impl;

import android.widget.AbsListView;

import com.jaldara.lib.datainterface.dao.ItemDao;
import com.jaldara.lib.view.adapter.ArrayListAdapter;

/**
 * 列表滚动到底部时加载下一页，已加载的条数达到adapter记下的总数后不再加载
 */
public class SimpleOnScrollLoadMoreListener implements AbsListView.OnScrollListener {

	private ItemDao dao;

	private ArrayListAdapter adapter;

	public SimpleOnScrollLoadMoreListener(ItemDao dao, ArrayListAdapter adapter) {
		this.dao = dao;
		this.adapter = adapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: with 20 rows, first visible 15 and 5 visible, the end is reached. With 20 of 45
		// loaded and the dao idle, next() runs, and isLoading blocks repeat calls from the scroll
		// events that follow.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& adapter.getCount() > 0 && adapter.getCount() < adapter.getTotalCount() && !dao.isLoading()) {
			dao.next();
		}
	}
}
