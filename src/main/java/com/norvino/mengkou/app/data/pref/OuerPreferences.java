/*
 * Stores the current user id and a check-upgrade day string in the preferences file named after
 * the project, using the base class put and get helpers.
 */
package com.norvino.mengkou.app.data.pref;

import android.content.Context;

import com.norvino.mengkou.app.system.constant.CstOuer;

public class OuerPreferences extends BasePreferences {

	private static final String PREFERENCES_NAME 		= CstOuer.PROJECT;

	private static final String KEY_USER_ID				= "userId";
	private static final String KEY_CHECK_UPGRADE		= "checkUpgrade";
	
	public OuerPreferences(Context context) {
		super(context, PREFERENCES_NAME);
	}

	public void setUserId(String userId) {
		putString(KEY_USER_ID, userId);
	}
	public String getUserId() {
		// An unset user id reads as an empty string, while an unset upgrade day reads as null.
		return getString(KEY_USER_ID, "");
	}

	public void setCheckUpgradeDay(String day) {
		putString(KEY_CHECK_UPGRADE, day);
	}
	public String getCheckUpgradeDay() {
		return getString(KEY_CHECK_UPGRADE, null);
	}
	
}
