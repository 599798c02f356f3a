package com.altetix.sdk.analystic;

/**
 * A send that did not succeed: the HTTP status code of the answer, or -1 when no answer came.
 */
public class HttpException extends Exception {

	private int code;

	public HttpException(int code, String message) {
		super(message);
		this.code = code;
	}

	public HttpException(Throwable cause) {
		super(cause);
		// -1 means no status code: the send failed before any answer came.
		this.code = -1;
	}

	public int getCode() {
		return this.code;
	}
}
