/*
 * Integer purchase-mode codes: 0 group buy, 1 presale.
 */
package com.norvino.mengkou.data.enums;

public class EBuyType {
    public static final int GROUPBUY = 0; //团购
    public static final int PRESALE = 1;  //预售
}
