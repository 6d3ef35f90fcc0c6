/*
 * Integer codes, from 1, for message categories: system notice, like, comment and new follower.
 */
package com.norvino.mengkou.data.enums;

public class EMessageType {

    public static final int MESSAGE_NOTICE = 1;       //系统消息
    public static final int MESSAGE_LIKE = 2;       //点赞
    public static final int MESSAGE_COMMENT = 3;   //评论
    public static final int MESSAGE_FANS = 4;       //粉丝
}
