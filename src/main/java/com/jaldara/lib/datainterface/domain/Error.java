/*
 * Mutable bean with no checks; errorcode stays 0 and opt stays null until they are set.
 */
package com.jaldara.lib.datainterface.domain;

/**
 * 用户接口返回的错误：错误码及附带的opt
 */
public class Error {

	private int errorcode;
	private String opt;

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public String getOpt() {
		return opt;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}
}
