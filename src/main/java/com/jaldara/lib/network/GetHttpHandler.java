/*
 * Base HttpHandler for GET requests that builds an HttpGet from the request URL and routes task
 * callbacks to the request's DataListener; subclasses supply only the response processing.
 */
package com.jaldara.lib.network;

import com.jaldara.lib.utils.DataListener;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class GetHttpHandler implements HttpHandler {

	/**
	 * Set by processRequest and read by processResponse, so the two must run in that order on the
	 * same handler.
	 */
	protected HttpUriRequest uriRequest;

	@Override
	public HttpUriRequest processRequest(ExecuteRequest operationRequest,
			HttpAsyncTask task) {
		HttpGet request = null;
		try {
			// A request of another type fails the cast, and null is returned after the stack
			// trace.
			GetExecuteRequest getExecuteRequest = (GetExecuteRequest) operationRequest;
			request = new HttpGet(getExecuteRequest.getUrl());
			uriRequest = request;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return request;
	}

	@Override
	public final Integer processResponse(HttpResponse response,
			ExecuteRequest operationRequest, HttpAsyncTask task) {
		int status = process(uriRequest, response, operationRequest, task);
		// Called on the background thread, before processResult reaches the listener from
		// onPostExecute.
		if (status == 1) {
			operationRequest.getListener().onCompleting(operationRequest);
		}
		return status;
	}

	@Override
	public void requestCanceled(ExecuteRequest operationRequest) {
		operationRequest.getListener().onCancel();
	}

	@Override
	public void processResult(ExecuteRequest operationRequest,
			Integer innerException, Throwable e) {
		DataListener listener = operationRequest.getListener();
		// Status 1 completes and 2 cancels; any other code goes to onError with an exception a
		// handler stored under HTTP_OUT_EXCEPTION, else the task's own.
		if (innerException == 1) {
			listener.onComplete(operationRequest);
		} else if (innerException == 2) {
			listener.onCancel();
		} else {
			Throwable outerException = (Throwable) operationRequest
					.getOutExtends(NetworkConstants.HTTP_OUT_EXCEPTION);
			listener.onError(innerException, outerException != null ? outerException : e, operationRequest);
		}

	}

	@Override
	public void processProgress(ExecuteRequest operationRequest,
			Integer... values) {
		// do nothing
	}

	@Override
	public void requestPrepare(ExecuteRequest operationRequest) {
		operationRequest.getListener().onPrepare();
	}

	protected abstract int process(HttpUriRequest uriRequest,
			HttpResponse response, ExecuteRequest operationRequest,
			HttpAsyncTask task);

}
