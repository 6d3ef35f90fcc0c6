/*
 * Holds project-wide settings: a project name string and a debug flag.
 */
package com.torbeno.android.agm.lib.base.constant;

public class CstBase {
	public static String PROJECT = "agm";
	public static boolean DEBUG = false;
}
