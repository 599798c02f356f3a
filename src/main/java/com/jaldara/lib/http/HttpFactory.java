/*
 * Builds Apache HttpClient instances with a UTF-8 content charset, a caller-chosen connect timeout
 * and a fixed read timeout. http and https are registered on ports 80 and 443. Connections are
 * pooled by a thread-safe manager, and routes are planned through the default ProxySelector.
 */
package com.jaldara.lib.http;

import com.jaldara.lib.network.HttpManager;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import java.net.ProxySelector;

/**
 * 创建可在多个线程中共用的HttpClient；每次请求按JVM当时的http.proxyHost/http.proxyPort设置选择代理
 */
public class HttpFactory {

	public static DefaultHttpClient createHttpClient() {
		// Uses mode 1 and the app's standard connect timeout.
		return createHttpClient(1, HttpManager.TIMEOUT_CONNECT);
	}

	/**
	 * @param model
	 *            callers pass 1 (the POST client); no other mode is known, so it changes nothing
	 * @param connTimeout
	 *            连接超时(毫秒)
	 */
	public static DefaultHttpClient createHttpClient(int model, int connTimeout) {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpConnectionParams.setConnectionTimeout(params, connTimeout);
		// The read timeout cannot be set by callers; it is always HttpManager.TIMEOUT_READ.
		HttpConnectionParams.setSoTimeout(params, HttpManager.TIMEOUT_READ);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		// The https scheme uses the library's default SSL socket factory.
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// ThreadSafeClientConnManager pools connections, which is what lets one client serve
		// several threads at once.
		DefaultHttpClient client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
		// ProxySelectorRoutePlanner asks ProxySelector.getDefault() for each route, so proxy
		// changes take effect without rebuilding the client.
		client.setRoutePlanner(new ProxySelectorRoutePlanner(registry, ProxySelector.getDefault()));
		return client;
	}
}
