/*
 * Column names for the user table; BaseColumns adds the standard _id name, and UserDao looks users
 * up through USERID.
 */
package com.norvino.mengkou.app.data.db;

import android.provider.BaseColumns;

public class ColumnHelper {
	
	public static class UserColumns implements BaseColumns {
		public static final String AVATAR = "_avatar";
		public static final String USERID = "_uid";
		public static final String NICK = "_nick";
		public static final String TYPE = "_type";
	}

}
