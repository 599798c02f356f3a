/*
 * Loads the list of software tags and reports it to an optional ItemLoadListener. prepare sets no
 * parameters; it only tells the request to build GameTag items. Start and error hooks call the
 * base class first, then the listener. On completion, the list under "datas" in the request's out
 * extends decides between onLoaded and onLoadEmpty. onCancel and onCompleting only delegate to the
 * base class.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.GameTag;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

/**
 * 软件标签数据加载
 */
public class GameTagDao extends AbstractItemDao {

	/**
	 * onLoaded gets the whole list, and only when it has at least one element.
	 */
	public static interface ItemLoadListener{
		
		public void onLoadStart();
		public void onLoaded(List items);
		public void onLoadError(int code);
		public void onLoadEmpty();		
	}
		
	private ItemLoadListener loadListener;

	public GameTagDao(DataView dataView, String baseUrl) {
		super(dataView, baseUrl);
	}

	@Override
	protected void prepare(ExecuteRequest request) {
		request.putInExtends("class", GameTag.class);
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
	protected Class getItemClass() {
		return GameTag.class;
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
	
	public ItemLoadListener getLoadListener() {
		return loadListener;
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
	public void onCompleting(Object target) {
		super.onCompleting(target);		
	}

	@Override
	public void onComplete(Object target) {
		super.onComplete(target);
		if(loadListener != null){
			ExecuteRequest er = (ExecuteRequest)target;
			// Both a null and an empty list lead to onLoadEmpty; a list of 5 tags goes to
			// onLoaded.
			List items = (List)er.getOutExtends("datas");
			if(items != null && items.size() > 0){
				loadListener.onLoaded(items);
			}else{
				loadListener.onLoadEmpty();
			}
		}
	}	
	
}
