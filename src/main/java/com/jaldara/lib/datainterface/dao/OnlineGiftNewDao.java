/*
 * Loads OnlineGift lists, building the request from whichever optional values callers set, and
 * reports each stage to a SimpleCodeHttpListener together with the server's result code. A
 * DaoFilter, when set, works only on the client side: onCompleting removes every gift it accepts
 * from the response's list and lowers totalCount by the same number. remove lets a caller drop a
 * single loaded gift later and refresh the adapter.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.OnlineGift;
import com.jaldara.lib.datainterface.utils.DaoFilter;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleCodeHttpListener;
import com.jaldara.lib.view.common.DataView;

import java.util.ArrayList;
import java.util.List;

public class OnlineGiftNewDao extends AbstractItemDao {

	public SimpleCodeHttpListener listener;
	private String packagename;
	private long giftId;
	private int type = -3;
	private GiftOpen open;
	private DaoFilter filter;

	private long uid;

	@Override
	protected void prepare(ExecuteRequest request) {
		// Each filter that was set goes with the request; type always does, -3 when not set.
		if (giftId > 0) {
			putParam("giftid", giftId);
		}
		if (packagename != null) {
			putParam("packagename", packagename);
		}
		putParam("type", type);
		if (open != null) {
			// The enum name is lower-cased, so INDEX_USER goes out as "index_user" and MATCH as
			// "match".
			putParam("open", open.name().toLowerCase());
		}
		if (uid > 0) {
			putParam("uid", uid);
		}
		request.putInExtends("class", OnlineGift.class);
	}

	@Override
	public void onComplete(Object response) {
		super.onComplete(response);
		if (listener != null) {
			Object oCode = ((ExecuteRequest) response).getOutExtends("code");
			// Code stays 0 when the response has no "code" entry or holds something other than an
			// Integer, so a listener cannot tell a missing code from a real 0.
			int code = 0;
			if (oCode != null && (oCode instanceof Integer)) {
				code = (Integer) oCode;
			}
			listener.onComplete(getTotalCount(), code, itemDatas);
		}
	}

	public DaoFilter getFilter() {
		return filter;
	}

	public void setFilter(DaoFilter filter) {
		this.filter = filter;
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

	public void setGiftId(long giftId) {
		this.giftId = giftId;
	}

	public void setOpen(GiftOpen open) {
		this.open = open;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setListener(SimpleCodeHttpListener listener) {
		this.listener = listener;
	}

	public SimpleCodeHttpListener getListener() {
		return listener;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public OnlineGiftNewDao(DataView dataView, PostRequest httpRequest) {
		super(dataView, httpRequest);
	}

	@Override
	public boolean needLoadCache() {
		return true;
	}

	@Override
	protected Class getItemClass() {
		return OnlineGift.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

	@Override
	protected String getIconPath(int position) {
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCompleting(Object response) {
		super.onCompleting(response);
		if (filter != null) {
			List<OnlineGift> datas = (List<OnlineGift>) ((ExecuteRequest) response).getOutExtends("datas");
			if (datas != null) {
				List<OnlineGift> filtered = null;
				for (OnlineGift gift : datas) {
					// A filter result of true marks the gift for removal, not for keeping.
					if (filter.filter(gift)) {
						// The list is created only on the first match, so a response with no
						// matches allocates nothing and changes nothing.
						if (filtered == null) {
							filtered = new ArrayList<OnlineGift>();
						}
						filtered.add(gift);
					}
				}
				// drop the filtered gifts and keep the total count in step
				if (filtered != null && filtered.size() > 0) {
					datas.removeAll(filtered);
					// With 20 gifts of which 3 match, the list shrinks to 17 and a totalCount of
					// 120 becomes 117.
					totalCount -= filtered.size();
				}
			}
		}
	}

	@Override
	protected boolean needEncypt() {
		return false;
	}

	/**
	 * Removes one gift from the items already loaded and redraws the adapter if one is attached;
	 * totalCount is left as it was.
	 */
	public void remove(OnlineGift gift) {
		itemDatas.remove(gift);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public enum GiftOpen {
		DETAIL, INDEX, USER, GET, INDEX_USER, MATCH
	}
}
