/*
 * Reads and writes rows of the local user table through the database helper. addUser inserts or
 * updates by user id, getUser returns one user or null, and getUsers returns every row. Each
 * method opens its own database handle, closes the cursor in finally and closes the database
 * before returning. Exceptions are printed and then swallowed.
 */
package com.norvino.mengkou.app.data.db2.dao;

import static com.norvino.mengkou.app.data.db2.table.UserTable.TABLE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvino.mengkou.app.data.bean.base.User;
import com.norvino.mengkou.app.data.db2.OuerDBHelper;
import com.norvino.mengkou.app.data.db2.table.UserTable.UserColumns;

import java.util.ArrayList;
import java.util.List;

public class UserDao {

	private OuerDBHelper	mOpenHelper;
	
	public UserDao(Context context) {
		mOpenHelper = new OuerDBHelper(context);
	}
	
	/**
	 * Works as an upsert keyed on the user id: a query decides between update and insert, so a
	 * second call with the same id overwrites type, nick and avatar instead of adding a row. A
	 * null user does nothing.
	 */
	public void addUser(User user) {
		if (user != null) {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			
			Cursor cursor = null;
			ContentValues values = new ContentValues();
			values.put(UserColumns.USERID, user.getUserId());
			values.put(UserColumns.TYPE, user.getType());
			values.put(UserColumns.NICK, user.getNick());
			values.put(UserColumns.AVATAR, user.getAvatar());
			
			try {
				cursor = db.query(TABLE, null, UserColumns.USERID+"=?", new String[]{user.getUserId()}, null, null, null);
				
				if (cursor != null && cursor.getCount() > 0) {
					db.update(TABLE, values, UserColumns.USERID+"=?", new String[]{user.getUserId()});
				} else {
					db.insert(TABLE, null, values);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			
			db.close();
		}
		
	}
	
	/**
	 * Returns the first row matching user_id, or null when none matches or the query throws; the
	 * id comes from the argument, not from column 0.
	 */
	public User getUser(String user_id) {
		User user = null;
		
		SQLiteDatabase db  = mOpenHelper.getReadableDatabase();
    	Cursor cursor = null;
    	
        try {
        	cursor = db.query(TABLE, 
        			new String[]{
        			UserColumns.USERID, UserColumns.TYPE, UserColumns.NICK, UserColumns.AVATAR
        			}, 
        			UserColumns.USERID+"=?", 
        			new String[]{
        			user_id
        			}, 
        			null, null, null);
        	
        	if (cursor != null) {
        		while (cursor.moveToNext()) {
        			user = new User();
        			
        			user.setUserId(user_id);
        			// Column indexes follow the projection order: 0 id, 1 type, 2 nick, 3 avatar.
        			user.setType(cursor.getInt(1));
        			user.setNick(cursor.getString(2));
        			user.setAvatar(cursor.getString(3));
        			
        			break;
        		}
        	}
        	
        } catch (Exception e) {
        	user = null;
        	e.printStackTrace();
        } finally {
        	if (cursor != null) {
        		cursor.close();
        	}
        }
        
        db.close();
		
        return user;
	}
	
	/**
	 * Returns all stored users in cursor order. An empty table gives an empty list, but a failed
	 * query gives null, so callers must handle both cases.
	 */
	public List<User> getUsers() {
		List<User> users = null;
		
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		Cursor cursor = null;
		
		try {
			cursor = db.query(TABLE, 
					new String[]{
					UserColumns.USERID, UserColumns.TYPE, UserColumns.NICK, UserColumns.AVATAR
					}, 
					null, null, null, null, null);
			
			if (cursor != null) {
				users = new ArrayList<User>();
				
				while (cursor.moveToNext()) {
					User user = new User();
					
					user.setUserId(cursor.getString(0));
					user.setType(cursor.getInt(1));
					user.setNick(cursor.getString(2));
					user.setAvatar(cursor.getString(3));
					
					users.add(user);
				}
			}
			
		} catch (Exception e) {
			users = null;
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		db.close();
		
		return users;
	}
	
}
