/*
 * Loads Category lists through the shared paged loader, with encryption and file caching turned
 * on. It also forwards start, error and result events to an optional ItemLoadListener after the
 * base handling runs. After the base onCompleting, categories with ids 12, 27 or 36 are removed
 * from the response list, which changes what onComplete appends and reports. It does not undo
 * items the base class already overwrote in place.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.Category;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.view.common.DataView;

import java.util.ArrayList;
import java.util.List;

public class CategoryDao extends AbstractItemDao {

    private ItemLoadListener loadListener;
	
	public CategoryDao(DataView dataView, String url) {
		super(dataView, url);
	}

	@Override
	protected void prepare(ExecuteRequest request) {
		request.putInExtends("class", Category.class);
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
	protected Class<?> getItemClass() {
		return Category.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

	@Override
	protected String getIconPath(int index) {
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
	
	/**
	 * Runs after the base handler has cleared loading and lowered toPage, so the listener may
	 * request again.
	 */
	@Override
	public void onError(int errorNo, Throwable error, Object state) {
		super.onError(errorNo, error, state);
        if(loadListener != null){
        	loadListener.onLoadError(errorNo);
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

	/**
	 * Filters after super, so the base cache file and in-place overwrite still use the unfiltered
	 * response.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCompleting(Object response) {
		super.onCompleting(response);
		final ExecuteRequest request = (ExecuteRequest) response;
		List<Category> categories = (List<Category>) request.getOutExtends("datas");
		if(categories !=null && categories.size() > 0){
			List<Category> forDel = new ArrayList<Category>();
			for(Category c: categories){
				if(c.getCateId() == 12 || c.getCateId() == 27 || c.getCateId() == 36){
					forDel.add(c);
				}
			}
			// Removes from the list stored in the request extras itself, so onComplete reads the
			// filtered list.
			categories.removeAll(forDel);
		}
	}
	
	/**
	 * The listener receives this response's categories rather than itemDatas; a missing or empty
	 * list becomes onLoadEmpty.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onComplete(Object response) {
		super.onComplete(response);
		if(loadListener != null){
			List<Category> categories = (List<Category>) ((ExecuteRequest)response).getOutExtends("datas");
			if(categories !=null && categories.size() > 0){
				loadListener.onLoaded(categories);
			}else{
				loadListener.onLoadEmpty();
			}
		}
	}

	/**
	 * Called in addition to the base OnLoadListener: onLoadStart from onPrepare, onLoadError from
	 * onError, and onLoaded or onLoadEmpty from onComplete.
	 */
	public interface ItemLoadListener{
		void onLoadStart();
		void onLoaded(List ds);
		void onLoadError(int errorCode);
		void onLoadEmpty();
	}
}
