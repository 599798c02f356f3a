/*
 * Fetches SearchItem suggestions for a keyword at API level 1, with caching and without
 * encryption. Each stage is forwarded to an optional SimpleCodeHttpListener along with the
 * server's result code. The keyword must be set before a load starts, because prepare encodes it
 * into the request params.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.SearchItem;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.SimpleCodeHttpListener;
import com.jaldara.lib.view.common.DataView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchRealtimeDao extends AbstractItemDao {

	private String keyword;
	private SimpleCodeHttpListener listener;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public void onError(int errortype, Throwable e, Object response) {
		super.onError(errortype, e, response);
		if (listener != null)
			listener.onError(errortype, e, response);
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if (listener != null)
			listener.onPrepare();
	}

	@Override
	public void onComplete(Object response) {
		super.onComplete(response);
		if (listener != null) {
			Object oCode = ((ExecuteRequest) response).getOutExtends("code");
			// A missing or non-Integer "code" entry is reported to the listener as 0.
			int code = 0;
			if (oCode != null && (oCode instanceof Integer)) {
				code = (Integer) oCode;
			}
			listener.onComplete(getTotalCount(), code, itemDatas);
		}
	}

	public void setListener(SimpleCodeHttpListener listener) {
		this.listener = listener;
	}

	public SearchRealtimeDao(DataView dataView, String url) {
		super(dataView, url);
		setApiLevel(1);
	}

	@Override
	protected String getIconPath(int position) {
		return null;
	}

	@Override
	public boolean needLoadCache() {
		return true;
	}

	@Override
	protected boolean needEncypt() {
		return false;
	}

	@Override
	protected void prepare(ExecuteRequest request) {
		try {
			// The keyword is form-encoded as UTF-8 before it is stored, so "fire emblem" goes out
			// as "fire+emblem". A null keyword makes URLEncoder.encode throw NullPointerException.
			putParam("keyword", URLEncoder.encode(keyword, "UTF-8"));
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		request.putInExtends("class", SearchItem.class);
	}

	@Override
	protected Class getItemClass() {
		return SearchItem.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}
}
