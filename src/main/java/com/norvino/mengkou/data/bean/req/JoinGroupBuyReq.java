/*
 * Request to join a group buy, carrying an id, a quantity, a type and a delivery address id; each
 * setter stores its value and passes it to add under its field name.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

public class JoinGroupBuyReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String id;
    private int quantity;//团购数量
    private int type;
    private String addressId;//收货地址ID

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        add("id", id);

    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Numbers are sent as decimal text, so a quantity of 3 becomes "3"; there is no range check
     * here, so zero or negative counts pass through.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
        add("quantity", String.valueOf(quantity));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        add("type", String.valueOf(type));
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
        add("addressId", addressId);
    }

}
