/*
 * Holds one group-buy or presale entry: its id, a linked orderId, an int status, a deadline, the
 * Product being bought and an amount. status and deadline have no setters, while orderId, goods
 * and amount can be replaced.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 团购/预售
 */
public class GroupBuy extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private String orderId;
    private int status;
    private long deadline;
    private Product goods;
    private double amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public long getDeadline() {
        return deadline;
    }

    public Product getGoods() {
        return goods;
    }

    public void setGoods(Product goods) {
        this.goods = goods;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
