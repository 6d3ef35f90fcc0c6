package com.norvino.mengkou.app.data.enums;

/**
 * Integer codes for the kind of account a user logs in with.
 */
public class EAccountType {
	
	public static final int	PHONE	= 1;	// 普通手机号码登录
	public static final int	WECHAT	= 2;	// 微信
	public static final int	QQ		= 3;	// QQ
	public static final int	SINA	= 4;	// 新浪微博
	
}
