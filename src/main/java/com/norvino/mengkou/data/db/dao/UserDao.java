/*
 * Reads and writes User rows through methods inherited from BaseDao. Every SQLException is caught
 * and its stack trace printed, so callers get null or nothing back instead of an exception.
 * Lookups by uid match the "_uid" column.
 */
package com.norvino.mengkou.data.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.norvino.mengkou.data.bean.base.User;

import java.sql.SQLException;
import java.util.List;

public class UserDao extends BaseDao<User> {

    public UserDao(ConnectionSource connectionSource, Class<User> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    //添加用户信息
    public void addUser(User userInfo) {
        // A null user is ignored silently. A failed save is only printed, so the caller cannot
        // tell whether the row was stored.
        if (userInfo != null) {
            try {
                createOrUpdate(userInfo);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    //根据uid获取用户信息
    public User getUser(String uid) {
        User result = null;
        // A blank uid skips the query and returns null. Otherwise the first matching row is
        // returned, and null also comes back on a failed query or when nothing matches.
        if (!UtilString.isBlank(uid)) {
            List<User> infos = null;
            try {
                infos = queryForEq("_uid", uid);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (UtilList.isNotEmpty(infos)) {
                result = infos.get(0);
            }
        }
        return result;
    }

    //获取所有的用户信息
    public List<User> getUsers() {
        List<User> result = null;
        try {
            // Returns null, not an empty list, when the query throws.
            result = queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
