/*
 * Abstract BroadcastReceiver subtype; concrete subclasses must still implement onReceive
 * themselves.
 */
package com.torbeno.android.agm.lib.base.broadcast;

import android.content.BroadcastReceiver;

public abstract class BaseReceiver extends BroadcastReceiver {
	
}
