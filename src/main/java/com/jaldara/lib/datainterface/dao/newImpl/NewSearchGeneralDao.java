/*
 * Runs paged, cached POST searches that return GameItem results, sending the search type as
 * "suggest" and the page number and size in both the parameter map and the POST body. changePage
 * builds each request, keys its cache by the URL plus the POST request's string form, and either
 * loads the cache or goes to the network. onCompleting saves the raw result, recomputes the totals
 * and overwrites pages already held, flagging the request "processed". onComplete appends new
 * pages, advances currentPage, switches the view and notifies two listeners. The loading flag is
 * set by changePage and cleared in onComplete; while it is true, changePage does nothing.
 */
package com.jaldara.lib.datainterface.dao.newImpl;

import android.text.TextUtils;

import com.jaldara.lib.datainterface.cache.CacheLoadTask;
import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.datainterface.dao.GameItemDao;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.GetExecuteRequest;
import com.jaldara.lib.network.HttpManager;
import com.jaldara.lib.network.PostExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.view.common.DataView;

import java.util.List;
import java.util.Locale;

/**
 * 新的搜索接口
 * 
 * 
 */
public class NewSearchGeneralDao extends AbstractItemDao {
	private GameItemDao.ItemLoadListener loadListener;
	/**
	 * prepare sends this as the "suggest" POST value. It defaults to REAL_SEARCH, so the value is
	 * "1" unless putType changes it before the next request.
	 */
	private int mType = SearchType.REAL_SEARCH;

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
	public NewSearchGeneralDao(DataView dataView, PostRequest postRequest) {
		super(dataView, postRequest);
		setApiLevel(1);
		// 600000 is the same value as the 600 * 1000 that prepare sets again before every request.
		setCachetime(600000);
	}

	public void setLoadListener(GameItemDao.ItemLoadListener loadListener) {
		this.loadListener = loadListener;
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
		// This writes straight into the POST body, so postRequest must be non-null whenever a
		// request is prepared.
		postRequest.getPostParameter().put("suggest", String.valueOf(mType));
		setCachetime(600 * 1000);
		generalParam = false;
		executeRequest.putInExtends("decoderesponse", false);
		executeRequest.putInExtends("urldecode", true);
		executeRequest.putInExtends("class", GameItem.class);
	}

