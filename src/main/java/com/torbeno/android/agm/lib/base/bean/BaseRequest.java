package com.torbeno.android.agm.lib.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters in the order they were added; a key may repeat, a null value is left out.
 */
public class BaseRequest extends BaseBean {

    private static final long serialVersionUID = 1L;

    private ArrayList<String[]> mParams = new ArrayList<String[]>();

    public void add(String key, String value) {
        // A null value is dropped silently; a null key is kept.
        if (value != null) {
            mParams.add(new String[]{key, value});
        }
    }

    public List<String[]> getParams() {
        // Returns the live list, so a caller's edits change the request.
        return mParams;
    }
}
