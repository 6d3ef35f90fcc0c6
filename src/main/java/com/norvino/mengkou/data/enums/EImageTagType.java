/*
 * Integer codes, from 0, for the kind of tag placed on an image.
 */
package com.norvino.mengkou.data.enums;

public class EImageTagType {
    public static final int IMAGE_TAG_BRAND    = 0;  //品牌标签
    public static final int IMAGE_TAG_PRICE    = 1;  //价格标签
    public static final int IMAGE_TAG_ADDRESS  = 2;  //产地标签
}
