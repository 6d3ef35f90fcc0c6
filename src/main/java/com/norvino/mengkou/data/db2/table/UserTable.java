/*
 * Defines the user table for OuerDBHelper: its name, its column names, and the CREATE statement
 * run when the database is first created. The index, trigger and seed-data hooks are empty, so
 * only the table itself is created.
 */
package com.norvino.mengkou.data.db2.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.norvino.mengkou.data.db2.OuerTable;

public class UserTable extends OuerTable {

    public static final String TABLE = "user";

    public UserTable() {
        // OuerDBHelper logs this name at each creation and upgrade step.
        mTableName = TABLE;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        StringBuilder sqlStr = new StringBuilder();
        // IF NOT EXISTS makes a repeated call harmless. _uid as primary key allows one row per
        // user id, which UserDao's update-or-insert relies on.
        sqlStr.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE).append("(")
                .append(UserColumns.USERID).append(" VARCHAR(50)")
                .append(" PRIMARY KEY ,")
                .append(UserColumns.TYPE).append(" INTEGER(4),")
                .append(UserColumns.NICK).append(" VARCHAR(50),")
                .append(UserColumns.AVATAR).append(" VARCHAR(200)")
                .append(");");
        UtilLog.i(sqlStr.toString());
        db.execSQL(sqlStr.toString());
    }

    @Override
    public void initTable(SQLiteDatabase db) {

    }

    @Override
    public void createIndex(SQLiteDatabase db) {

    }

    @Override
    public void createTrigger(SQLiteDatabase db) {

    }

    /**
     * The ORM-based UserDao's lookup uses the same "_uid" literal, so renaming USERID would break
     * that query.
     */
    public static final class UserColumns implements BaseColumns {
        public static final String USERID = "_uid"; //用户ID
        public static final String TYPE = "_type"; //用户类型
        public static final String NICK = "_nick";//用户昵称
        public static final String AVATAR = "_avatar";//用户头像
    }
}
