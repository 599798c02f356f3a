/*
 * Keeps the rows of a list in the raw list mList and leaves building each row's view to
 * subclasses, since getView is not implemented here. insert, addAll, remove and clear change mList
 * and then call notifyDataSetChanged so any attached list redraws. The class is also an
 * AbsListView scroll listener that passes both callbacks on to one optional listener, and it
 * stores a total count that callers set and read.
 */
package com.jaldara.lib.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 以 ArrayList 保存数据的适配器；增删后刷新列表，滚动事件转给加载更多的监听器
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class ArrayListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	protected final String TAG = getClass().getSimpleName();

	protected Context mContext;
	protected LayoutInflater mInflater;
	// Subclasses that change mList directly must call notifyDataSetChanged themselves, or attached
	// lists will not redraw.
	protected List mList = new ArrayList();

	/** 服务器上的总数，用来判断是否还有更多 */
	private int totalCount;

	private AbsListView.OnScrollListener onScrollLoadMoreListener;

	public ArrayListAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id shifts when rows are inserted or removed before it.
		return position;
	}

	public void insert(Object o, int position) {
		mList.add(position, o);
		notifyDataSetChanged();
	}

	public void addAll(Collection c) {
		mList.addAll(c);
		notifyDataSetChanged();
	}

	public void remove(Object o) {
		mList.remove(o);
		notifyDataSetChanged();
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setOnScrollLoadMoreListener(AbsListView.OnScrollListener listener) {
		this.onScrollLoadMoreListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onScrollLoadMoreListener != null) {
			onScrollLoadMoreListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (onScrollLoadMoreListener != null) {
			onScrollLoadMoreListener.onScrollStateChanged(view, scrollState);
		}
	}
}
