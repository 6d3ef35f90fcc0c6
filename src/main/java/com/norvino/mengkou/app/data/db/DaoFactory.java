/*
 * Process-wide singleton that opens the ORMLite helper once and hands out a lazily created UserDao
 * over its connection source. clear drops and recreates the user table, discarding every stored
 * user.
 */
package com.norvino.mengkou.app.data.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.norvino.mengkou.app.data.bean.base.User;
import com.norvino.mengkou.app.data.db.dao.UserDao;

import java.sql.SQLException;

public class DaoFactory {

	private UserDao mUserDao;
	
	private ConnectionSource mSource;

	private static DaoFactory mInstance;
	
	private DaoFactory(Context ctx) {
		mSource = OpenHelperManager.getHelper(ctx, DataHelper.class).getConnectionSource();
	}

	public static DaoFactory getInstance(Context ctx) {
		// The lock makes concurrent first calls build one instance; ctx is only used on that first
		// call and is ignored afterwards.
		synchronized (DaoFactory.class) {
			if (mInstance == null) {
				mInstance = new DaoFactory(ctx);
			}
		}
		return mInstance;
	}

	public UserDao getUserDao() {
		// If construction throws, mUserDao stays null, this call returns null, and the next call
		// tries again.
		if (mUserDao == null) {
			try {
				mUserDao = new UserDao(mSource, User.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return mUserDao;
	}
	
	public void clear()
	{
		try 
        {
			UtilLog.e("drop user table");
			// Passing true makes dropTable ignore errors, so a missing table does not stop the
			// createTable step that follows.
			TableUtils.dropTable(mSource, User.class, true);
			UtilLog.e("create user table");
			TableUtils.createTable(mSource, User.class);
		} 
        catch (SQLException e) 
		{
		}
    }

}
