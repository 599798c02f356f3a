/*
 * Covers the steps a handler serves for one request: build the HttpUriRequest, turn the response
 * into an Integer code, and report preparation, progress, cancellation and the final result.
 * PostHttpResponseHandler builds POST requests and forwards progress to the request's listener as
 * (written, total).
 */
package com.jaldara.lib.network;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 处理器：构造请求、处理响应，并把结果、进度、取消交回请求的listener
 */
public interface HttpHandler {

	public HttpUriRequest processRequest(ExecuteRequest operationRequest,
			HttpAsyncTask task);

	public Integer processResponse(HttpResponse response,
			ExecuteRequest operationRequest, HttpAsyncTask task);

	public void requestCanceled(ExecuteRequest operationRequest);

	public void processResult(ExecuteRequest operationRequest,
			Integer innerException, Throwable e);

	public void processProgress(ExecuteRequest operationRequest,
			Integer... values);

	public void requestPrepare(ExecuteRequest operationRequest);
}
