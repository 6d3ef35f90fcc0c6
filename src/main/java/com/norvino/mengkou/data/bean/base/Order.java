/*
 * Holds one order for list display: id, int status, amount, totalAmount, freight, discount,
 * creation time, Address, express name and id and a flat list of Product goods. Unlike NewOrder,
 * the goods sit directly on the order rather than under Store groups, and discount is a float.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

import java.util.List;

/**
 * @Description: 订单(列表)
 */
public class Order extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private int status;
    private double amount;
    private double totalAmount;
    private double freight;
    /**
     * A float beside double amounts, so mixing them widens discount to double: 0.1f becomes
     * 0.10000000149011612.
     */
    private float discount;
    private long createAt;
    private Address address;
    /**
     * The express name and id live on the order itself and both can be set.
     */
    private String expressName;
    private String expressId;
    private List<Product> goods;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public float getDiscount() {
        return discount;
    }

    public long getCreateAt() {
        return createAt;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public List<Product> getGoods() {
        return goods;
    }

    public void setGoods(List<Product> goods) {
        this.goods = goods;
    }
}
