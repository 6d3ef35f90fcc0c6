/*
 * Base future listener for the app. It stores the given context in the inherited field so that
 * callbacks can reach it. When the framework reports that the network is unavailable, it runs the
 * parent handling and then shows a toast.
 */
package com.norvino.mengkou.future.base;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFutureListener;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.norvino.mengkou.R;
import com.norvino.mengkou.utils.UtilOuer;

public class OuerFutureListener extends AgnettyFutureListener {

    public OuerFutureListener(Context context) {
        mContext = context;
    }

    @Override
    public void onNetUnavaiable(AgnettyResult result) {
        super.onNetUnavaiable(result);
        UtilOuer.toast(mContext, R.string.res_string_network_unavaiable);
        return;
    }

}
