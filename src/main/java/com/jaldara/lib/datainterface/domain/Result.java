/*
 * Mutable bean with no logic; code stays 0 and errmsg stays null until they are set.
 */
package com.jaldara.lib.datainterface.domain;

/**
 * 服务器对一次操作的回应，code为1表示成功，否则errmsg说明原因
 */
public class Result {

	private int code;
	private String errmsg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
