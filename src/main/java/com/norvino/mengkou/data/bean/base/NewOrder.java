/*
 * Holds one order: id, int status, totalAmount, freight, discount, amount, creation time, delivery
 * Address and a list of Store groups. The amounts are independent doubles; nothing here recomputes
 * one from the others.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

import java.util.List;

/**
 * @Description: 订单
 */
public class NewOrder extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private int status;
    private double totalAmount;
    private double freight;
    private double discount;
    /**
     * amount and freight have setters but totalAmount and discount do not, so changing freight
     * locally, say from 10.0 to 0.0, leaves amount unchanged unless it is set as well.
     */
    private double amount;
    private long createAt;
    private Address address;
    private List<Store> storeList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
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

    public double getDiscount() {
        return discount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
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

    public List<Store> getStoreList() {
        return storeList;
    }
}
