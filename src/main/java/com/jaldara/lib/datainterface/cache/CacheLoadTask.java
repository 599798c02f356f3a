/*
 * Tries to answer a request from a cached file before going to the network, as an AsyncTask. In
 * the background it checks that the DAO wants cached data and that the file is fresh enough, then
 * reads, decodes and parses it. It puts the parsed values into the request's out-extends, and it
 * reports back through the listener using a numeric status. A missing or expired cache is status
 * 4, and onPostExecute turns it into a real HTTP call with the same request, so the caller gets
 * either cached data or a network fetch.
 */
package com.jaldara.lib.datainterface.cache;

import android.os.AsyncTask;

import com.jaldara.lib.datainterface.dao.AbstractItemDao;
import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.datainterface.parser.DataParser.DataParserFactory;
import com.jaldara.lib.datainterface.utils.NetworkUtils;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.network.HttpManager;
import com.jaldara.lib.network.PostExecuteRequest;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.utils.GeneralUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * 加载缓存Task
 */
public class CacheLoadTask extends AsyncTask<Void, Integer, Integer> {

	/**
	 * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
	 */
	public static final long DEFAULT_TIME_CACHE = 60 * 60 * 1000;

	private ArrayList datas;

	private DataListener listener;

	private Class clazz;

	private String path;

	private String countTag;

	private String codeTag;

	private int[] daygamecount;

	private boolean pastdue;

	private int count;

	private int apiLevel;

	private long cacheTime;

	private ExecuteRequest request;

	private Throwable ex;

	private AbstractItemDao dao;

	public CacheLoadTask(DataListener listener, String path, String countTag, String codeTag, Class clazz,
			ExecuteRequest request, AbstractItemDao dao, int apiLevel, long cacheTime) {
		this.listener = listener;
		this.path = path;
		this.countTag = countTag;
		this.codeTag = codeTag;
		this.clazz = clazz;
		this.request = request;
		this.dao = dao;
		this.apiLevel = apiLevel;
		this.cacheTime = cacheTime;
	}

	/**
	 * True only when the DAO reports that cache loading is wanted and the file exists; any
	 * exception from either check counts as no cache.
	 */
	private boolean haveCache(String path) {
		try {
			if (dao.needLoadCache()) {
				Timber.i("cache path:" + path);
				if (new File(path).exists()) {
					return true;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try {
			if (!haveCache(path)) {
				return 4;
			}
			File f = new File(path);
			// The cache is stale once its age reaches cacheTime; e.g. with a one-hour cacheTime, a
			// file modified 90 minutes ago (5,400,000 ms ≥ 3,600,000) is stale and falls through
			// to status 4.
			pastdue = System.currentTimeMillis() - f.lastModified() < this.cacheTime ? false : true;
			if (pastdue) {
				// 过期
				return 4;
			}
			FileInputStream fis = new FileInputStream(path);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GeneralUtils.inToOut(fis, baos, true, false);
			byte[] bb = baos.toByteArray();
			String response = new String(bb, "UTF-8");
			Boolean decoderesponse = (Boolean) request.getInExtends("decoderesponse");
			// Response decoding is on by default; only an explicit false in the request skips it.
			if (decoderesponse == null || decoderesponse) {
				response = NetworkUtils.decodeResponse(response);
			}
			Boolean urldecode = (Boolean) request.getInExtends("urldecode");
			// URL decoding, unlike the step above, runs only when explicitly requested.
			if (urldecode != null && urldecode) {
				response = URLDecoder.decode(response, "UTF-8");
			}
			Timber.i("cache:" + response);
			ResponseResult result = DataParserFactory.getParser("text/xml").parse(response, clazz, countTag,
					codeTag);
			// 总个数
			count = Integer.valueOf(result.getTotal());
			// 数据
			datas = (ArrayList) result.getRows();

			daygamecount = result.getDaygamecount();

			// Results travel back inside the request itself; onCompleting runs here on the worker
			// thread, before onComplete fires on the UI thread.
			request.putOutExtends("count", count);
			request.putOutExtends("datas", datas);
			request.putOutExtends("daygamecount", daygamecount);
			request.putOutExtends("code", result.getCode());

			listener.onCompleting(request);
			return 1;
		} catch (Throwable e) {
			e.printStackTrace();
			return 3;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		listener.onCancel();
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result == 2) {
			listener.onCancel();
		} else if (result == 1) {
			Timber.i("cache hit");
			listener.onComplete(request);
		} else if (result == 3) {
			Timber.i("cache error");
			listener.onError(result, ex, null);
		} else if (result == 4) {
			Timber.i("cache none");
			// A cache miss falls back to the network; POST requests are dispatched with -3, the
			// others with -1.
			if (request instanceof PostExecuteRequest) {
				HttpManager.execute(-3, request);
			} else {
				HttpManager.execute(-1, request);
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground starts.
		super.onPreExecute();
		listener.onPrepare();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

}
