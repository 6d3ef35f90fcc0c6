/*
 * Abstract fragment base for screens with a top toolbar. It supplies a fixed options value and
 * enables the options menu after the base init runs. It also forwards the base toolbar-setup hook
 * to initTop, which each subclass must implement.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.fragment;

import android.os.Bundle;

import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;

/**
 * 顶部标题栏<br/>
 * 初始化顶部标题栏
 */
public abstract class BaseTopFragment extends BaseUIFragment {

	@Override
	protected long initOptions() {
		return 65569L;
	}
	
	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	protected void initAppToobar() {
		initTop();
	}

	/**
	 * 顶部工具栏相关初始化.
	 */
	protected abstract void initTop();
}
