/*
 * Abstract schema definition of one SQLite table: subclasses supply the create, index, trigger and
 * seed steps, while the upgrade hook alertTable does nothing unless overridden.
 */
package com.norvino.mengkou.data.db2;

import android.database.sqlite.SQLiteDatabase;

/**
 * @Description: 表基类，OuerDBHelper按顺序调用建表、索引、触发器、初始化，升级时调用alertTable
 */
public abstract class OuerTable {

    protected String mTableName;

    public abstract void createTable(SQLiteDatabase db);

    public abstract void createIndex(SQLiteDatabase db);

    public abstract void createTrigger(SQLiteDatabase db);

    public abstract void initTable(SQLiteDatabase db);

    public void alertTable(SQLiteDatabase db) {
    }
}
