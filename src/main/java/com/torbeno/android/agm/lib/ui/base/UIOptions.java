/*
 * Bit flags packed into a long describe which screen regions an activity wants, and the named
 * presets OR them together for common layouts. Each region family sits in its own bit range: the
 * system bar in the lowest bit, app bar variants in 0x10 to 0x80, content variants from bit 16,
 * nav bar variants at bits 40 and 41, and the drawer at bit 48. Because the ranges are separate,
 * flags from different families never overlap and can be tested independently with a bitwise AND.
 */
package com.torbeno.android.agm.lib.ui.base;

public class UIOptions {

	public final static long UI_OPTIONS_SYSTEMBAR              = 0x00000001L;
	public final static long UI_OPTIONS_APPBAR_CUSTIOM         = 0x00000010L;
	public final static long UI_OPTIONS_APPBAR_TOOLBAR         = 0x00000020L;
	public final static long UI_OPTIONS_APPBAR_COLLAPSED_TOOLBAR   = 0x00000040L;
	public final static long UI_OPTIONS_APPBAR_TABS            = 0x00000080L;

	public final static long UI_OPTIONS_CONTENT_CUSTOM         = 0x00010000L;//full-content
	public final static long UI_OPTIONS_CONTENT_SCROLL		   = 0x00020000L;
	public final static long UI_OPTIONS_CONTENT_LIST           = 0x00040000L;
	public final static long UI_OPTIONS_CONTENT_GRID           = 0x00080000L;
	public final static long UI_OPTIONS_CONTENT_STAGGERED	   = 0x00100000L;

	/**
	 * These flags and the drawer flag lie above bit 31, so every constant has to be a long
	 * literal; storing them in an int would drop these bits.
	 */
	public final static long UI_OPTIONS_NAVBAR_CUSTOM          = 0x10000000000L;
	public final static long UI_OPTIONS_NAVBAR_TABS            = 0x20000000000L;

	public final static long UI_OPTIONS_DRAWER				   = 0x1000000000000L;

	public final static long UI_OPTIONS_SCREEN_SYSTEM      = UI_OPTIONS_SYSTEMBAR  | UI_OPTIONS_CONTENT_CUSTOM;//只有系统区和正文,自定义
	public final static long UI_OPTIONS_SCREEN_TABS        = UI_OPTIONS_SYSTEMBAR | UI_OPTIONS_APPBAR_TABS;//有系统区和AppTabs

	/**
	 * Worked value: 0x1 | 0x20 | 0x10000 gives 0x10021.
	 */
	public final static long UI_OPTIONS_SCREEN_TOP         = UI_OPTIONS_SYSTEMBAR  | UI_OPTIONS_APPBAR_TOOLBAR | UI_OPTIONS_CONTENT_CUSTOM;//有系统区,Top和正文
	public final static long UI_OPTIONS_SCREEN_TOP_TABS    = UI_OPTIONS_SYSTEMBAR | UI_OPTIONS_APPBAR_TOOLBAR | UI_OPTIONS_APPBAR_TABS;//有系统区,Top和AppTabs
	public final static long UI_OPTIONS_SCREEN_NAV_TABS    = UI_OPTIONS_SYSTEMBAR | UI_OPTIONS_NAVBAR_TABS;//有系统区和navbar
	public final static long UI_OPTIONS_SCREEN_FULL        = UI_OPTIONS_CONTENT_CUSTOM;//全屏
	public final static long UI_OPTIONS_SCREEN_SCROLL      = UI_OPTIONS_SYSTEMBAR | UI_OPTIONS_APPBAR_TOOLBAR | UI_OPTIONS_CONTENT_SCROLL;
	public final static long UI_OPTIONS_SCREEN_LIST        = UI_OPTIONS_SYSTEMBAR | UI_OPTIONS_APPBAR_TOOLBAR | UI_OPTIONS_CONTENT_LIST;
	public final static long UI_OPTIONS_SCREEN_GRID        = UI_OPTIONS_SYSTEMBAR | UI_OPTIONS_APPBAR_TOOLBAR | UI_OPTIONS_CONTENT_GRID;
	public final static long UI_OPTIONS_SCREEN_STAGGERED   = UI_OPTIONS_SYSTEMBAR | UI_OPTIONS_APPBAR_TOOLBAR | UI_OPTIONS_CONTENT_STAGGERED;
	/**
	 * Alias of the top preset, so both give the same result in any bit test.
	 */
	public final static long UI_OPTIONS_SCREEN_DEFAULT     = UI_OPTIONS_SCREEN_TOP;

}
