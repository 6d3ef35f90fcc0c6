/*
 * Keeps per-app user settings through the inherited put and get helpers, all under one preferences
 * name. Global entries (user id, upgrade-check day, push and message flags, version, cart count)
 * use fixed keys. Sign time, coupon price and coupon are stored per user.
 */
package com.norvino.mengkou.data.pref;

import android.content.Context;

import com.norvino.mengkou.system.constant.CstOuer;

public class OuerPreferences extends BasePreferences {

	// 配置文件Name
	private static final String PREFERENCES_NAME = CstOuer.PROJECT;

	private static final String KEY_USER_ID = "userId";

	private static final String KEY_CHECK_UPGRADE = "checkUpgrade";

	private static final String KEY_VERSION = "version";
	
	private static final String KEY_PUSH_EANABLE = "pushEnable";
	
	private static final String KEY_MESSAGE = "message";
	
	private static final String KEY_SIGNTIME = "signtime";
	
	private static final String KEY_COUPONS_PRICE = "couponsPrice";
	
	private static final String KEY_COUPON = "coupon";
	
	private static final String KEY_CART_PRODUCT_NUM = "cartNum";

	/**
	 * Every instance passes the same name, so all instances read and write one shared store.
	 */
	public OuerPreferences(Context context) {
		super(context, PREFERENCES_NAME);
	}
	
	public void setUserId(String uid) {
		putString(KEY_USER_ID, uid);
	}

	public String getUserId() {
		// Returns an empty string rather than null when no user id has been saved, unlike the
		// other string getters here.
		return getString(KEY_USER_ID, "");
	}
	
	public void setCheckUpgradeDay(String date) {
		putString(KEY_CHECK_UPGRADE, date);
	}

	public String getCheckUpgradeDay() {
		return getString(KEY_CHECK_UPGRADE, null);
	}
	
	public void setPushEnable(boolean flag) {
		putBoolean(KEY_PUSH_EANABLE, flag);
	}
	
	public boolean getPushEnable() {
		// Push is treated as enabled until it is explicitly turned off, while the message flag
		// below defaults to false.
		return getBoolean(KEY_PUSH_EANABLE, true);
	}
	
	public void setMessage(boolean flag) {
		putBoolean(KEY_MESSAGE, flag);
	}
	
	public boolean getMessage() {
		return getBoolean(KEY_MESSAGE, false);
	}
	
	/**
	 * The key is the prefix joined with the user id, so uid "42" stores under "signtime42" and
	 * each user keeps a separate value.
	 */
	public void setSigntime(String uid,String times) {
		putString(KEY_SIGNTIME+uid, times);
	}
	
	public String  getSigntime(String uid) {
		return getString(KEY_SIGNTIME+uid, null);
	}
	
	public void setCouponsPrice(String uid,String price) {
		putString(KEY_COUPONS_PRICE+uid, price);
	}
	
	public String  getCouponsPrice(String uid) {
		return getString(KEY_COUPONS_PRICE+uid, null);
	}
	
	public void setCoupon(String uid,String coupon) {
		putString(KEY_COUPON+uid, coupon);
	}
	
	public String  getCoupon(String uid) {
		return getString(KEY_COUPON+uid, null);
	}
	
	public int getVersion()
	{
		// Zero means no version has been stored yet.
		return getInt(KEY_VERSION, 0);
	}
	
	public void setVersion(int version)
	{
		putInt(KEY_VERSION, version);
	}
	
	public int getCartProductNum()
	{
		return getInt(KEY_CART_PRODUCT_NUM, 0);
	}
	
	/**
	 * Despite its name, the parameter holds the cart product count stored under the cartNum key.
	 */
	public void setCartProductNum(int version)
	{
		putInt(KEY_CART_PRODUCT_NUM, version);
	}

}
