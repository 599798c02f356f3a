/*
 * Loads OnlineZone lists, optionally narrowed by type and package name, with caching and without
 * encryption. Each lifecycle stage is forwarded to an optional SimpleHttpListener after the base
 * class has handled it. onComplete passes the listener the total count and the loaded items even
 * when no items arrived.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.OnlineZone;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

public class OnlineZoneDao extends AbstractItemDao {
	private SimpleHttpListener listener;
	private Integer type;
	private String packagename;

	public void setLisener(SimpleHttpListener lisener) {
		this.listener = lisener;
	}

	@Override
	public void onError(int errortype, Throwable e, Object response) {
		super.onError(errortype, e, response);
		if (listener != null) {
			listener.onError(errortype, e, response);
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if (listener != null) {
			listener.onPrepare();
		}
	}

	@Override
	public void onComplete(Object response) {
		super.onComplete(response);
		if (listener != null) {
			listener.onComplete(getTotalCount(), itemDatas);
		}
	}

	public OnlineZoneDao(DataView dataView, String url) {
		super(dataView, url);
	}

	@Override
	protected String getIconPath(int position) {
		// Every loaded item must be an OnlineZone, since this cast throws ClassCastException for
		// any other type.
		return ((OnlineZone) getItem(position)).getIcon();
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
		// A null type or package name is left out of the request params.
		if (type != null) {
			putParam("type", type);
		}
		if (packagename != null) {
			putParam("packagename", packagename);
		}
		request.putInExtends("class", OnlineZone.class);
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	@Override
	protected Class getItemClass() {
		return OnlineZone.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}
}
