/*
 * Checked exception for conversion failures, with the four usual Exception constructors: none, a
 * message, a cause, or both.
 */
package com.jaldara.lib.datainterface.parser.xml.exception;

public class ConvertException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConvertException() {

	}

	public ConvertException(String detailMessage) {
		super(detailMessage);

	}

	public ConvertException(Throwable throwable) {
		super(throwable);

	}

	public ConvertException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);

	}

}
