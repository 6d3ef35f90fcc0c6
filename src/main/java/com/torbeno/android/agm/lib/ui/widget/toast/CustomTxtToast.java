/*
 * Shows a text toast inflated from a custom layout and placed at the bottom of the screen, raised
 * by 70 dp converted to pixels. The call is a silent no-op for a null context, blank text or a
 * negative duration.
 */
package com.torbeno.android.agm.lib.ui.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torbeno.android.agm.lib.base.utils.UtilDevice;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.R;

public class CustomTxtToast {
	
	public static void show(Context aCtx,String aDesc,int aDuration){
		// All three guards must pass. A blank message or a negative duration skips the toast
		// entirely instead of showing an empty or invalid one.
		if(aCtx != null && !UtilString.isBlank(aDesc) && aDuration >= 0){
			View layout = LayoutInflater.from(aCtx).inflate(R.layout.res_layout_toast,null);
			TextView tvToast = (TextView)layout.findViewById(R.id.toast_id_tip);
			tvToast.setText(aDesc);
			Toast toast = new Toast(aCtx);
			// dip2px converts the 70 dp offset to pixels, so the gap stays visually similar across
			// screen densities.
			toast.setGravity(Gravity.BOTTOM, 0, UtilDevice.dip2px(aCtx, 70.0F));
			toast.setDuration(aDuration);
			toast.setView(layout);
			toast.show();
		}
	}

}
