/*
 * ORMLite DAO for User rows whose helpers catch SQLException and return null or nothing instead of
 * propagating it.
 */
package com.norvino.mengkou.app.data.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.norvino.mengkou.app.data.bean.base.User;
import com.norvino.mengkou.app.data.db.ColumnHelper;

import java.sql.SQLException;
import java.util.List;

public class UserDao extends BaseDao<User>
{

	public UserDao(ConnectionSource cs, Class<User> c) throws SQLException 
	{
		super(cs, c);
	}

	public void addUser(User user) 
	{
		if (user != null) 
		{
			try 
			{
				// Inserts a new row, or updates the existing row with the same id.
				createOrUpdate(user);
			} 
			catch (SQLException e) 
			{
				e.printStackTrace();
			}
		}
	}

	public User getUser(String uid) 
	{
		User bean = null;
		// A blank uid skips the query, and the method returns null.
		if (!UtilString.isBlank(uid)) 
		{
			List<User> infos = null;
			try 
			{
				infos = queryForEq(ColumnHelper.UserColumns.USERID, uid);
			} 
			catch (SQLException e) 
			{
				e.printStackTrace();
			}
			if (UtilList.isNotEmpty(infos)) 
			{
				// Only the first match is returned; the result is null when nothing matches or
				// when the query fails.
				bean = infos.get(0);
			}
		}
		return bean;
	}

	public List<User> getUsers() 
	{
		List<User> users = null;
		try 
		{
			users = queryForAll();
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		// Null if the query fails; otherwise all rows, which may be an empty list.
		return users;
	}
}
