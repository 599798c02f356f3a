/*
 * Drives a paged list. Each completed page is appended to the adapter along with the server total,
 * and the foot view below the list switches between a loading row, an end-of-list tag and hidden.
 * The same adapter is read by the scroll listener that asks for more pages. The loading and tag
 * ids are optional and are looked up inside the foot view.
 */
package com.jaldara.gamehelper.listener.impl;

import android.view.View;

import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.adapter.ArrayListAdapter;

import java.util.List;

/**
 * 列表分页请求的监听：加载到的数据放进adapter，列表底部的footView在加载下一页时显示加载中，
 * 全部加载完后显示提示文字
 */
public class HttpViewListenerImpl implements SimpleHttpListener {

	protected ArrayListAdapter adapter;

	protected View footView;

	/**
	 * -1 means the foot view has no such child, and setVisibility then skips it.
	 */
	private int loaddingViewId = -1;

	private int tagViewId = -1;

	public HttpViewListenerImpl(ArrayListAdapter adapter, View footView) {
		this.adapter = adapter;
		this.footView = footView;
	}

	public void setLoaddingViewId(int loaddingViewId) {
		this.loaddingViewId = loaddingViewId;
	}

	public void setTagViewId(int tagViewId) {
		this.tagViewId = tagViewId;
	}

	@Override
	public void onPrepare() {
		// 第一页由DataView显示加载中，之后的页在footView中显示
		if (adapter.getCount() > 0) {
			showFoot(true);
		}
	}

	@Override
	public void onCompleting(int count, List datas) {
	}

	@Override
	public void onComplete(int count, List datas) {
		adapter.setTotalCount(count);
		if (datas != null && datas.size() > 0) {
			adapter.addAll(datas);
		}
		// Everything counts as loaded once the adapter holds at least the total. With count 20 and
		// 20 rows the end tag shows. With 10 of 20 the foot hides until onPrepare shows loading
		// for the next page. An empty adapter also hides the foot.
		if (adapter.getCount() > 0 && adapter.getCount() >= count) {
			showFoot(false);
		} else {
			hideFoot();
		}
	}

	@Override
	public void onError(int code, Throwable error, Object state) {
		hideFoot();
	}

	@Override
	public void onCancel() {
		hideFoot();
	}

	/**
	 * loading为true时显示加载中，否则显示提示文字
	 */
	private void showFoot(boolean loading) {
		if (footView == null) {
			return;
		}
		footView.setVisibility(View.VISIBLE);
		setVisibility(loaddingViewId, loading ? View.VISIBLE : View.GONE);
		setVisibility(tagViewId, loading ? View.GONE : View.VISIBLE);
	}

	private void hideFoot() {
		if (footView != null) {
			footView.setVisibility(View.GONE);
		}
	}

	private void setVisibility(int id, int visibility) {
		// An id of -1 skips the lookup, so an unset id never touches the foot view.
		View view = id == -1 ? null : footView.findViewById(id);
		if (view != null) {
			view.setVisibility(visibility);
		}
	}
}
