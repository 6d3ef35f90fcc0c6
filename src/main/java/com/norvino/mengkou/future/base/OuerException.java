/*
 * Checked exception carrying a failure message plus either an integer code or an error string;
 * each constructor sets only one, so the other stays 0 or null until its setter is called.
 */
package com.norvino.mengkou.future.base;

public class OuerException extends Exception {

	private static final long serialVersionUID = 1L;

	private String mError;

	private int mCode;

	public OuerException(String detailMessage, int code) {
		super(detailMessage);
		this.mCode = code;
	}

	public OuerException(String detailMessage, String error) {
		super(detailMessage);
		this.mError = error;
	}

	public void setCode(int code) {
		this.mCode = code;
	}

	public int getCode() {
		return mCode;
	}

	public String getError() {
		return mError;
	}

	public void setError(String error) {
		this.mError = error;
	}

}
