/*
 * Shows the result of a play. A GIF plays first, and after 1.5 seconds it is hidden and a panel
 * with the prize's circular image and an HTML message naming it is shown. Views are bound through
 * ButterKnife in onCreate. Save closes the dialog with a toast, and send closes it and calls the
 * play fragment's moekouMy(). Each time it is shown, the window is resized to 80% of the device
 * width.
 */
package com.norvino.mengkou.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.utils.UtilDevice;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.NiudanSKU;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.activity.NDNiudanActivity;
import com.norvino.mengkou.ui.fragment.NDPlayFragment;
import com.norvino.mengkou.utils.UtilOuer;

public class PlayResultDialog extends Dialog {

	/**
	 * Package-visible so the view binder can assign it. The same applies to the other bound
	 * fields.
	 */
	@Bind(R.id.result_id_root)
	LinearLayout mLlRoot;

	@Bind(R.id.result_id_gif)
	SimpleDraweeView mSdvGif;

	@Bind(R.id.result_id_image)
	SimpleDraweeView mSdvImage;

	@Bind(R.id.result_id_text)
	TextView mTvText;

	private NDNiudanActivity mContext;
	private NDPlayFragment mFragment;
	private NiudanSKU mSku;

	public PlayResultDialog(NDNiudanActivity context, NDPlayFragment fragment, NiudanSKU sku) {
		super(context, R.style.res_theme_dialog_waiting);

		mContext = context;
		mFragment = fragment;
		mSku = sku;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_play_result);
		// Binding must come after setContentView, because the binder looks the ids up in the
		// content just set.
		ButterKnife.bind(this);

		OuerApplication.mImageLoader.loadGifRes(mSdvGif, R.drawable.play_ic_result);
		// The SKU image is optional. Without one, the circle view is left without an image, while
		// the name is still used in the text.
		if (mSku.getImage() != null) {
			OuerApplication.mImageLoader.loadCircleImage(mSdvImage, mSku.getImage().getUrl());
		}
		mTvText.setText(Html.fromHtml(mContext.getString(R.string.play_result_msg, mSku.getName())));
		setCanceledOnTouchOutside(true);

		// The Handler is tied to the looper of the thread running onCreate. After 1500 ms it swaps
		// the GIF for the result panel.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mSdvGif.setVisibility(View.GONE);
				mLlRoot.setVisibility(View.VISIBLE);
			}
		}, 1500);
	}

	@OnClick(R.id.result_id_save)
	protected void save() {
		cancel();
		UtilOuer.toast(mContext, R.string.play_result_add_img);
	}

	@OnClick(R.id.result_id_send)
	protected void send() {
		cancel();
		mFragment.moekouMy();
	}

	/**
	 * The width is set after super.show(), on every show. For example, a device 1080 pixels wide
	 * gives an 864-pixel-wide dialog, and the height wraps its content.
	 */
	@Override
	public void show() {
		super.show();

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = (int) (UtilDevice.getDevice(mContext).getWidth() * 0.8);
		window.setAttributes(lp);
	}

}
