/*
 * Payment channel codes: 0 for Alipay, 1 for WeChat.
 */
package com.norvino.mengkou.data.enums;

public class EPayType {
    public static final int ALIPAY = 0; //支付宝
    public static final int WEIXIN = 1;  //微信
}
