/*
 * Fetches statistics for one app. prepare sends "appid" when it is set and tells the request to
 * build GameNumRt items. Each lifecycle hook runs the base class first, then forwards to an
 * optional SimpleHttpListener. On completion the listener receives the total count and itemDatas,
 * which is then cleared. needLoadCache returns true and needEncypt returns false.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.GameNumRt;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

/**
 * 获取应用统计数据
 */
public class GameNumRtDao extends AbstractItemDao {

	private SimpleHttpListener mSimpleHttpListener;

	/**
	 * When this is null, prepare sends no appid at all.
	 */
	private String appId;

	
	public GameNumRtDao(DataView dataView, String baseUrl) {
		super(dataView, baseUrl);
	}
	
	public void setHttpListener(SimpleHttpListener mSimpleHttpListener) {
		this.mSimpleHttpListener = mSimpleHttpListener;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	@Override
	public void onPrepare() {
		super.onPrepare();

		if(mSimpleHttpListener != null){
			mSimpleHttpListener.onPrepare();
		}
	}

	@Override
	public void onCancel() {
		super.onCancel();
		if(mSimpleHttpListener != null){
			mSimpleHttpListener.onCancel();
		}
	}	

	@Override
	public void onError(int code, Throwable rawData, Object target) {
		super.onError(code, rawData, target);
		if(mSimpleHttpListener != null){
			mSimpleHttpListener.onError(code, rawData, target);
		}
	}

	@Override
	public void onComplete(Object target) {
		super.onComplete(target);
		if(mSimpleHttpListener != null){
			mSimpleHttpListener.onComplete(getTotalCount(), itemDatas);
			// The list passed to the listener is emptied right after the call, so the listener
			// must copy anything it keeps.
			itemDatas.clear();
		}
	}

	@Override
	protected boolean needEncypt() {
		return false;
	}
	@Override
	public boolean needLoadCache() {
		return true;
	}
	@Override
	protected void prepare(ExecuteRequest request) {
		if(appId != null){
			this.putParam("appid", appId);
		}
		request.putInExtends("class", GameNumRt.class);
	}
	@Override
	protected Class getItemClass() {
		return GameNumRt.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

	@Override
	protected String getIconPath(int posotion) {
		return null;
	}

}
