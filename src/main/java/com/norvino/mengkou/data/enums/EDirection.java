/*
 * Paging direction as both a string and an int; refresh is "up", load-more is "down".
 */
package com.norvino.mengkou.data.enums;

public class EDirection {
    public final static String REFRESH_STR = "up";   // 刷新
    public final static String LOADMORE_STR = "down";  // 加载更多
    public static final int REFRESH = 1;   // 刷新
    public static final int LOADMORE = 2;  // 加载更多
}
