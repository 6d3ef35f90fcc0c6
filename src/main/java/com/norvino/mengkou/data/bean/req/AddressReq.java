/*
 * Request for creating or updating an address. Each of the five setters stores its value and
 * passes it to add under a key equal to the field name, so only fields whose setter has been
 * called are handed on.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 更新/添加地址
 * 
 */
public class AddressReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String id;

    private String consignee;

    private String phone;

    private String zone;

    private String detailAddress;

    public String getId() {
        return id;
    }

    /**
     * Calling a setter twice calls add twice with the same key; what that does is up to
     * BaseRequest.add.
     */
    public void setId(String id) {
        this.id = id;
        add("id", id);
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
        add("consignee", consignee);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        add("phone", phone);
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
        add("zone", zone);
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
        add("detailAddress", detailAddress);
    }

}
