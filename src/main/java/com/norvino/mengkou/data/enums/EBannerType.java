/*
 * Integer codes, from 0, for what a banner points to: a topic, product, buyer's order share or
 * activity.
 */
package com.norvino.mengkou.data.enums;

public class EBannerType {
    public static final int BANNER_TOPIC       = 0;             //话题
    public static final int BANNER_PRODUCT     = 1;             //商品
    public static final int BANNER_SHARE_ORDER = 2;             //买手随单
    public static final int BANNER_ACTIVITY    = 3;             //活动
}
