/*
 * Checked exception that carries either a numeric code or an error string along with its message.
 * Each constructor sets one of them, leaving the other at 0 or null until a setter fills it.
 */
package com.norvino.mengkou.app.future.base;

public class OuerException extends Exception {

	private static final long	serialVersionUID	= 1L;
	
	private String				mError;
	private int					mCode;

	public OuerException(String message, int code) {
		super(message);
		
		mCode 	= code;
	}

	public OuerException(String message, String error) {
		super(message);
		
		mError = error;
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
