/*
 * Wraps a PostRequest and uses its base URL as the request URL.
 */
package com.jaldara.lib.network;

import com.jaldara.lib.datainterface.utils.NetworkUtils;

import java.util.HashMap;

/**
 * POST请求，发送PostRequest的参数；toString给出表单参数，用于区分缓存
 */
public class PostExecuteRequest extends ExecuteRequest {

	private PostRequest postRequest;

	public PostExecuteRequest(PostRequest postRequest) {
		super(postRequest.getBaseUrl());
		this.postRequest = postRequest;
	}

	public PostRequest getPostRequest() {
		return postRequest;
	}

	@Override
	public String toString() {
		// Only the form parameters go in, as a HashMap copy or null. The file map is left out, so
		// two uploads with the same form fields give the same string.
		return NetworkUtils.convertParams(postRequest.getPostParameter() == null ? null
				: new HashMap(postRequest.getPostParameter()));
	}
}
