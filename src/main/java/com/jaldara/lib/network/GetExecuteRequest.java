/*
 * Adds nothing to ExecuteRequest but its type; the URL passes straight to the base class.
 */
package com.jaldara.lib.network;

/**
 * GET请求，参数已拼在url中
 */
public class GetExecuteRequest extends ExecuteRequest {

	public GetExecuteRequest(String url) {
		super(url);
	}
}
