/*
 * Connects the detail screen's views to an NDDetailFragment. bind finds each required view by
 * resource id in the source, casts it into the matching field, and attaches click handlers to the
 * play and buy buttons that call startPlay and startBuy. unbind clears the seven view fields so
 * the fragment keeps no view references after its layout is gone.
 */
package com.norvino.mengkou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.mengkou.R;

public class NDDetailFragment$$ViewBinder<T extends com.norvino.mengkou.ui.fragment.NDDetailFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails if an id is missing from the source layout. The quoted text names the
   * field or method, so the failure message points at the binding that broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_id_layer, "field 'mLayer'");
    target.mLayer = finder.castView(view, R.id.detail_id_layer, "field 'mLayer'");
    view = finder.findRequiredView(source, R.id.detail_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.detail_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.detail_id_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.detail_id_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.detail_id_grid, "field 'mGvSkus'");
    target.mGvSkus = finder.castView(view, R.id.detail_id_grid, "field 'mGvSkus'");
    view = finder.findRequiredView(source, R.id.detail_id_price, "field 'mStvPrice'");
    target.mStvPrice = finder.castView(view, R.id.detail_id_price, "field 'mStvPrice'");
    view = finder.findRequiredView(source, R.id.detail_id_taobao_price, "field 'mStvTaobaoPrice'");
    target.mStvTaobaoPrice = finder.castView(view, R.id.detail_id_taobao_price, "field 'mStvTaobaoPrice'");
    view = finder.findRequiredView(source, R.id.detail_id_root, "field 'mLlContentRoot'");
    target.mLlContentRoot = finder.castView(view, R.id.detail_id_root, "field 'mLlContentRoot'");
    view = finder.findRequiredView(source, R.id.detail_id_play, "method 'startPlay'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // dispatched, so a quick double tap calls startPlay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.startPlay();
      }
    });
    view = finder.findRequiredView(source, R.id.detail_id_buy, "method 'startBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.startBuy();
      }
    });
  }

  /**
   * Only the fields are reset here. The click listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mLayer = null;
    target.mSdvImage = null;
    target.mTvName = null;
    target.mGvSkus = null;
    target.mStvPrice = null;
    target.mStvTaobaoPrice = null;
    target.mLlContentRoot = null;
  }
}
