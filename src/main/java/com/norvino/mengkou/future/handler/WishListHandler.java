/*
 * Takes one page of wish-list products from the server. When the request was for page 0, it saves
 * that page in the cache under the current user's id, then completes the future with the list. The
 * page request is captured in onEncode, so onHandle can tell which page was fetched.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.norvino.mengkou.data.bean.base.WishProduct;
import com.norvino.mengkou.data.bean.req.PageReq;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureData;
import com.norvino.mengkou.future.base.OuerHttpHandler;
import com.norvino.mengkou.system.global.OuerApplication;

import java.util.List;

public class WishListHandler extends OuerHttpHandler {

    /**
     * Holds the page request seen in onEncode; onHandle reads its page number.
     */
    PageReq mReq;

    public WishListHandler(Context context) {
        super(context);
    }

    @Override
    public boolean onEncode(HttpEvent event) throws Exception {

        OuerFutureData futureData = (OuerFutureData) event.getData();
        mReq = (PageReq) futureData.getReq();

        return super.onEncode(event);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        @SuppressWarnings("unchecked")
        List<WishProduct> datas = (List<WishProduct>) event.getData();

        // only the first page is cached
        if (mReq.getPage() == 0) {
            // Pages are counted from 0 here. A result for page 2, for example, is passed on to the
            // caller but is not saved.
            OuerApplication.mCacheFactory.getCache(DataCacheImpl.WishListCache.class,
                    OuerApplication.mUser.getUserId()).save(datas);
        }

        event.getFuture().commitComplete(datas);
    }
}
