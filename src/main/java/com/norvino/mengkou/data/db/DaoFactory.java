/*
 * Lazily built singleton that takes an ORMLite ConnectionSource from the DataHelper obtained
 * through OpenHelperManager. It creates one UserDao on first request and reuses it. clear wipes
 * the user table by dropping and recreating it on the same source.
 */
package com.norvino.mengkou.data.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.db.dao.UserDao;

import java.sql.SQLException;

public class DaoFactory {
    private static DaoFactory mInstance;
    private ConnectionSource mSource;
    private UserDao mUserDao;

    private DaoFactory(Context ctx) {
        mSource = OpenHelperManager.getHelper(ctx, DataHelper.class).getConnectionSource();
    }

    public void clear() {
        try {
            UtilLog.e("drop user table");
            // Passing true makes ORMLite ignore errors while dropping, so a missing table does not
            // stop the createTable that follows.
            TableUtils.dropTable(mSource, User.class, true);
            UtilLog.e("create user table");
            TableUtils.createTable(mSource, User.class);
        } catch (SQLException e) {
        }
    }

    /**
     * Synchronized so that concurrent first calls create one instance; the ctx of later calls is
     * ignored.
     */
    public synchronized static DaoFactory getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DaoFactory(ctx);
        }
        return mInstance;
    }

    public UserDao getUserDao() {
        // If the UserDao constructor throws, the trace is printed and null is returned, and the
        // next call tries again.
        if (mUserDao == null) {
            try {
                mUserDao = new UserDao(mSource, User.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mUserDao;
    }
}
