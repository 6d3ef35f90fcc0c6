/*
 * Builds the app's SQLite database from a static list of table definitions. On first creation each
 * table runs its create, index, trigger and init steps, in that order. On a version change each
 * table is only asked to alter itself.
 */
package com.norvino.mengkou.app.data.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.norvino.mengkou.app.data.db2.table.UserTable;
import com.norvino.mengkou.app.system.constant.CstOuer;

import java.util.ArrayList;
import java.util.List;

public class OuerDBHelper extends SQLiteOpenHelper {

	/**
	 * Tables registered once when the class loads; a table added here gets created and upgraded
	 * with the rest.
	 */
	private static List<OuerTable> 		mTables 	= null;
	
	static {
		mTables		= new ArrayList<OuerTable>();
		
		mTables.add(new UserTable());
	}
	
	public OuerDBHelper(Context context) {
		// Schema version is 1; SQLite calls onUpgrade on an existing database only when this
		// number is raised.
		super(context, CstOuer.DB_NAME, null, 1);
	}

	public void onCreate(SQLiteDatabase db) {
		if (mTables != null) {
			for (OuerTable table : mTables) {
				UtilLog.i("createTable:"+table.mTableName);
				table.createTable(db);
				UtilLog.i("createIndex:"+table.mTableName);
				table.createIndex(db);
				UtilLog.i("createTrigger:"+table.mTableName);
				table.createTrigger(db);
				UtilLog.i("initTable:"+table.mTableName);
				table.initTable(db);
			}
		}
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (mTables != null) {
			for (OuerTable table : mTables) {
				UtilLog.i("alertTable:"+table.mTableName);
				table.alertTable(db);
			}
		}
	}

}
