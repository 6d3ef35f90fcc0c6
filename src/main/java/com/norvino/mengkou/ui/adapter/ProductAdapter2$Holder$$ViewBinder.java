/*
 * Binds a ProductAdapter2.Holder to a row that holds two product cells side by side. bind resolves
 * twelve ids, six for the left cell and six with a 2 suffix for the right cell, and casts each
 * view to its Holder field type; unbind nulls the same twelve fields. Every lookup is required, so
 * the row layout must contain both sets of ids.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;

public class ProductAdapter2$Holder$$ViewBinder<T extends ProductAdapter2.Holder> implements ButterKnife.ViewBinder<T>  {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with a message naming the field if its id is absent, and
    // castView fails the same way if the view's class does not match the field. A layout change
    // that drops or retypes a view in either cell therefore breaks binding of the whole row.
    view = finder.findRequiredView(source, R.id.product_id_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.product_id_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.product_id_image, "field 'mSdvImage'");
    target.mSdvImage = finder.castView(view, R.id.product_id_image, "field 'mSdvImage'");
    view = finder.findRequiredView(source, R.id.product_id_new, "field 'mIvNew'");
    target.mIvNew = finder.castView(view, R.id.product_id_new, "field 'mIvNew'");
    view = finder.findRequiredView(source, R.id.product_id_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.product_id_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.product_id_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.product_id_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.product_id_market_price, "field 'mTvMarketPrice'");
    target.mTvMarketPrice = finder.castView(view, R.id.product_id_market_price, "field 'mTvMarketPrice'");
    // The right-cell ids repeat the left-cell names with a 2 suffix; ProductAdapter2.getView fills
    // and hides the two halves independently.
    view = finder.findRequiredView(source, R.id.product_id_root2, "field 'mLlRoot2'");
    target.mLlRoot2 = finder.castView(view, R.id.product_id_root2, "field 'mLlRoot2'");
    view = finder.findRequiredView(source, R.id.product_id_image2, "field 'mSdvImage2'");
    target.mSdvImage2 = finder.castView(view, R.id.product_id_image2, "field 'mSdvImage2'");
    view = finder.findRequiredView(source, R.id.product_id_new2, "field 'mIvNew2'");
    target.mIvNew2 = finder.castView(view, R.id.product_id_new2, "field 'mIvNew2'");
    view = finder.findRequiredView(source, R.id.product_id_title2, "field 'mTvTitle2'");
    target.mTvTitle2 = finder.castView(view, R.id.product_id_title2, "field 'mTvTitle2'");
    view = finder.findRequiredView(source, R.id.product_id_price2, "field 'mTvPrice2'");
    target.mTvPrice2 = finder.castView(view, R.id.product_id_price2, "field 'mTvPrice2'");
    view = finder.findRequiredView(source, R.id.product_id_market_price2, "field 'mTvMarketPrice2'");
    target.mTvMarketPrice2 = finder.castView(view, R.id.product_id_market_price2, "field 'mTvMarketPrice2'");
  }

  /**
   * Nulling the fields drops the Holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mLlRoot = null;
    target.mSdvImage = null;
    target.mIvNew = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvMarketPrice = null;
    target.mLlRoot2 = null;
    target.mSdvImage2 = null;
    target.mIvNew2 = null;
    target.mTvTitle2 = null;
    target.mTvPrice2 = null;
    target.mTvMarketPrice2 = null;
  }
}
