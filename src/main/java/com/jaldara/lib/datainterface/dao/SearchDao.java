/*
 * Runs a search that returns Search items, without encryption, caching or a total count. It
 * reports start, failure and non-empty results to an optional listener. prepare marks the response
 * for decoding and adds the brand and model only as a pair. Each lifecycle override lets the base
 * class act first.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.constants.UserConstants;
import com.jaldara.lib.datainterface.domain.Search;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

public class SearchDao extends AbstractItemDao {

	/**关键字搜索时，需要的制造商和机型信息*/
	private String brand;
	private String model;
	
	private ItemLoadListener loadListener;

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public ItemLoadListener getLoadListener() {
		return loadListener;
	}

	public void setLoadListener(ItemLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	@Override
	protected boolean needEncypt() {
		return false;
	}

	@Override
	protected void prepare(ExecuteRequest request) {
		request.putInExtends("class", Search.class);
		// The flag goes into the request extends, next to the item class, rather than through
		// putParam.
		request.putInExtends("decoderesponse", true);
		// Both values must be non-empty. A brand set without a model, or a model without a brand,
		// sends neither, and the request then carries no device fields.
		if(!GeneralUtils.isEmpty(brand) && !GeneralUtils.isEmpty(model)){
			putParam(UserConstants.PARAM_BRAND, brand);
			putParam(UserConstants.PARAM_MODEL, model);
		}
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

	@Override
	public void onComplete(Object response) {
		super.onComplete(response);
		if (loadListener != null) {
			@SuppressWarnings("unchecked")
			List<Search> datas = (List<Search>) ((ExecuteRequest) response).getOutExtends("datas");
			// An empty result list leaves the listener with only onLoadStart, since neither
			// onLoaded nor onLoadError follows.
			if (datas != null && datas.size() > 0)
				loadListener.onLoaded(datas);
		}
	}

	public SearchDao(DataView dataView, String url) {
		super(dataView, url);
	}

	@Override
	public boolean needLoadCache() {
		return false;
	}

	@Override
	public boolean isLoadCount() {
		return false;
	}

	@Override
	protected Class getItemClass() {
		return Search.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

	@Override
	protected String getIconPath(int position) {
		return null;
	}

	public interface ItemLoadListener {
		void onLoadStart();

		void onLoadError();

		@SuppressWarnings("rawtypes")
		void onLoaded(List datas);
	}
	
}
