/*
 * Loads Necessary records with encrypted requests, cache loading and a total count, optionally
 * narrowed by a category id and a type that callers set before a load. prepare adds those two
 * filters to the request params only when they are non-null. Each lifecycle override lets the base
 * class act first, then tells the optional listener.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.Necessary;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

public class NecessaryDao extends AbstractItemDao {
	private static final String NECESSARY_CATEGORY_ID = "categoryid";	
	private static final String NECESSARY_TYPE = "type";

	/**
	 * Typed as this class's own nested ItemLoadListener, so a listener written for another DAO's
	 * interface of the same name cannot be passed here.
	 */
	private ItemLoadListener loadListener;
	private Integer mCategoryId;
	private Integer mType;

	public ItemLoadListener getLoadListener() {
		return loadListener;
	}

	public void setLoadListener(ItemLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	@Override
	protected boolean needEncypt() {
		return true;
	}

	@Override
	protected String getIconPath(int position) {
		return null;
	}

	public NecessaryDao(DataView dataView, String url) {
		super(dataView, url);
	}

	@Override
	public boolean needLoadCache() {
		return true;
	}

	@Override
	public boolean isLoadCount() {
		return true;
	}

	@Override
	protected Class getItemClass() {
		return Necessary.class;
	}

	@Override
	protected String getCountTag() {
		return "";
	}
	
	public void setCategoryId(Integer id) {
		mCategoryId = id;
	}
	
	public void setType(Integer type) {
		mType = type;
	}

	@Override
	public void onError(int errortype, Throwable e, Object response) {
		super.onError(errortype, e, response);
		if (loadListener != null)
			loadListener.onLoadError();
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if (loadListener != null)
			loadListener.onLoadStart();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onComplete(Object response) {
		super.onComplete(response);
		if (loadListener != null) {
			List datas = (List) ((ExecuteRequest) response).getOutExtends("datas");
			if (datas != null && datas.size() > 0)
				loadListener.onLoaded(datas);
		}
	}

	@Override
	protected void prepare(ExecuteRequest request) {
		request.putInExtends("class", Necessary.class);
		// The empty count tag is put on the request directly, matching the value getCountTag
		// returns.
		request.putInExtends("countTag", "");
		// A null id or type is simply skipped, so it adds no parameter to this request.
		if (mCategoryId != null)
			putParam(NECESSARY_CATEGORY_ID, mCategoryId);
		if (mType != null)
			putParam(NECESSARY_TYPE, mType);
	}

	public interface ItemLoadListener {
		void onLoadStart();

		void onLoadError();

		@SuppressWarnings("rawtypes")
		void onLoaded(List datas);
	}
}
