/*
 * Drives the search fragment's subtitle from the HTTP load lifecycle. Each callback first lets the
 * base list listener update the adapter and footer view, then sets the subtitle to the searching,
 * error or result text.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.view.View;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.listener.impl.HttpViewListenerImpl;
import com.jaldara.lib.view.adapter.ArrayListAdapter;

import java.util.List;

class HttpSearchListenerImp extends HttpViewListenerImpl {
	final SearchFragment fragment;

	public HttpSearchListenerImp(SearchFragment fragment,ArrayListAdapter adapter,View footView){
		super(adapter,footView);
		this.fragment=fragment;
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		fragment.titleTag.setText(R.string.serching);
	}

	@Override
	public void onError(int code,Throwable error, Object data) {
		super.onError( code,error, data);
		fragment.titleTag.setText(R.string.searchError);
	}

	@Override
	public void onComplete(int code, List datas) {
		super.onComplete(code, datas);
		// The total shown comes from the fragment's dao, not from the size of the list passed in
		// for this load.
		fragment.titleTag.setText(fragment.getString(R.string.searchResult,fragment.gameSaveDao.getTotalCount()));
	}
}
