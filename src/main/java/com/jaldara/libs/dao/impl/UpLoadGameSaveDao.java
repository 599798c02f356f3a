/*
 * Deprecated upload request sent through the given PostRequest, with the response parsed as
 * Result. Error, prepare, completion and progress are forwarded to a DataListener set through
 * setListener. Completion passes the raw result rather than a count and item list.
 */
package com.jaldara.libs.dao.impl;

import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.view.common.DataView;

@Deprecated
public class UpLoadGameSaveDao extends AbstractItemDao {
	/**
	 * Must be set before the request runs; onProgress calls it outside any try, so an exception
	 * there reaches the caller.
	 */
	private DataListener listener;

	public UpLoadGameSaveDao(DataView mDataView, PostRequest postRequest) {
		super(mDataView, postRequest);
	}


	public void setListener(DataListener listener) {
		this.listener = listener;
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

			// Passes the raw result object, unlike the sibling DAOs, which pass the total count
			// and itemDatas.
			listener.onComplete(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProgress(long current, long total) {
		listener.onProgress(current, total);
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
	protected void prepare(ExecuteRequest executeRequest) {
		// Clears params so no leftover entries from an earlier run are sent.
		params.clear();
		executeRequest.putInExtends("decoderesponse", false);
		executeRequest.putInExtends("class", Result.class);
	}

	@Override
	protected String getCountTag() {
		return "datas";
	}

}
