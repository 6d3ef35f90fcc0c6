/*
 * Integer codes, 1 to 4, for how an account signs in.
 */
package com.norvino.mengkou.data.enums;

/**
 * 登录注册类型
 */
public class EAccountType {
    public static final int PHONE = 1;
    public static final int SINA = 2;
    public static final int QQ = 3;
    public static final int WECHAT = 4;
}
