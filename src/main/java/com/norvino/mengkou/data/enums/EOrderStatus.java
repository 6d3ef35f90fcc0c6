/*
 * Integer codes 0 to 4 for an order's state, from unpaid through finished and awaiting a group to
 * cancelled.
 */
package com.norvino.mengkou.data.enums;

public class EOrderStatus {
    public static final int UNPAID = 0;         //待支付
    public static final int SENDING = 1;        //配送中
    public static final int FINISH = 2;         //已完成
    public static final int GROUPPENDING = 3;   //待成团
    public static final int CANCEL = 4;         //已取消
}
