/*
 * Request that packs a list of Niudan items and their SKU ids into one data string, sent alongside
 * a uid.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.norvino.mengkou.data.bean.base.Niudan;
import com.norvino.mengkou.data.bean.base.NiudanSKU;

import java.util.List;

/**
 * @Description: 扭蛋
 * 
 */
public class NiudanSendReq extends BaseRequest {

    private String uid;
    private String data;

    public String getData() {
        return data;
    }

    /**
     * The format is niudanId:skuId,skuId with items separated by semicolons; item a with SKUs 1
     * and 2 plus item b with SKU 3 give "a:1,2;b:3". Items whose SKU list is empty are skipped,
     * and a list that UtilList.isNotEmpty rejects adds nothing.
     */
    public void setData(List<Niudan> niudans) {
        if (UtilList.isNotEmpty(niudans)) {

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < niudans.size(); i++) {

                List<NiudanSKU> skus = niudans.get(i).getSku();
                if (UtilList.isNotEmpty(skus)) {
                    sb.append(niudans.get(i).getId()).append(":");
                    // The two branches differ only in the trailing semicolon, which every item
                    // except the last in the list gets.
                    if (i != niudans.size() - 1) {
                        for (int j = 0; j < skus.size(); j++) {
                            // Commas go between SKU ids, with none after the last one.
                            if (j != skus.size() - 1) {
                                sb.append(skus.get(j).getId()).append(",");
                            } else {
                                sb.append(skus.get(j).getId());
                            }
                        }
                        sb.append(";");

                    } else {//最后一个不要加分号
                        for (int j = 0; j < skus.size(); j++) {
                            if (j != skus.size() - 1) {
                                sb.append(skus.get(j).getId()).append(",");
                            } else {
                                sb.append(skus.get(j).getId());
                            }
                        }
                    }

                }
            }

            // Logs the built string for debugging before it is passed to add.
            UtilLog.d("------" + sb.toString());

            add("data", sb.toString());
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        add("uid", uid);
    }

}
