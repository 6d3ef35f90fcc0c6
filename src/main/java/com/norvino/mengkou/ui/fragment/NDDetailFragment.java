/*
 * Shows one niudan's details on a sliding layer. init reads the Niudan passed in the arguments,
 * and initViews fills the views from it at once. After a 300 ms delay initViews opens the layer;
 * once the layer reports it is fully open, the full detail is fetched from the server and the
 * views are filled again. Play and back both close the layer first and act only in its onClosed
 * callback. Play pops this fragment and presents the play screen with the same Niudan; back pops
 * it and reopens the door. Each of these steps installs a new interaction listener on the layer
 * before moving it.
 */
package com.norvino.mengkou.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.Niudan;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.SkuItemAdapter;
import com.norvino.mengkou.ui.base.BaseNiudanFragment;
import com.norvino.mengkou.ui.view.StrokeTextView;
import com.norvino.mengkou.ui.view.slidinglayer.SlidingLayer;
import com.norvino.mengkou.utils.UtilOuer;

public class NDDetailFragment extends BaseNiudanFragment {

	@Bind(R.id.detail_id_layer)
	SlidingLayer mLayer;

	@Bind(R.id.detail_id_image)
	SimpleDraweeView mSdvImage;

	@Bind(R.id.detail_id_name)
	TextView mTvName;

	@Bind(R.id.detail_id_grid)
	GridView mGvSkus;

	@Bind(R.id.detail_id_price)
	StrokeTextView mStvPrice;

	@Bind(R.id.detail_id_taobao_price)
	StrokeTextView mStvTaobaoPrice;

	@Bind(R.id.detail_id_root)
	LinearLayout mLlContentRoot;

	/**
	 * Holds the argument copy at first and is replaced by the server result in getDetail. While it
	 * is null, setNiudanDetail leaves every view untouched.
	 */
	private Niudan mNiudan;

	@Override
	protected void init(Bundle savedInstanceState)
	{
		super.init(savedInstanceState);
		// With no arguments, mNiudan stays null, so the first setNiudanDetail does nothing and
		// getDetail requests with a null id.
		Bundle arguments = getArguments();
		if (arguments != null)
			mNiudan = (Niudan) arguments.getSerializable("niudan");
	}

	@Override
	protected void initLayout()
	{
		setContentView(R.layout.fragment_detail);
	}

	@Override
	protected void initViews()
	{
		ButterKnife.bind(this, getView());
		mActivity.setDoorVisible(false);

		// Tapping and dragging are turned off, so the layer moves only through the openLayer and
		// closeLayer calls in this class.
		mLayer.setStickTo(-3);
		mLayer.setChangeStateOnTap(false);
		mLayer.setSlidingEnabled(false);

		// Fills the views from the argument copy now, so content is on screen before the detail
		// request returns.
		setNiudanDetail();

		// Open the layer after a short delay; the detail is loaded once it is fully opened
		new android.os.Handler().postDelayed(new Runnable() {

			@Override
			public void run()
			{
				// The listener is set just before openLayer, so the detail load starts only after
				// the opening animation has finished.
				mLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() {

					@Override
					public void onOpen()
					{

					}

					@Override
					public void onShowPreview()
					{

					}

					@Override
					public void onClose()
					{

					}

					@Override
					public void onOpened()
					{
						getDetail();
					}

					@Override
					public void onPreviewShowed()
					{

					}

					@Override
					public void onClosed()
					{

					}
				});
				mLayer.openLayer(true);
			}
		}, 300);
	}

	@OnClick(R.id.detail_id_play)
	public void startPlay()
	{
		// Popping and presenting wait for onClosed, so the layer finishes sliding out before the
		// screen changes.
		mLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() {

			@Override
			public void onOpen()
			{

			}

			@Override
			public void onShowPreview()
			{

			}

			@Override
			public void onClose()
			{

			}

			@Override
			public void onOpened()
			{

			}

			@Override
			public void onPreviewShowed()
			{

			}

			@Override
			public void onClosed()
			{
				mActivity.getSupportFragmentManager().popBackStack();
				OuerDispatcher.presentPlayFragment(mActivity, mNiudan);
			}
		});
		mLayer.closeLayer(true);
	}

	@OnClick(R.id.detail_id_buy)
	public void startBuy()
	{
		UtilOuer.toast(mActivity, R.string.common_feature_disable);
	}

	private void getDetail()
	{
		String ndId = mNiudan == null ? null : mNiudan.getId();
		// The request uses the argument copy's id. On completion, its attachment replaces mNiudan
		// and the views are redrawn.
		AgnettyFuture future = OuerApplication.mOuerFuture.getNiudanDetail(ndId, new OuerFutureListener(mActivity) {

			@Override
			public void onComplete(AgnettyResult result)
			{
				super.onComplete(result);
				mNiudan = (Niudan) result.getAttach();
				setNiudanDetail();
			}
		});
		attachDestroyFutures(future);
	}

	private void setNiudanDetail()
	{
		if (mNiudan != null) {
			mLlContentRoot.setVisibility(View.VISIBLE);

			Image image = mNiudan.getImage();
			// A zero side would make the ratio zero or infinite, so the view keeps its current
			// aspect ratio in that case. For example, a 600 by 400 image gives 1.5.
			if (image.getHeight() != 0 && image.getWidth() != 0) {
				float ratio = image.getWidth() * 1.0f / image.getHeight();
				mSdvImage.setAspectRatio(ratio);
			}
			GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources())
					.setFadeDuration(300)
					.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
			OuerApplication.mImageLoader.loadImage(mSdvImage, mNiudan.getImage().getUrl(), builder);

			mTvName.setText(mNiudan.getName());

			// Both prices go through formatPrice and are then placed into their format strings.
			String price = UtilOuer.formatPrice(mNiudan.getPrice());
			mStvPrice.setText(getString(R.string.options_price, price));

			String taobaoPrice = UtilOuer.formatPrice(mNiudan.getTaobaoPrice());
			mStvTaobaoPrice.setText(getString(R.string.options_taobao_price, taobaoPrice));

			// A new adapter is built on each call, so the redraw after getDetail replaces the
			// first SKU list instead of adding to it.
			SkuItemAdapter adapter = new SkuItemAdapter(mActivity, mNiudan.getSku());
			mGvSkus.setAdapter(adapter);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back works like play: popping the fragment and showing and opening the door wait until
		// the layer is fully closed.
		mLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() {

			@Override
			public void onOpen()
			{

			}

			@Override
			public void onShowPreview()
			{

			}

			@Override
			public void onClose()
			{

			}

			@Override
			public void onOpened()
			{

			}

			@Override
			public void onPreviewShowed()
			{

			}

			@Override
			public void onClosed()
			{
				mActivity.getSupportFragmentManager().popBackStack();
				setDoorVisible(true);
				openDoor(null);
			}
		});
		mLayer.closeLayer(true);
	}
}
