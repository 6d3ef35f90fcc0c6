/*
 * Payment outcome codes: 0 for success, 1 for failure.
 */
package com.norvino.mengkou.data.enums;

public class EPayResult {
    public static final int SUCCESS = 0;    //成功
    public static final int FAILURE = 1;   //失败
}
