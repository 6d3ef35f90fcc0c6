package com.norvino.mengkou.data.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.db.dao.BaseDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserTableTest {

    @Test
    public void userIsStoredAndUpdatedByUid() throws Exception {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "user_test.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        AndroidConnectionSource source = new AndroidConnectionSource(helper);
        TableUtils.createTable(source, User.class);
        BaseDao<User> dao = new BaseDao<User>(source, User.class) {
        };

        User user = new User();
        user.setUserId("u1");
        user.setType(1);
        user.setNick("小明");
        dao.createOrUpdate(user);
        user.setNick("小红");
        user.setInterested(true);
        dao.createOrUpdate(user);

        List<User> users = dao.queryForEq(ColumnHelper.UserColumns.USERID, "u1");
        assertEquals(1, users.size());
        assertEquals("小红", users.get(0).getNick());
        assertEquals(1, users.get(0).getType());
        assertEquals(Boolean.TRUE, users.get(0).getInterested());
    }
}
