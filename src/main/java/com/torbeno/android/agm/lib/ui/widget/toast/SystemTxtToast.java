/*
 * Shows a standard platform text toast. It does nothing for a null context, blank text or a
 * negative duration.
 */
package com.torbeno.android.agm.lib.ui.widget.toast;

import android.content.Context;
import android.widget.Toast;

import com.torbeno.android.agm.lib.base.utils.UtilString;

public class SystemTxtToast{

	public static void show(Context aCtx,String aDesc,int aDuration){
		if(aCtx != null && !UtilString.isBlank(aDesc) && aDuration >= 0){
			Toast.makeText(aCtx, aDesc, aDuration).show();
		}
	}

}
