/*
 * Registry of ClientHandlerPairs keyed by integer name, filled with a GET pair under -1 and a POST
 * pair under -3 when the class loads. execute looks a pair up and starts a new HttpAsyncTask for
 * each call.
 */
package com.jaldara.lib.network;

import com.jaldara.lib.http.HttpFactory;

import java.util.HashMap;

import org.apache.http.impl.client.DefaultHttpClient;

public class HttpManager {

	public static final int TIMEOUT_CONNECT = 60 * 1000;
	public static final int TIMEOUT_READ = 60 * 1000;
	private static HashMap CLIENTS = new HashMap();
	static {
		try {
			// Forces HttpAsyncTask, and with it AsyncTask, to load while HttpManager initialises.
			Class.forName(HttpAsyncTask.class.getName());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// -1 and -3 match NetworkConstants.HTTP_TYPE_XML and HTTP_TYPE_POST.
		HttpManager.createHttpClient(-1, new EncyptGetHttpHandler());
		HttpManager.createHttpClient(-3,
				new PostHttpResponseHandler());
	}

	private HttpManager() {

	}

	/**
	 * 创建一个默认的HttpClient及与之对应的处理器
	 * 
	 * @param pairName
	 *            ClientHandlerPair的名字，与之后调用该类的execute方法有关
	 * @param handler
	 *            处理器Handler
	 */
	public static void createHttpClient(Integer pairName, HttpHandler handler) {
		// First registration wins; a later call with the same name is ignored.
		if (!CLIENTS.containsKey(pairName)) {
			// Only -3 gets the POST client, built with model 1 and a 25000 connection timeout;
			// every other name gets the default client.
			if (pairName.intValue() == -3) {
				CLIENTS.put(pairName, postClientHandlerPair(handler,
						1, 25000));
			} else {
				CLIENTS.put(pairName, newClientHandlerPair(handler));
			}
		}
	}

	/**
	 * 构造一个 Post ClientHandlerPair
	 */
	private static ClientHandlerPair postClientHandlerPair(HttpHandler handler,
			int model, int connectionTimeout) {
		DefaultHttpClient client = HttpFactory.createHttpClient(model,
				connectionTimeout);
		return new ClientHandlerPair(client, handler);
	}

	/**
	 * 构造一个默认的 Get ClientHandlerPair
	 * 
	 * @param handler
	 *            处理器
	 */
	private static ClientHandlerPair newClientHandlerPair(HttpHandler handler) {
		DefaultHttpClient client = HttpFactory.createHttpClient();
		return new ClientHandlerPair(client, handler);
	}

	/**
	 * 执行整个流程，新建一个AsyncTask异步执行请求，该方法应该在Ui线程中使用
	 * 
	 * @param pairName
	 *            注册名
	 * @param operationRequest
	 *            访问请求包装类
	 * @return 该AsyncTask，用于管理异步任务的执行
	 */
	public static HttpAsyncTask execute(Integer pairName,
			ExecuteRequest operationRequest) {
		ClientHandlerPair pair = (ClientHandlerPair) CLIENTS.get(pairName);
		if (pair == null) {
			// Names never registered through createHttpClient fail here.
			throw new RuntimeException("no client in map");
		}
		HttpAsyncTask task = new HttpAsyncTask(pair, operationRequest);
		task.execute();
		return task;
	}

}
