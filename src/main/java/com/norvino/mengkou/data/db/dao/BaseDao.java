/*
 * Fixes the ORMLite DAO id type to String for entity T. It passes the connection source and entity
 * class straight to BaseDaoImpl.
 */
package com.norvino.mengkou.data.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * @Description: ORMLite dao基类
 */
public abstract class BaseDao<T> extends BaseDaoImpl<T, String> {

    protected BaseDao(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
