/*
 * Applies a successful profile edit locally. The request captured during encoding is copied onto
 * the shared current-user object, that user is saved through the user DAO, and a modify broadcast
 * is sent. The future is completed with the Boolean result whether or not the edit succeeded.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.http.HttpEvent;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.norvino.mengkou.data.bean.req.UserModifyReq;
import com.norvino.mengkou.data.db.dao.UserDao;
import com.norvino.mengkou.future.base.OuerFutureData;
import com.norvino.mengkou.future.base.OuerHttpHandler;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;

public class UserModifyHandler extends OuerHttpHandler {

    /**
     * Set in onEncode and read in onHandle, so encoding must run first on this instance.
     */
    UserModifyReq mReq;

    public UserModifyHandler(Context context) {
        super(context);
    }

    @Override
    public boolean onEncode(HttpEvent event) throws Exception {

        OuerFutureData futureData = (OuerFutureData) event.getData();
        mReq = (UserModifyReq) futureData.getReq();

        return super.onEncode(event);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        Boolean data = (Boolean) event.getData();

        // On false, the in-memory user, the stored user and any listeners are left as they were.
        if (data) {
            // The avatar is overwritten only when the request carries a non-blank one, so an edit
            // without a new image keeps the old URL. The other fields are copied as they come,
            // blank or not.
            if (UtilString.isNotBlank(mReq.getAvatar())) {
                OuerApplication.mUser.setAvatarUrl(mReq.getAvatar());
            }
            OuerApplication.mUser.setNick(mReq.getNick());
            OuerApplication.mUser.setLocation(mReq.getLocation());
            OuerApplication.mUser.setSex(mReq.getSex());
            OuerApplication.mUser.setAge(mReq.getAge());

            UserDao userDao = OuerApplication.mDaoFactory.getUserDao();
            // Saves the changed shared user object, so the stored copy matches memory before
            // listeners are told.
            userDao.addUser(OuerApplication.mUser);

            OuerDispatcher.sendUserModifyBroadcast(mContext);
        }

        event.getFuture().commitComplete(data);
    }
}
