/*
 * Full-screen fragment with no layout and no views of its own.
 */
package com.norvino.mengkou.ui.fragment;

import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;

public class EmptyFragment extends BaseFullFragment {

	@Override
	protected void initLayout() {
	}

	@Override
	protected void initViews() {
	}

}
