/*
 * Holds what PostHttpResponseHandler reads to build a POST: the base URL, the form fields and the
 * files to upload. The handler casts the values of the binary map to PostContent and turns the
 * keys of both maps into part names through String.valueOf.
 */
package com.jaldara.lib.network;

import java.util.Map;

/**
 * POST请求的地址、表单参数，以及要上传的文件(binaryParameter，不为空时以multipart提交)
 */
public class PostRequest {

	private String baseUrl;
	private Map postParameter;
	private Map binaryParameter;

	public PostRequest(String baseUrl, Map postParameter, Map binaryParameter) {
		this.baseUrl = baseUrl;
		this.postParameter = postParameter;
		this.binaryParameter = binaryParameter;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public Map getPostParameter() {
		return postParameter;
	}

	/**
	 * Replacing the form map changes what the next request built from this object sends and what
	 * PostExecuteRequest.toString gives.
	 */
	public void setPostParameter(Map postParameter) {
		this.postParameter = postParameter;
	}

	public Map getBinaryParameter() {
		return binaryParameter;
	}

	/**
	 * 一个上传的文件：类型、文件名、本地路径
	 */
	public static class PostContent {

		private String contentType;
		private String fileName;
		private String path;

		public PostContent(String contentType, String fileName, String path) {
			this.contentType = contentType;
			this.fileName = fileName;
			this.path = path;
		}

		public String getContentType() {
			return contentType;
		}

		public String getFileName() {
			return fileName;
		}

		public String getPath() {
			return path;
		}
	}
}
