/*
 * Performs real-time POST searches that yield SearchItem results, cached like the general search,
 * and forwards prepare, error and completion events to an optional SimpleCodeHttpListener. The
 * search type goes into the POST body as "suggest" on each prepare. Completion hands the listener
 * the total count, the response code and the dao's item list.
 */
package com.jaldara.lib.datainterface.dao.newImpl;

import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.datainterface.domain.SearchItem;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleCodeHttpListener;
import com.jaldara.lib.view.common.DataView;

/**
 * 实时的搜索接口
 * 
 * 
 */
public class NewSearchRealtimeDao extends AbstractItemDao {
	/**
	 * Defaults to REAL_SEARCH, so "suggest" is "1" unless putType is called before the request is
	 * prepared.
	 */
	private int mType = SearchType.REAL_SEARCH;
	private SimpleCodeHttpListener listener;

	public class SearchType {
		public final static int GENERAL_SEARCH  = 0;
		public final static int REAL_SEARCH = 1;
	}

	/**
	 * 构造函数
	 * 
	 * @param dataView 视图
	 * @param postRequest 请求
	 */
	public NewSearchRealtimeDao(DataView dataView, PostRequest postRequest) {
		super(dataView, postRequest);
		setApiLevel(1);
		// 10*60*1000 is 600000, the same cache time the general search uses.
		setCachetime(10*60*1000);
	}

	public void setListener(SimpleCodeHttpListener listener) {
		this.listener = listener;
	}

	@Override
	protected String getIconPath(int position) {
		return null;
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
		// This writes into the POST body, so postRequest must be non-null when a request is
		// prepared.
		postRequest.getPostParameter().put("suggest", String.valueOf(mType));
		generalParam = false;
		executeRequest.putInExtends("decoderesponse", false);
		executeRequest.putInExtends("class", SearchItem.class);
		executeRequest.putInExtends("urldecode", true);
		// Listener failures here are printed and swallowed, so they do not stop the request from
		// being prepared.
		try {
			if (listener != null) {
				listener.onPrepare();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int storeId, Throwable error, Object state) {
		super.onError(storeId, error, state);

		if (listener != null) {
			listener.onError(storeId, error, state);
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
	public void onComplete(Object state) {
		super.onComplete(state);

		if (listener != null) {
			// Stays 0 when the response carries no "code" or the value is not an Integer.
			int code = 0;
			ExecuteRequest request = (ExecuteRequest) state;
			Object o = request.getOutExtends("code");

			if (o != null && o instanceof Integer) {
				code = (Integer) o;
			}
			// Passes itemDatas itself rather than a copy, so the listener sees the dao's live
			// list.
			listener.onComplete(getTotalCount(), code, itemDatas);
		}
	}

	@Override
	protected Class getItemClass() {
		return SearchItem.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

	public void putType(int type) {
		this.mType = type;
	}

	@Override
	protected boolean needPostPage() {
		return true;
	}

}
