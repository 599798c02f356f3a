/*
 * Loads Search results without caching, encryption or a count tag, and relays start, error and
 * data events to an optional ItemLoadListener. Brand and model are set beforehand and are read
 * only when prepare builds the request, where they are sent together or not at all.
 */
package com.jaldara.lib.datainterface.dao.newImpl;

import com.jaldara.lib.constants.UserConstants;
import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.datainterface.domain.Search;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

public class NewSearchDao extends AbstractItemDao {
	private String brand;
	private String model;
	/**
	 * Optional: every callback below checks it for null, so leaving it unset only silences the
	 * notifications.
	 */
	private ItemLoadListener loadListener;

	/**
	 * These are the callbacks for one load: start, a non-empty result list, or failure. An empty
	 * result fires onLoadStart but never onLoaded.
	 */
	public interface ItemLoadListener {
		void onLoadStart();

		void onLoaded(List item);

		void onLoadError();
	}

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

	public NewSearchDao(DataView dataView, String url) {
		super(dataView, url);
	}

	public NewSearchDao(DataView dataView, PostRequest postRequest) {
		super(dataView, postRequest);
	}
	

	public ItemLoadListener getLoadListener() {
		return loadListener;
	}

	public void setLoadListener(ItemLoadListener loadListener) {
		this.loadListener = loadListener;
	}
	
	@Override
	public boolean isLoadCount() {
		return false;
	}

	@Override
	public void onError(int storeId, Throwable error, Object state) {
		super.onError(storeId, error, state);
		
		if(loadListener!=null){
			loadListener.onLoadError();
		}
	}
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		
		if(loadListener!=null){
			loadListener.onLoadStart();
		}
	}
	
	@Override
	public void onComplete(Object state) {
		super.onComplete(state);
		
		if(loadListener!=null){
			// The request state carries the parsed list under "datas". A null or empty list
			// produces no callback at all, so the listener's last event stays onLoadStart.
			ExecuteRequest rq=(ExecuteRequest) state;
			List supportItems=(List) rq.getOutExtends("datas");
			
			if(supportItems!=null&&supportItems.size()>0){
				loadListener.onLoaded(supportItems);
			}
		}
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
		return false;
	}
	
	
	@Override
	protected void prepare(ExecuteRequest executeRequest) {
		executeRequest.putInExtends("class", Search.class);
		generalParam=false;
		executeRequest.putInExtends("decoderesponse", false);
		executeRequest.putInExtends("urldecode", true);
		
		// Both parameters go out only when both are non-empty. With brand "X" and an empty model,
		// neither is sent.
		if(!GeneralUtils.isEmpty(brand)&&!GeneralUtils.isEmpty(model)){
			putParam(UserConstants.PARAM_BRAND, brand);
			putParam(UserConstants.PARAM_MODEL, model);
		}
	}

	@Override
	protected Class getItemClass() {
		return Search.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}
}
