package com.norvino.mengkou.app.data.enums;

/**
 * String constants naming the two operating system types.
 */
public class EOsType {
	
	public static final String ANDROID	= "ANDROID";
	public static final String IOS		= "IOS";
	
}
