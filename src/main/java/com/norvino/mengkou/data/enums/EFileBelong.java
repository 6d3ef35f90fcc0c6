package com.norvino.mengkou.data.enums;

/**
 * 文件所属
 */
public enum EFileBelong {
    /** 商品 */
    PRODUCT,
    /** 店铺 */
    SHOP,
    /** 状态 */
    STAT,
    /** 资源 */
    RESOURCE,
    /** 日志 */
    LOG,
    /** 其他 */
    OTHER
}
