/*
 * Groups int and String constants by name prefix for logins, user lists, levels, share targets,
 * games, messages, recommendations and actions. Values repeat across groups, with 1 appearing in
 * nearly every group, so a value means something only together with the group it is compared
 * against.
 */
package com.norvino.mengkou.common;

public class Type {
    public static final int LOGIN_PHONE = 1;
    public static final int LOGIN_WEIBO = 2;
    public static final int LOGIN_QQ = 3;
    public static final int LOGIN_WEIXIN = 4;

    public static final int USER_LIST_FOLLOW = 1;
    public static final int USER_LIST_FANS = 2;

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;

    public static final int SHARE_TYPE_WEIBO = 1;
    public static final int SHARE_TYPE_QQ = 2;
    public static final int SHARE_TYPE_WEIXIN = 3;

    public static final int GAME_KOU_QIU = 1;
    public static final int GAME_MENG_XIU = 2;

    public static final int KOU_QIU = 1;
    public static final int MENG_XIU = 2;

    /**
     * Message constants are not declared in value order: NEW_MESSAGE is 1 while KOUQIU_ANSWER is
     * 2.
     */
    public static final int MESSAGE_KOUQIU_ANSWER = 2;
    public static final int MESSAGE_NEW_MESSAGE = 1;
    public static final int MESSAGE_NEW_COMMENT = 3;
    public static final int MESSAGE_NEW_FUNS = 4;
    public static final int MESSAGE_NEW_PERSONAL_MESSAGE = 5;

    public static final int MESSAGE_INNER_ACTIVITY = 1;
    public static final int MESSAGE_INNER_BIG_NAMES = 2;

    public static final String UP = "up";
    public static final String DOWN = "down";

    /**
     * Takes 3, the next value after GAME_KOU_QIU (1) and GAME_MENG_XIU (2).
     */
    public static final int GAME_ACTIVITY = 3;

    public static final int RECOMMENT_POST = 1;
    public static final int RECOMMENT_KOU_QIU_ANSWER = 2;

    public static final int FAVER = 1;
    public static final int COMMENT = 2;

}
