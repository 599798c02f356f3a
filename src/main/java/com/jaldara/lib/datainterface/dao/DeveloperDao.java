/*
 * Loads developer records and reports them to an optional ItemLoadListener. prepare sets no
 * parameters; it only tells the request to build Developer items. Each hook calls the base class
 * first, then maps start, error code and completion onto the listener. On completion, the list
 * stored under "datas" in the request's out extends decides between onLoaded and onLoadEmpty.
 * needLoadCache returns true, so cache loading is on.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.Developer;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

/**
 * 开发者信息加载
 * 
 * @see Developer
 *
 */
public class DeveloperDao extends AbstractItemDao {

	/**
	 * onLoaded is called only with a non-empty list; a missing or empty result goes to
	 * onLoadEmpty.
	 */
	public static interface ItemLoadListener{
		
		public void onLoadStart();
		public void onLoaded(List items);
		public void onLoadError(int errCode);
		public void onLoadEmpty();		
	}
		
	private ItemLoadListener loadListener;
	public DeveloperDao(DataView datav, String baseUrl) {
		super(datav, baseUrl);
	}
	
	@Override
	protected boolean needEncypt() {
		return true;
	}
	@Override
	public boolean needLoadCache() {
		return true;
	}
	@Override
	protected void prepare(ExecuteRequest request) {
		request.putInExtends("class", Developer.class);
	}
	@Override
	protected Class getItemClass() {
		return Developer.class;
	}
	
	@Override
	protected String getCountTag() {
		return null;
	}
	@Override
	protected String getIconPath(int posotion) {
		return null;
	}

	public void setLoadListener(ItemLoadListener loadListener) {
		this.loadListener = loadListener;
	}
	
	@Override
	public boolean isLoadCount() {
		return true;
	}
	
	
	@Override
	public void onError(int code, Throwable rawData, Object target) {
		super.onError(code, rawData, target);		
		if(loadListener != null){
			loadListener.onLoadError(code);
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if(loadListener != null){
			loadListener.onLoadStart();
		}
	}
	
	@Override
	public void onCancel() {
		super.onCancel();
	}	

	@Override
	public void onComplete(Object target) {
		super.onComplete(target);
		if(loadListener != null){
			// target must be the ExecuteRequest that ran, because the parsed items are read from
			// its out extends.
			ExecuteRequest er = (ExecuteRequest)target;
			List items = (List)er.getOutExtends("datas");
			// Both a null and an empty list lead to onLoadEmpty; a list of 3 items goes to
			// onLoaded.
			if(items != null && items.size() > 0){
				loadListener.onLoaded(items);
			}else{
				loadListener.onLoadEmpty();
			}
		}
	}	
	
}
