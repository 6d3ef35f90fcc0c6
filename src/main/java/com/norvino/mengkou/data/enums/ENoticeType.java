/*
 * Integer notice kinds: 1 for activity, 2 for celebrity messages.
 */
package com.norvino.mengkou.data.enums;

public class ENoticeType {
    public static final int ACTIVITY = 1;       //活动消息
    public static final int BIGNAME = 2;        //名人消息
}
