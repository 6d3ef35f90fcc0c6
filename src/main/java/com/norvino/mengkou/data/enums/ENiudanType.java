/*
 * Two integer codes, 1 and 2, for how a niudan is made.
 */
package com.norvino.mengkou.data.enums;

public class ENiudanType {
    public static final int ND_1 = 1; //自定义扭蛋
    public static final int ND_2 = 2;  //使用模板扭蛋
}
