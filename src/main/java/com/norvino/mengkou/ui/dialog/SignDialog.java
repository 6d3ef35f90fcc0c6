/*
 * Shows a sign-in grid dialog. It sets its layout, attaches a SignAdapter to the grid and fills it
 * with placeholder entries.
 */
package com.norvino.mengkou.ui.dialog;

import android.content.Context;
import android.widget.GridView;

import com.torbeno.android.agm.lib.ui.base.BaseDialog;
import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.adapter.SignAdapter;

import java.util.ArrayList;
import java.util.List;

public class SignDialog extends BaseDialog {

	private SignAdapter mAdapter;
	
	public SignDialog(Context context) {
		super(context);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.dialog_sign);
	}

	@Override
	protected void initViews() {
		GridView gvSign = (GridView) findViewById(R.id.sign_id_grid);
		// mContext is inherited from BaseDialog.
		mAdapter = new SignAdapter(mContext);
		gvSign.setAdapter(mAdapter);
		
		// The grid gets twenty labels, "strs0" through "strs19", built by the loop.
		List<String> strs = new ArrayList<String>();
		for (int i = 0; i < 20; i++) {
			strs.add("strs" + i);
		}
		mAdapter.setList(strs);
		
		// A touch outside the dialog closes it.
		setCanceledOnTouchOutside(true);
	}

}
