/*
 * Integer group-buy states from 0: pending, failed, succeeded, cancelled by hand.
 */
package com.norvino.mengkou.data.enums;

public class EGroupBuyStatus {
    public static final int PENDING = 0; //待开团
    public static final int FAIL = 1;    //拼团失败
    public static final int FINISH = 2;  //拼团成功
    public static final int CANCEL = 3;  //手动取消
}
