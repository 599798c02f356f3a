/*
 * Fetches a paged list of Sultgame items by POST, sending appContent as a parameter and allowing
 * cached results. Error, prepare and completion callbacks go to the listener set through
 * setListener, which must be set before the request runs.
 */
package com.jaldara.libs.dao.impl;

import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.libs.bean.Sultgame;

public class SultGameDao extends AbstractItemDao {


	private SimpleHttpListener listener;
	/**
	 * Kept so prepare can add appContent to this request's post parameters.
	 */
	private PostRequest postRequest;
	private String appContent;

	public SultGameDao(DataView mDataView, PostRequest url) {
		super(mDataView, url);
		this.postRequest = url;
	}

	public String getAppContent() {
		return appContent;
	}

	public void setAppContent(String appContent) {
		this.appContent = appContent;
	}

	public void setListener(SimpleHttpListener listener) {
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
			// The listener gets the same itemDatas list that is then cleared, so it must copy what
			// it keeps.
			listener.onComplete(getTotalCount(), itemDatas);
			itemDatas.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean needPostPage() {
		return true;
	}

	@Override
	public void onProgress(long max, long supely) {

	}

    @Override
    protected String getIconPath(int position) {
        return null;
    }

    @Override
	protected Class getItemClass() {
		
		return Sultgame.class;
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
	protected void prepare(ExecuteRequest executeRequest) {
		// Existing post parameters are not cleared, so appContent overwrites its previous value
		// while any other entries remain.
		postRequest.getPostParameter().put("appContent", appContent);
		// The executor gets "datas" as countTag here even though getCountTag returns null.
		executeRequest.putInExtends("countTag", "datas");
		executeRequest.putInExtends("decoderesponse", false);
		executeRequest.putInExtends("class", Sultgame.class);
	}

	@Override
	protected String getCountTag() {
		return null;
	}

}