	@Override
	public void onError(int storeId, Throwable error, Object state) {
		super.onError(storeId, error, state);

		if (loadListener != null) {
			loadListener.onLoadError(storeId);
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();

		if (loadListener != null) {
			loadListener.onLoadStart();
		}
	}

	@Override
	public void onCompleting(Object state) {
		boolean isPost = postRequest != null ? true : false;

		if (isPost && !needPostPage()) {
			loading = false;
		} else {
			ExecuteRequest executeRequest = (ExecuteRequest) state;
			String result = (String) executeRequest.getOutExtends("result");
			String cacheName = (String) executeRequest.getInExtends("key");
			saveCache(cacheName, result);

			Object counto = executeRequest.getOutExtends("count");
			daygamecount = (int[]) executeRequest.getOutExtends("daygamecount");
			totalCount = counto == null ? 0 : (Integer) counto;
			// The page count rounds up: totalCount 25 with pageSize 10 gives 2 + 1 = 3 pages, and
			// a missing count gives 0 pages.
			totalPage = totalCount / pageSize + (totalCount % pageSize == 0 ? 0 : 1);

			int requestPage = (Integer) executeRequest.getInExtends("page");
			List<GameItem> gameItems = (List<GameItem>) executeRequest.getOutExtends("datas");

			// A page at or below currentPage is one already appended, so its items replace slots
			// in place instead of being appended again.
			if (requestPage <= currentPage) {
				if (refresh && currentPage == 0) { // 处理refresh
					itemDatas.clear();
				}

				// Each item of gameItems is written to its absolute slot from the page's first one;
				// only slots that already exist in itemDatas are replaced.
				for (int i = 0; gameItems != null && i < gameItems.size(); i++) {
					// Pages are 1-based here. With pageSize 10, requestPage 2 and i = 3, the slot
					// is 13.
					int index = (requestPage - 1) * pageSize + i;
					if (index < itemDatas.size()) { // 将覆盖数据源中对应的数据
						itemDatas.set(index, gameItems.get(i));
					}
				}
				// Tells onComplete, on the same request, not to append these items or advance
				// currentPage.
				executeRequest.putInExtends("processed", true);
			}
		}
	}

	@Override
	public void onComplete(Object state) {
		ExecuteRequest executeRequest = (ExecuteRequest) state;
		boolean processed = false; // 标记页面是否被处理过了

		Boolean boo = (Boolean) executeRequest.getInExtends("processed");
		if (boo != null) {
			processed = boo;
		}

		// When the flag is absent the response is a new page: its items are appended and
		// currentPage grows by one, so currentPage counts the pages held.
		if (!processed) {
			if (refresh && currentPage == 0) { // 处理refresh
				itemDatas.clear();
			}

			List<GameItem> gameItems = (List<GameItem>) executeRequest.getOutExtends("datas");
			if (gameItems != null) {
				itemDatas.addAll(gameItems);
			}

			currentPage++;
		}

		// After the first appended page currentPage is 1 and the whole content view is shown.
		// Later pages only show the item view, and an empty list always shows the empty view.
		if (dataView != null) { // 视图改变
			if (itemDatas.size() == 0) {
				dataView.showEmptyView();
			} else if (currentPage == 1) {
				dataView.showContentView();
			} else {
				dataView.showItemView();
			}
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		// Both listeners get only the first item of this response, not the accumulated itemDatas.
		// The inherited onLoadListener also gets this response's item count.
		if (onLoadListener != null) {
			List<GameItem> gameItems = (List<GameItem>) executeRequest.getOutExtends("datas");

			if (gameItems != null && gameItems.size() > 0) {
				onLoadListener.onLoaded(gameItems.get(0), gameItems.size());
			}
		}

		if (loadListener != null) {
			List<GameItem> gameItems = (List<GameItem>) executeRequest.getOutExtends("datas");

			if (gameItems != null && gameItems.size() > 0) {
				GameItem gameItem = gameItems.get(0);
				loadListener.onLoaded(gameItem);
			} else {
				// The GameItemDao listener hears onLoadEmpty when this response brings no items,
				// even if earlier pages are still held.
				loadListener.onLoadEmpty();
			}
		}
		// Cleared after all callbacks, which reopens changePage for the next page.
		loading = false;
	}

	@Override
	protected Class getItemClass() {
		return GameItem.class;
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

	public boolean hasMore() {
		// True while fewer pages have been appended than totalPage reports. With totalPage 0,
		// before any count arrives, it is false.
		return totalPage > currentPage;
	}

	@Override
	protected synchronized void changePage(int page, boolean cleanCache) {
		boolean isPost = postRequest != null ? true : false;

		// Calls are ignored while a request is in flight. The page must also exceed toPage, so a
		// page already requested is not fetched again.
		if (!loading) {
			// POST requests skip the upper bound, and an unknown total (0) allows any page.
			if (totalPage == 0 || page <= totalPage || isPost) {
				if (page > toPage) {
					// Params are rebuilt for each page, so values from the previous request are
					// not carried over.
					params.clear();
					toPage = page;
					loading = true;
					ExecuteRequest executeRequest = null;

					if (!isPost) {
						executeRequest = new GetExecuteRequest(url);
						putParam("pagenum", page);
						putParam("pagesize", pageSize);
					} else if (needPostPage()) {
						// needPostPage is true here, so the page and size go both into params and
						// into the POST body.
						executeRequest = new PostExecuteRequest(postRequest);
						putParam("pagenum", page);
						putParam("pagesize", pageSize);
						postRequest.getPostParameter().put("pagenum", String.valueOf(page));
						postRequest.getPostParameter().put("pagesize", String.valueOf(pageSize));
					} else {
						executeRequest = new PostExecuteRequest(postRequest);
					}
					executeRequest.setListener(this);

					try {
						String language = Locale.getDefault()
								.getLanguage().toLowerCase();
						// Any default-locale language without "zh", such as "en" or "fr", adds
						// en=1. A failure here is printed and the request continues.
						if (!language.contains("zh")) {
							putParam("en", 1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// prepare runs after the paging and language parameters have been put, and it
					// adds the type, flags and item class.
					prepare(executeRequest); // 准备请求

					if (!isPost || needPostPage()) {
						// onCompleting unboxes this value, so a request that reaches it must carry
						// a page.
						executeRequest.putInExtends("page", page);
					}

					String paramsStr = initParams(params, isPost, apiLevel);
					String requestUrl = null;

					if (TextUtils.isEmpty(paramsStr)) {
						requestUrl = url;
					} else {
						requestUrl = url + "?" + paramsStr;
					}

					String cacheName = requestUrl;

					if (isPost) {
						// Two POST requests to the same URL get separate cache entries whenever
						// the request's string forms differ.
						cacheName = cacheName + "?" + ((PostExecuteRequest) executeRequest).toString();
					}

					cachePath = getSavePath(cacheName);
					// Stored on the request so onCompleting can save the raw result under the same
					// key that names cachePath.
					executeRequest.putInExtends("key", cacheName);
					executeRequest.setUrl(requestUrl);

					// Without cleanCache, the cache task is tried first with this dao and the
					// request. With cleanCache, the request goes straight to HttpManager.
					if (!cleanCache) {
						new CacheLoadTask(this, cachePath, getCountTag(), getCodeTag(), getItemClass(), executeRequest,
								this, apiLevel, cacheTime).execute();
					} else {
						if (!isPost) {
							task = HttpManager.execute(-1, executeRequest);
						} else {
							task = HttpManager.execute(-3, executeRequest);
						}
					}
				}
			}
		}
	}
}
