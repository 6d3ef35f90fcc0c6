/*
 * Defines the user table for the database helper: its name, its column names and the statement
 * that creates it. The index, trigger and initial-data hooks do nothing.
 */
package com.norvino.mengkou.app.data.db2.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.norvino.mengkou.app.data.db2.OuerTable;

public class UserTable extends OuerTable {
	
	public static final String	TABLE = "user";
	
	public UserTable() {
		mTableName = TABLE;
	}
	
	/**
	 * Column names, each with a leading underscore; the DAO builds its queries from these
	 * constants.
	 */
	public static final class UserColumns implements BaseColumns {
    	
    	public static final String	USERID 		= "_uid";
    	public static final String	TYPE		= "_type";
    	
    	public static final String	NICK		= "_nick";
    	public static final String	AVATAR		= "_avatar";
    	
    }

	@Override
	public void createTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		// Produces CREATE TABLE IF NOT EXISTS user(_uid VARCHAR(50) PRIMARY KEY ,_type
		// INTEGER(4),_nick VARCHAR(50),_avatar VARCHAR(200)); the primary key keeps one row per
		// user id.
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE).append("(")
		.append(UserColumns.USERID)		.append(" VARCHAR(50) PRIMARY KEY ,")
		.append(UserColumns.TYPE)		.append(" INTEGER(4),")
		.append(UserColumns.NICK)		.append(" VARCHAR(50),")
		.append(UserColumns.AVATAR)		.append(" VARCHAR(200)")
		.append(");");
		UtilLog.i(sb.toString());
		db.execSQL(sb.toString());
	}

	@Override
	public void initTable(SQLiteDatabase db) {}

	@Override
	public void createIndex(SQLiteDatabase db) {}

	@Override
	public void createTrigger(SQLiteDatabase db) {}
    
}
