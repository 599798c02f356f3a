/*
 * Drives paged loading of list items from an HTTP endpoint into itemDatas and reports progress to
 * a DataView, an adapter and an OnLoadListener. first and next call changePage, which rejects
 * duplicate or out-of-range requests and builds a GET or POST ExecuteRequest with paging, device
 * and locale parameters. Without refresh, the request goes to CacheLoadTask; with refresh, it goes
 * straight to HttpManager. The callbacks then arrive on this object: onCompleting caches the raw
 * response, computes totals, deduplicates and overwrites pages already shown, marking them
 * "processed"; onComplete appends unprocessed pages and advances currentPage; onError rolls toPage
 * back. Subclasses supply the item class, the encryption flag and the cache flag.
 */
package com.jaldara.lib.datainterface.dao;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.cache.CacheLoadTask;
import com.jaldara.lib.datainterface.utils.NetworkUtils;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.GetExecuteRequest;
import com.jaldara.lib.network.HttpAsyncTask;
import com.jaldara.lib.network.HttpError;
import com.jaldara.lib.network.HttpManager;
import com.jaldara.lib.network.PostExecuteRequest;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.utils.CommonUtil;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.utils.OnLoadListener;
import com.jaldara.lib.utils.core.security.SecurityUtils;
import com.jaldara.lib.view.common.DataView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class AbstractItemDao implements ItemDao, DataListener {

	/**
	 * Count of pages appended so far; 0 means nothing is shown yet, which selects the full-screen
	 * rather than per-item loading and error views.
	 */
	protected int currentPage;
	protected int totalCount;
	protected DataView dataView;
	protected int totalPage;
	protected String cachePath;
	/**
	 * Set when changePage issues a request and cleared by onCompleting, onError, clear and
	 * setRefresh; while set, GET page requests are rejected.
	 */
	protected boolean loading;
	protected ArrayList itemDatas;
	/**
	 * When true, onCompleting drops repeats within a response and items already in itemDatas.
	 */
	private boolean distinct;
	protected String url;
	// 加载的跳转页
	protected int toPage;
	protected HashMap params;
	protected int[] daygamecount;

	/**
	 * Used both as the request parameter and to derive totalPage and the overwrite offsets in
	 * onCompleting.
	 */
	protected int pageSize = 30;

	/**
	 * When true, changePage bypasses the cache, onPrepare shows no loading view, and the first
	 * response clears itemDatas before adding.
	 */
	protected boolean refresh;

	protected boolean generalParam = true;

	protected int apiLevel = 1;

	// 强制过期时间
	protected long cacheTime = 1000L * 60 * 60;

	public int getApiLevel() {
		return apiLevel;
	}

	@Override
	public void setCachetime(long time) {
		cacheTime = time;
	}

	public void setApiLevel(int apiLevel) {
		this.apiLevel = apiLevel;
	}

	public String getPath() {
		return cachePath;
	}

	public void setPath(String path) {
		this.cachePath = path;
	}

	/**
	 * Resets paging so the next first() requests page 1 again, but keeps itemDatas until the first
	 * response arrives.
	 */
	@Override
	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
		currentPage = totalPage = 0;
		params.clear();
		loading = false;
		toPage = 0;
	}

	public int[] getDaygamecount() {
		return daygamecount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * Non-null switches the whole class to POST mode.
	 */
	protected PostRequest postRequest;

	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	public AbstractItemDao(DataView dataView, String url) {
		this.dataView = dataView;
		this.url = url;
		params = new HashMap();
		itemDatas = new ArrayList();
	}

	public AbstractItemDao(DataView dataView, PostRequest request) {
		this(dataView, request.getBaseUrl());
		this.postRequest = request;
	}

	protected HttpAsyncTask task;

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public void first() {
		first(refresh);
	}

	@Override
	public void first(boolean refresh) {
		changePage(1, refresh);
	}

	@Override
	public int getCount() {
		return itemDatas.size();
	}

	public ArrayList getItemDatas() {
		return itemDatas;
	}

	@Override
	public void next() {
		next(refresh);
	}

	@Override
	public void next(boolean refresh) {
		changePage(currentPage + 1, refresh);
	}

	protected void putParam(String key, Object value) {
		params.put(key, String.valueOf(value));
	}

	/**
	 * With no page loaded yet, shows the full-screen error with retry; otherwise shows the
	 * per-item error. Example: a failed request for page 3 drops toPage from 3 to 2, so next()
	 * from currentPage 2 passes the pageNo > toPage check again.
	 */
	@Override
	public void onError(int errorNo, Throwable error, Object state) {
		if (dataView != null) {
			if (currentPage == 0) {
				dataView.setShowRetry(true);
				dataView.setRetryOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Retry wipes state but keeps the adapter, then forces a network load for page 1.
						BaseAdapter keptAdapter = adapter;
						clear();
						adapter = keptAdapter;
						first(true);
						if(dataView != null){
							dataView.showLoadingView();
						}
					}

				});
				// Codes listed in httpServerErrorDict use the server error view when one exists;
				// every other case uses the net error view.
				if (HttpError.httpServerErrorDict.containsKey(errorNo)) {
					if (dataView.getServerErrorView() != null) {
						dataView.showServerErrorView();
					} else {
						dataView.showNetErrorView(View.GONE);
					}
				} else {
					dataView.showNetErrorView(View.GONE);
				}
			} else {
				dataView.showItemErrorView();
			}
		}
		loading = false;
		toPage--;
		if (onLoadListener != null) {
			onLoadListener.onError(errorNo);
		}
	}

	@Override
	public void onProgress(long current, long total) {

	}

	@Override
	public void onPrepare() {
		if (dataView != null && !refresh) {
			if (currentPage == 0) {
				dataView.showLoadingView();
			} else if (currentPage > 0) {
				dataView.showItemLoadingView();
			}
		}
		if (onLoadListener != null) {
			onLoadListener.onStart();
		}
	}

	@Override
	public void onCancel() {

	}

	/**
	 * In POST mode, returned items are appended and only the view is updated. In GET mode, items
	 * already written in place by onCompleting are not appended again.
	 */
	@Override
	public void onComplete(Object response) {
		ExecuteRequest request = (ExecuteRequest) response;
		if (postRequest != null) {
			List<?> datas = (List<?>) request.getOutExtends("datas");
			// 请求完成后要么是刷新，要么是添加，所以无论如何listener都会调用
			if (datas != null) {
				itemDatas.addAll(datas);
			}

			if (dataView != null)
				if (itemDatas.size() == 0) {
					dataView.showEmptyView();
				} else if (currentPage == 1) {
					dataView.showContentView();
				} else {
					dataView.showItemView();
				}

		} else {
			// GET的加载情况
			Boolean processed = (Boolean) request.getInExtends("processed");
			// "processed" is set for a page that was already appended. Example: with currentPage
			// 2, a second response for page 2 is only overwritten in place, while a response for
			// page 3 is appended here and makes currentPage 3.
			if (processed == null || !processed) {
				// 如果是刷新的话第一页的listener后调用，首先清空数据
				if (refresh && currentPage == 0) {
					itemDatas.clear();
				}
				// 请求完成后要么是刷新，要么是添加，所以无论如何listener都会调用
				@SuppressWarnings("unchecked")
				List<Object> datas = (List<Object>) request
						.getOutExtends("datas");
				if (datas != null) {
					itemDatas.addAll(datas);
				}
				currentPage++;
			}
			if (dataView != null)
				if (itemDatas.size() == 0) {
					dataView.showEmptyView();
				} else if (currentPage == 1) {
					dataView.showContentView();
				} else {
					dataView.showItemView();
				}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// The listener gets the first item and the size of this response only, and nothing
			// when it is empty.
			if (onLoadListener != null) {
				List<?> datas = (List<?>) request.getOutExtends("datas");
				if (datas != null && datas.size() > 0) {
					onLoadListener.onLoaded(datas.get(0), datas.size());
				}
			}
		}
	}

	@Override
	public int getTotalCount() {
		return totalCount;
	}


	@SuppressWarnings("unchecked")
	@Override
	public void onCompleting(Object response) {
		if (postRequest != null && !needPostPage()) {
			// 不需要postpage的情况下，不渐次加载
			loading = false;
		} else {
			final ExecuteRequest request = (ExecuteRequest) response;
			// 将服务器端的原始数据保存到缓存中
			final String result = (String) request.getOutExtends("result");
			saveCache((String) request.getInExtends("key"), result);
			// 找到总数，设置总数和总页数
			final Object count = request.getOutExtends("count");
			daygamecount = (int[]) request.getOutExtends("daygamecount");
			totalCount = count == null ? 0 : (Integer) count;
			// Ceiling division: totalCount 61 with pageSize 30 gives 2 + 1 = 3 pages; 60 gives 2.
			totalPage = totalCount / pageSize;
			totalPage = (totalCount % pageSize) == 0 ? totalPage : (totalPage + 1);
			loading = false;
			// changePage puts "page" for GET and for paged POST, which are exactly the cases that
			// reach this branch.
			final int pageNum = (Integer) request.getInExtends("page");
			List<?> dt = (List<?>) request.getOutExtends("datas");
			// Keeps the first of any items that are equal by equals, then removes those already
			// listed. The filtered list is written back as "datas", so onComplete and subclasses
			// see it.
			if (dt != null && distinct) {
				try {
					final ArrayList l = new ArrayList(dt.size());
					for (Object i : dt) {
						if (!l.contains(i)) {
							l.add(i);
						}
					}
					final ArrayList actFilter = new ArrayList();
					for (Object cj : l) {
						if (itemDatas.contains(cj)) {
							actFilter.add(cj);
						}
					}
					l.removeAll(actFilter);
					dt = l;
					request.putOutExtends("datas", dt);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			// 如果当前页不是过期页
			if (pageNum <= currentPage) {
				// 如果是刷新的话第一页的listener后调用，首先清空数据
				if (refresh && currentPage == 0) {
					itemDatas.clear();
				}
				// 更新列表，pageNum为当前请求的页
				for (int step = (pageNum - 1) * pageSize; dt != null
						&& step - (pageNum - 1) * pageSize < dt.size() && step < itemDatas.size(); step++) {
					itemDatas.set(step, dt.get(step - (pageNum - 1) * pageSize));
				}
				request.putInExtends("processed", true);
			}
		}
	}

	/**
	 * Writes the raw response string in the platform default charset. It is skipped when the
	 * subclass disables caching or when the key or result is null, and errors are only printed.
	 */
	protected void saveCache(String key, String result) {
		try {
			if (needLoadCache() && key != null && result != null) {
				String path = getSavePath(key);
				FileOutputStream fos = new FileOutputStream(path);
				fos.write(result.getBytes());
				fos.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	protected abstract void prepare(ExecuteRequest request);

	protected abstract boolean needEncypt();

	public abstract boolean needLoadCache();

	/**
	 * The file name is the MD5 of the request key under the "path_xml" root; changePage uses the
	 * same key for cachePath, so CacheLoadTask reads what saveCache writes.
	 */
	protected String getSavePath(String key) {
		String rootPath = MzwConfig.getInstance().getValue("path_xml");
		String saveKey = SecurityUtils.getMd5(key);
		String path = rootPath + "/" + saveKey;
		return path;
	}

	protected abstract Class<?> getItemClass();

	protected abstract String getCountTag();

	protected abstract String getIconPath(int i);

	/**
	 * Removes the cache file of the last request built by changePage.
	 */
	public void deleteCache() {
		if (!TextUtils.isEmpty(cachePath)) {
			File f = new File(cachePath);
			if (f.exists()) {
				f.delete();
			}
		}
	}

	/**
	 * Default false: POST requests carry no paging parameters and skip caching and total counting.
	 */
	protected boolean needPostPage() {
		return false;
	}

	/**
	 * A GET request is accepted only when not loading, when pageNo is within totalPage (or totals
	 * are still unknown, at 0), and when pageNo is past toPage. Example: with totalPage 3, page 4
	 * is rejected. A POST request is accepted in every case.
	 */
	protected synchronized void changePage(int pageNo, boolean refresh) {
		boolean isPost = postRequest != null ? true : false;
		if (((!loading)
				&& (totalPage == 0 || pageNo <= totalPage || isPost == true)
				&& (pageNo > toPage)) || isPost) {
			// params is shared between requests, so it is cleared before each build.
			params.clear();
			toPage = pageNo;
			loading = true;
			ExecuteRequest request;
			if (!isPost) {
				request = new GetExecuteRequest(url);
				putParam("pagenum", pageNo);
				putParam("pagesize", pageSize);
			} else {
				if (isPost && this.needPostPage()) {
					request = new PostExecuteRequest(postRequest);
					putParam("pagenum", pageNo);
					putParam("pagesize", pageSize);
					postRequest.getPostParameter().put("pagenum",
							String.valueOf(pageNo));
					postRequest.getPostParameter().put("pagesize",
							String.valueOf(pageSize));
				} else {
					request = new PostExecuteRequest(postRequest);
				}
			}

			request.setListener(this);

			// Adds en=1 when the device locale is not Chinese; initGeneralParams may also add it
			// from the configured language.
			try {
				Locale current = Locale.getDefault();
				String language = current.getLanguage();
				if (!language.toLowerCase().contains("zh")) {
					putParam("en", 1);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Runs after the paging parameters are set so the subclass can add to or override them
			// and the request extras.
			prepare(request);
			if (!isPost || needPostPage()) {
				request.putInExtends("page", pageNo);
			}
			// For GET, this returns the query string. For POST, it copies params into the post
			// parameters and returns null, leaving getUrl as the bare url.
			String s1 = initParams(params, isPost, apiLevel);
			String getUrl;
			if (TextUtils.isEmpty(s1)) {
				getUrl = url;
			} else {
				getUrl = url + "?" + s1;
			}
			String key;
			// Appending the request's string makes different POST bodies map to different cache
			// files.
			if (isPost) {
				key = getUrl + "?" + ((PostExecuteRequest) request).toString();
			} else {
				key = getUrl;
			}
			cachePath = getSavePath(key);
			request.putInExtends("key", key);

			request.setUrl(getUrl);
			// The cache path returns before the network does, and task is only assigned on the
			// direct network route.
			if (!refresh)
				new CacheLoadTask(this, cachePath, getCountTag(),
						getCodeTag(), getItemClass(), request, this, apiLevel,
						cacheTime).execute();
			else {
				if (!isPost) {
					task = HttpManager.execute(-1, request);
				} else {
					task = HttpManager.execute(-3, request);
				}
			}
		}
	}

	@Override
	public boolean isLoading() {
		return loading;
	}

	protected String getCodeTag() {
		return "code";
	}

	/**
	 * With apiLevel 0, it builds an encoded "query" parameter when needEncypt holds, or plain
	 * pairs otherwise; any other level adds a signature through initGeneralKey.
	 */
	protected String initParams(HashMap params, boolean post, int apiLevel) {
		if (params != null) {
			if (generalParam) {
				initGeneralParams(params);
			}
			if (!post) {
				String apiStr;
				if (apiLevel == 0) {
					if (needEncypt() && !post) {
						apiStr = NetworkUtils.encodeParams("query", params);
					} else {
						apiStr = NetworkUtils.convertParams(params);
					}
				} else {
					apiStr = initGeneralKey(params);
				}
				return apiStr;
			} else {
				Map s = postRequest.getPostParameter();
				// When binary parameters are present, the regular parameters are not copied into
				// the post body.
				if (postRequest.getBinaryParameter() == null) {
					if (s == null) {
						s = new HashMap();
						postRequest.setPostParameter(s);
					}
					for (String k : (Set<String>) params.keySet()) {
						s.put(k, String.valueOf(params.get(k)));
					}
				}
			}
		}
		return null;
	}

	/**
	 * Appends key = MD5(MD5(host + path) + query), where host and path come from url. A URI parse
	 * failure returns the query unsigned.
	 */
	protected String initGeneralKey(HashMap params) {
		String c = NetworkUtils.convertParams(params);
		try {
			URI u = new URI(url);
			String host = u.getHost() + u.getPath();
			String h1 = SecurityUtils.getMd5(host, "UTF-8");
			String h2 = SecurityUtils.getMd5(h1 + c, "UTF-8");
			c = c + "&key=" + h2;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Any failure here is printed and skips the remaining general parameters, so a request can go
	 * out with only some of them.
	 */
	private void initGeneralParams(HashMap params) {
		try {
			MzwConfig config = MzwConfig.getInstance();
			params.put("brand", URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
			params.put("model", URLEncoder.encode(Build.MODEL, "UTF-8"));
			params.put("mzwversion", config.getValue("mzwversion"));
			params.put("sysversion", String.valueOf(Build.VERSION.SDK_INT));
			params.put("cpu", config.getValue("cpu"));
			params.put("density", config.getValue("density"));
			params.put("source", MzwConfig.SOURCE);
			try {
				Integer language = (Integer) config.getValue("change_language");
				if (language == null) {
					language = 0;
				}
				// change_language is an index into LANGUAGE_CATEGORY, and null means 0. A Chinese
				// locale with no country sends locale=cn.
				Locale locale = CommonUtil.LANGUAGE_CATEGORY[language];
				String la = locale.getLanguage();
				String lc = locale.getCountry().toLowerCase();
				if (TextUtils.isEmpty(lc) && la.contains("zh")) {
					lc = "cn";
				}
				params.put("locale", lc);
				if (!la.toLowerCase().contains("zh")) {
					putParam("en", 1);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null past the end instead of throwing.
	 */
	@Override
	public Object getItem(int position) {
		return position >= itemDatas.size() ? null : itemDatas.get(position);
	}

	@Override
	public boolean isLoadCount() {
		return false;
	}

	protected BaseAdapter adapter;

	@Override
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Also drops the adapter, so callers must set it again; the retry handler in onError does
	 * this.
	 */
	@Override
	public void clear() {
		itemDatas.clear();
		currentPage = totalPage = 0;
		params.clear();
		loading = false;
		toPage = 0;
		adapter = null;
	}

	/**
	 * Has no effect on loads started through CacheLoadTask, since task is only set for refresh
	 * requests.
	 */
	public void stopHTTP() {
		if (task != null) {
			task.abortHttpClient();
		}
	}

	protected OnLoadListener onLoadListener;

	public void setOnLoadListener(OnLoadListener listener) {
		this.onLoadListener = listener;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
