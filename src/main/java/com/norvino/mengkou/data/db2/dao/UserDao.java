/*
 * Stores and reads User rows in the user table directly through SQLiteDatabase calls. Each call
 * opens the database from this DAO's own OuerDBHelper and closes it before returning. addUser does
 * an update-or-insert by first querying for the user id, and the readers map cursor columns by
 * position in the order userId, type, nick, avatar. Errors are caught and printed, and in that
 * case the readers return null.
 */
package com.norvino.mengkou.data.db2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.db2.OuerDBHelper;
import com.norvino.mengkou.data.db2.table.UserTable;

import java.util.ArrayList;
import java.util.List;

public class UserDao {

    /**
     * Each UserDao builds its own helper, all of them over the same database name.
     */
    private OuerDBHelper mOpenHelper;

    public UserDao(Context context) {
        mOpenHelper = new OuerDBHelper(context);
    }

    //添加或更新
    public void addUser(User user) {
        if (user != null) {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // These keys must match UserTable's columns; the user id is also the primary key that
            // decides between update and insert below.
            ContentValues values = new ContentValues();
            values.put(UserTable.UserColumns.USERID, user.getUserId());
            values.put(UserTable.UserColumns.TYPE, user.getType());
            values.put(UserTable.UserColumns.NICK, user.getNick());
            values.put(UserTable.UserColumns.AVATAR, user.getAvatarUrl());

            Cursor cursor = null;
            try {
                // A row count above zero means update, zero means insert. Example: saving user
                // "a1" a second time with a new nick rewrites the existing row's nick and avatar
                // instead of adding a row.
                cursor = db.query(UserTable.TABLE, null, UserTable.UserColumns.USERID + "=?",
                        new String[]{user.getUserId()}, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    db.update(UserTable.TABLE, values, UserTable.UserColumns.USERID + "=?",
                            new String[]{user.getUserId()});
                } else {
                    db.insert(UserTable.TABLE, null, values);
                }
            } catch (Exception e) {
                // Any exception, including one from update or insert, is only printed, so the
                // caller cannot tell whether the write happened.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The database is closed after every call; the next call reopens it through the
            // helper.
            db.close();
        }
    }

    //根据uid获取用户信息
    public User getUser(String uid) {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        User result = null;
        Cursor cursor = null;
        try {
            cursor = db.query(UserTable.TABLE, new String[]{
                            UserTable.UserColumns.USERID,
                            UserTable.UserColumns.TYPE,
                            UserTable.UserColumns.NICK,
                            UserTable.UserColumns.AVATAR},
                    UserTable.UserColumns.USERID + "=?", new String[]{uid}, null, null, null);
            // Only the first matching row is read. The id comes from the argument rather than
            // column 0, and positions 1 to 3 follow the projection order above.
            if ((cursor != null) && cursor.moveToNext()) {
                result = new User();
                result.setUserId(uid);
                result.setType(cursor.getInt(1));
                result.setNick(cursor.getString(2));
                result.setAvatarUrl(cursor.getString(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resets the result, so a User half-filled before the failure is not returned.
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        db.close();
        return result;
    }

    //获取所有的用户信息
    public List<User> getUsers() {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        List<User> result = null;
        Cursor cursor = null;
        try {
            cursor = db.query(UserTable.TABLE, new String[]{
                    UserTable.UserColumns.USERID,
                    UserTable.UserColumns.TYPE,
                    UserTable.UserColumns.NICK,
                    UserTable.UserColumns.AVATAR}, null, null, null, null, null);
            // A query with no rows gives an empty list; null comes back when the query fails or
            // yields no cursor.
            if (cursor != null) {
                result = new ArrayList<User>();
                while (cursor.moveToNext()) {
                    User user = new User();
                    // Indexes 0 to 3 follow the projection array above; changing that array means
                    // changing these indexes.
                    user.setUserId(cursor.getString(0));
                    user.setType(cursor.getInt(1));
                    user.setNick(cursor.getString(2));
                    user.setAvatarUrl(cursor.getString(3));
                    result.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        db.close();
        return result;
    }
}
