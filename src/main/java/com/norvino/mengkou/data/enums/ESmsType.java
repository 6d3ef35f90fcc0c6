/*
 * Purpose of an SMS code: 1 for registration, 2 for password reset.
 */
package com.norvino.mengkou.data.enums;

public class ESmsType {
    public static final int SMS_TYPE_REGISTER   = 1; //注册
    public static final int SMS_TYPE_FORGET_PWD = 2; //忘记密码
}
