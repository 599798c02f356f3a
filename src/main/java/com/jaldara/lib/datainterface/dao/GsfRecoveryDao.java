/*
 * Loads GsfRecovery records through the shared item-DAO base, without encryption, caching or a
 * total count, and reports load progress to an optional listener. prepare tags each request with
 * the item class. In each lifecycle override the base class acts first, and only then does the
 * listener hear onLoadStart, onLoadError or onLoaded.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.GsfRecovery;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

public class GsfRecoveryDao extends AbstractItemDao {

	private ItemLoadListener loadListener;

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
		request.putInExtends("class",
				GsfRecovery.class);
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
			List<GsfRecovery> datas = (List<GsfRecovery>) ((ExecuteRequest) response).getOutExtends("datas");
			// A load whose "datas" list is missing or empty reaches the listener as neither
			// onLoaded nor onLoadError. A listener that starts a progress display in onLoadStart
			// must handle that case itself.
			if (datas != null && datas.size() > 0)
				loadListener.onLoaded(datas);
		}
	}

	public GsfRecoveryDao(DataView dataView, String url) {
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
		return GsfRecovery.class;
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
