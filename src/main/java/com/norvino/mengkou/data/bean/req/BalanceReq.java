/*
 * Request that confirms an order by sending the order item ids of the chosen products.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.data.bean.base.Product;

import java.util.List;

/**
 * 
 * @Description: 确认订单信息
 * 
 */
public class BalanceReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private List<Product> ids;

    public List<Product> getIds() {
        return ids;
    }

    /**
     * Calls add once per product with the repeated key orderitemIds, so three products give three
     * entries; a list that UtilList.isNotEmpty rejects adds nothing but is still stored.
     */
    public void setIds(List<Product> ids) {
        this.ids = ids;
        if (UtilList.isNotEmpty(ids)) {
            for (int i = 0; i < ids.size(); i++) {
                add("orderitemIds", ids.get(i).getOrderItemId());
            }
        }
    }

}
