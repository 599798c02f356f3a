package com.altetix.sdk.analystic;

/**
 * The analytics server's calls, each with the address it is posted to.
 */
public enum HttpMethod {

	/**
	 * Each address is fixed per constant, and HttpClient2 posts to exactly that address.
	 */
	BIND("http://analytics.example/analytics/bind"),
	RECORD("http://analytics.example/analytics/record");

	private String url;

	private HttpMethod(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return this.url;
	}
}
