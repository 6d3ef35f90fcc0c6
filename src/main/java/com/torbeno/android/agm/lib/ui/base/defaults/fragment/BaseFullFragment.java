/*
 * Abstract fragment base that supplies a fixed options value for the base class.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.fragment;

import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;

public abstract class BaseFullFragment extends BaseUIFragment{

	@Override
	protected long initOptions() {
		return 65536L;
	}

}
