/*
 * Pairs an HttpClient with the HttpHandler that builds its requests and reads its responses; both
 * are fixed at construction.
 */
package com.jaldara.lib.network;

import org.apache.http.client.HttpClient;

/**
 * 一个HttpClient及与之对应的处理器
 */
public class ClientHandlerPair {

	private HttpClient client;
	private HttpHandler handler;

	public ClientHandlerPair(HttpClient client, HttpHandler handler) {
		this.client = client;
		this.handler = handler;
	}

	public HttpClient getClient() {
		return client;
	}

	public HttpHandler getHandler() {
		return handler;
	}
}
