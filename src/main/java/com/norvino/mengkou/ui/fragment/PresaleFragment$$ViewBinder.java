/*
 * Looks up the pull-to-refresh list view with id common_pulltorefresh_id_list in the source and
 * stores it in the fragment's mPtrView, and unbind sets that reference back to null.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.R;

public class PresaleFragment$$ViewBinder<T extends PresaleFragment> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent, and its message names the field it was
		// looking for.
		view = finder.findRequiredView(source,
				R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
		target.mPtrView = (PullToRefreshListView) finder.castView(view,
				R.id.common_pulltorefresh_id_list, "field 'mPtrView'");
	}

	@Override
	public void unbind(T target) {
		target.mPtrView = null;
	}
}
