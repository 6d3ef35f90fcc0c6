/*
 * A mix of integer and string codes for login, likes, user lists, posts, paging, messages, sharing
 * and levels. Values repeat across groups: 1 means phone login, like, follow list and more, so a
 * code only has meaning next to the field it is stored in. The login codes equal EAccountType's
 * numbers, DOWN and UP equal EDirection's strings, and the inner notice codes equal ENoticeType's.
 */
package com.norvino.mengkou.data.enums;

public class Type {
    //登录 类型
    public static final int LOGIN_PHONE = 1;
    public static final int LOGIN_WEIBO = 2;
    public static final int LOGIN_QQ = 3;
    public static final int LOGIN_WEIXIN = 4;
    //收藏类型
    public static final int FAVER = 1;          //点赞
    public static final int COMMENT = 2;        //评论

    //人物关系
    public static final int USER_LIST_FOLLOW = 1;
    public static final int USER_LIST_FANS = 2;

    public static final int KOU_QIU = 1;
    public static final int MENG_XIU = 2;

    //刷新加载
    public static final String DOWN = "down";
    public static final String UP = "up";

    //新消息
    public static final int MESSAGE_NEW_MESSAGE = 1; //    新消息
    /**
     * The new-message codes skip 2, so 1, 3, 4 and 5 are the values in this group; 3 and 4 equal
     * EMessageType's comment and follower codes.
     */
    public static final int MESSAGE_NEW_COMMENT = 3; //    新评论
    public static final int MESSAGE_NEW_FUNS = 4;    //    新粉丝
    public static final int MESSAGE_NEW_PERSONAL_MESSAGE = 5;    // 新私信

    //内通知
    public static final int MESSAGE_INNER_ACTIVITY = 1;      //   活动
    public static final int MESSAGE_INNER_BIG_NAMES = 2;     //   名人

    //扣球回复
    public static final int MESSAGE_KOUQIU_ANSWER = 2;       //   扣球回复
    //糊友分享
    public static final int SHARE_TYPE_WEIBO = 1;       // 微博
    /**
     * Share targets are numbered differently from the login codes: QQ is 2 here but 3 in LOGIN_QQ,
     * and WeChat is 3 here but 4 there.
     */
    public static final int SHARE_TYPE_QQ = 2;       // qq
    public static final int SHARE_TYPE_WEIXIN = 3;       // 微信

    //推荐
    public static final int RECOMMENT_POST = 1;    //糊友秀帖子推荐
    public static final int RECOMMENT_KOU_QIU_ANSWER = 2;    //扣球回复推荐

    //分享
    public static final int GAME_KOU_QIU = 1;       //扣球
    public static final int GAME_MENG_XIU = 2;      //糊友秀
    public static final int GAME_ACTIVITY = 3;      //活动

    //扣球用户等级
    public static final int LEVEL_0 = 0;      //普通
    public static final int LEVEL_1 = 1;      //扣球天秀
    public static final int LEVEL_2 = 2;      //扣球主
}
