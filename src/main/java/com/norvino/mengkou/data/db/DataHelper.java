/*
 * Opens the app's SQLite database through ORMLite. The only table it creates is User, which is
 * built with a new database and dropped and rebuilt on a version upgrade.
 */
package com.norvino.mengkou.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.system.constant.CstOuer;

import java.sql.SQLException;

public class DataHelper extends OrmLiteSqliteOpenHelper {

    public DataHelper(Context context) {
        // Schema version 3 goes to the SQLite open helper, and a database stored with a lower
        // version triggers onUpgrade when it is opened.
        super(context, CstOuer.DB_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // create
            UtilLog.e("create user table");
            TableUtils.createTable(connectionSource, User.class);
        } catch (SQLException e) {
            UtilLog.e("create database error");
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // drop
            UtilLog.e("drop user table");
            // Dropping with ignoreErrors true and then calling onCreate discards every stored user
            // row; a SQLException in either step is only logged.
            TableUtils.dropTable(connectionSource, User.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            UtilLog.e("update database error");
        }
    }

    @Override
    public void close() {
        super.close();
    }

}
