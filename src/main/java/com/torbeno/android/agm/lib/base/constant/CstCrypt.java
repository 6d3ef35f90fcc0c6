package com.torbeno.android.agm.lib.base.constant;

/**
 * 
 * 加密算法
 */
public class CstCrypt {
	/**
	 * 消息摘要的加密算法，MD5
	 */
	public static final String MD5 = "MD5";
}
