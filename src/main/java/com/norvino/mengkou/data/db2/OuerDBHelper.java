/*
 * Opens the app's SQLite database under CstOuer.DB_NAME at schema version 3 and hands all schema
 * work to a static list of OuerTable objects, filled once when the class loads. On first creation
 * each table is built in a fixed order: the table, then indexes, then triggers, then seed data, so
 * each later step can rely on the table existing. On a version change each table only gets
 * alertTable.
 */
package com.norvino.mengkou.data.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.norvino.mengkou.data.db2.table.UserTable;
import com.norvino.mengkou.system.constant.CstOuer;

import java.util.ArrayList;
import java.util.List;

public class OuerDBHelper extends SQLiteOpenHelper {
    /**
     * Shared by all helper instances; a new table is registered by adding it in the static block
     * below.
     */
    static private List<OuerTable> mTables;

    static {
        mTables = new ArrayList<OuerTable>();
        //添加表
        mTables.add(new UserTable());
    }

    public OuerDBHelper(Context context) {
        // Raising this version above 3 makes SQLiteOpenHelper call onUpgrade on databases created
        // at an older version.
        super(context, CstOuer.DB_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (mTables != null) {
            for (OuerTable table : mTables) {
                //1.创建表
                UtilLog.i("createTable:" + table.mTableName);
                table.createTable(db);
                //2.创建索引
                UtilLog.i("createIndex:" + table.mTableName);
                table.createIndex(db);
                //3.创建触发器
                UtilLog.i("createTrigger:" + table.mTableName);
                table.createTrigger(db);
                //4.初始化表数据
                UtilLog.i("initTable:" + table.mTableName);
                table.initTable(db);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (mTables != null) {
            for (OuerTable table : mTables) {
                //修改表
                UtilLog.i("alertTable:" + table.mTableName);
                // Neither version number is used, so every upgrade runs alertTable once per table,
                // whichever versions are crossed.
                table.alertTable(db);
            }
        }
    }
}
