/*
 * Stores one delivery address record: id, recipient name, phone, an address line, a detail line
 * and a default flag, all of them settable.
 */
package com.norvino.mengkou.data.bean.base;

import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 收货地址
 */
public class Address extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String phone;
    private String address;
    private String detail;
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Changes only this object; nothing here clears the flag on other Address objects, so keeping
     * a single default per list is left to the caller.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
