/*
 * Requests share data for the item set through setId and parses Result items counted under
 * "datas". Each callback is forwarded to the listener without a null check, so setListener must
 * run before the request starts; any exception there is only printed.
 */
package com.jaldara.libs.dao.impl;

import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

public class ShareSaveFileDao extends AbstractItemDao {
	public ShareSaveFileDao(DataView mDataView, String url) {
		super(mDataView, url);
	}

	/**
	 * With no listener set, the calls in onError, onPrepare and onComplete throw inside their try
	 * blocks and are only printed.
	 */
	private SimpleHttpListener listener;
	private String id;

	public SimpleHttpListener getListener() {
		return listener;
	}

	public void setListener(SimpleHttpListener listener) {
		this.listener = listener;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	protected String getIconPath(int position) {
		return null;
	}

	@Override
	protected Class getItemClass() {

		return Result.class;
	}

	@Override
	protected boolean needEncypt() {

		return false;
	}

	@Override
	public boolean needLoadCache() {
		return false;
	}

	@Override
	public void onError(int code, Throwable e, Object attachObj) {
		super.onError(code, e, attachObj);
		try {
			listener.onError(code, e, attachObj);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		try {
			listener.onPrepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(Object result) {
		super.onComplete(result);
		try {
			// The listener gets the same itemDatas list that is cleared right after, so it must
			// copy any items it keeps.
			listener.onComplete(getTotalCount(), itemDatas);
			itemDatas.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProgress(long max, long supely) {

	}

	@Override
	protected void prepare(ExecuteRequest executeRequest) {
		// setId must run before the request, otherwise a null id is put into params.
		params.put("id", id);
		// This countTag matches the value getCountTag returns.
		executeRequest.putInExtends("countTag", "datas");
		executeRequest.putInExtends("decoderesponse", false);
		executeRequest.putInExtends("class", Result.class);
	}

	@Override
	protected String getCountTag() {
		return "datas";
	}

}
