/*
 * String identifiers for tracked events, grouped by the mall and home screens. Each value is the
 * lowercase form of its constant's name, and a new id should follow the same pattern. They are
 * plain strings, so a mistyped value in a caller still compiles but reports under a different id.
 */
package com.norvino.mengkou.data.enums;

public class EEventId {
    //MALL
    public static final String MALL_RECOMMEND_PRODUCT = "mall_recommend_product";   //商城-推荐商品
    public static final String MALL_PRODUCT_TOPIC     = "mall_product_topic";       //商城-商品话题
    public static final String MALL_PRODUCT_CATEGORY  = "mall_product_category";    //商城-商品分类

    //HOME
    public static final String HOME_TODAY_PRODUCT       = "home_today_product";         //首页-今日推荐
    public static final String HOME_TOP_PRODUCT         = "home_top_product";           //首页-顶部商品
    public static final String HOME_HOT_PRODUCT_TOPIC   = "home_hot_product_topic";     //首页-热荐话题
    public static final String HOME_BANNER              = "home_banner";                //首页-Banner
    public static final String HOME_RECOMMEND_FOLLOW    = "home_recommend_follow";      //首页-推荐 的 关注
    public static final String HOME_TAB_TOPIC           = "home_tab_topic";             //首页-推荐 的 话题
    public static final String HOME_TAB_VIDEO           = "home_tab_video";             //首页-推荐 的 视频
}
