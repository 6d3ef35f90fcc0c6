/*
 * ORMLite SQLite open helper for the database named by CstOuer.DB_NAME, which holds only the user
 * table. Android calls onCreate when the database is first created and onUpgrade when VERSION
 * rises. An upgrade drops the user table and rebuilds it through onCreate, so stored users do not
 * survive a version bump.
 */
package com.norvino.mengkou.app.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.norvino.mengkou.app.data.bean.base.User;
import com.norvino.mengkou.app.system.constant.CstOuer;

import java.sql.SQLException;

public class DataHelper extends OrmLiteSqliteOpenHelper {
	
	/**
	 * Raising this value makes the next open call onUpgrade with the old and new numbers.
	 */
	private static final int VERSION = 1;

	public DataHelper(Context ctx) {
		super(ctx, CstOuer.DB_NAME, null, VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource source) {
		try 
        {
			UtilLog.e("create user table");
			TableUtils.createTable(source, User.class);
		} 
        catch (SQLException e) 
		{
			UtilLog.e("create database error");
		}
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
		try 
        {
            UtilLog.e("drop user table");
			TableUtils.dropTable(source, User.class, true);
			// onCreate catches its own SQLException, so a failed recreate is logged as a create
			// error rather than an update error.
			onCreate(db, source);
		} 
        catch (SQLException e) 
		{
			UtilLog.e("update database error");
		}
    }

	@Override
	public void close() {
		super.close();
	}

}
