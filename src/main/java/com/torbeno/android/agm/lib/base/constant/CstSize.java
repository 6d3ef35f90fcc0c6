/*
 * Binary byte-size constants as longs: KB is 1024, MB is 1,048,576, GB is 1,073,741,824.
 */
package com.torbeno.android.agm.lib.base.constant;

public class CstSize {

	/**
	 * 这个表示1K的数据大小
	 */
	public static final long KB = 1024L;
	/**
	 * 这个表示1M的数据大小
	 */
	public static final long MB = KB*KB;
	/**
	 * 这个表示1G的数据大小
	 */
	public static final long GB = MB*KB;
}
