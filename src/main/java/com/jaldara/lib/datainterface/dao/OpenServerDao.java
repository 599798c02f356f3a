/*
 * Loads OpenServer lists, optionally narrowed by type and package name, with caching and without
 * encryption. Each lifecycle stage goes to an optional SimpleHttpListener once the base class has
 * handled it. The constructor sets API level 1 on every instance. onComplete hands the listener
 * the total count and the loaded items whether or not any arrived.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.OpenServer;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;

public class OpenServerDao extends AbstractItemDao {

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

	public OpenServerDao(DataView dataView, String url) {
		super(dataView, url);
		setApiLevel(1);
	}

	@Override
	protected String getIconPath(int position) {
		// The cast throws ClassCastException unless the item at this position is an OpenServer.
		return ((OpenServer) getItem(position)).getIcon();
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
		// Each filter is sent only when it is non-null.
		if (type != null) {
			putParam("type", type);
		}
		if (packagename != null) {
			putParam("packagename", packagename);
		}
		request.putInExtends("class", OpenServer.class);
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	@Override
	protected Class getItemClass() {
		return OpenServer.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}
}
