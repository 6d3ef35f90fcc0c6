/*
 * Edits the three text properties of an image tag: brand, price and address. Each property button
 * opens a search screen with a type code of 0, 1 or 2. The chosen value comes back as a local
 * broadcast, which the inner receiver writes into the matching field using the same code. The
 * receiver is registered in onCreate and unregistered in the cancel listener. Finishing builds a
 * new tag from the trimmed texts and the stored position ratios, then passes it to the finish
 * listener. The view fields exist only after onCreate has run, so setImageTag must not be called
 * before then.
 */
package com.norvino.mengkou.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.torbeno.android.agm.lib.base.broadcast.BaseReceiver;
import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.ImageTag;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.utils.UtilOuer;

public class ImageTagPropertiesDialog extends Dialog implements View.OnClickListener {

	private TextView mEtBrand;
	private TextView mEtPrice;
	private TextView mEtAddress;

	/**
	 * Position ratios of the tag, copied unchanged into the built tag. They stay 0f unless
	 * setRatioXY or setImageTag sets them.
	 */
	private float mRatioX;
	private float mRatioY;

	private OnFinishListener mListener;

	public interface OnFinishListener {
		public void onFinish(ImageTag tag);
	}

	public ImageTagPropertiesDialog(Context context) {
		super(context, R.style.image_tag_theme_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_image_tag_properties);
		// Touches outside do not close the dialog, so typed or chosen values are not lost by
		// accident.
		setCanceledOnTouchOutside(false);

		mEtBrand = (TextView) findViewById(R.id.image_edit_tag_id_brand);
		mEtPrice = (TextView) findViewById(R.id.image_edit_tag_id_price);
		mEtAddress = (TextView) findViewById(R.id.image_edit_tag_id_address);

		findViewById(R.id.image_edit_tag_id_brand_btn).setOnClickListener(this);
		findViewById(R.id.image_edit_tag_id_price_btn).setOnClickListener(this);
		findViewById(R.id.image_edit_tag_id_address_btn).setOnClickListener(this);
		findViewById(R.id.image_edit_tag_id_finish).setOnClickListener(this);
		findViewById(R.id.image_edit_tag_id_cancel).setOnClickListener(this);

		// The receiver is final so the cancel listener below can unregister the same instance.
		final ActivityReceiver receiver = new ActivityReceiver();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norvino.mengkou.BROADCAST_ACTION.IMAGE_TAG_EDIT_ACTION");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(
				receiver, filter);

		// Both the finish and cancel buttons end in cancel(), so either path removes the receiver.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_edit_tag_id_brand_btn:
			// The codes 0, 1 and 2 passed here must match the type values the receiver checks:
			// brand, price and address.
			OuerDispatcher.presentImageTagSearchActivity(getContext(), 0);
			break;
		case R.id.image_edit_tag_id_price_btn:
			OuerDispatcher.presentImageTagSearchActivity(getContext(), 1);
			break;
		case R.id.image_edit_tag_id_address_btn:
			OuerDispatcher.presentImageTagSearchActivity(getContext(), 2);
			break;
		case R.id.image_edit_tag_id_cancel:
			goCancel();
			break;
		case R.id.image_edit_tag_id_finish:
			goFinish();
			break;
		}
	}

	private void goCancel() {
		cancel();
	}

	/**
	 * If all three fields are blank after trimming, a toast is shown and the dialog stays open.
	 * Otherwise it closes, whether or not a listener is set. For example, brand " " with price
	 * "99" still builds a tag: the brand is the empty string and the price is "99".
	 */
	private void goFinish() {
		String brand = mEtBrand.getText().toString().trim();
		String price = mEtPrice.getText().toString().trim();
		String address = mEtAddress.getText().toString().trim();

		if (UtilString.isBlank(brand) && UtilString.isBlank(price)
				&& UtilString.isBlank(address)) {
			UtilOuer.toast(getContext(), R.string.image_tag_edit_properties_empty);
		} else {
			if (mListener != null) {
				ImageTag tag = new ImageTag();
				tag.setBrand(brand);
				tag.setPrice(price);
				tag.setLocation(address);
				tag.setXratio(mRatioX);
				tag.setYratio(mRatioY);
				mListener.onFinish(tag);
			}
			cancel();
		}
	}

	public void setOnFinishListener(OnFinishListener listener) {
		mListener = listener;
	}

	public void setRatioXY(float xRatio, float yRatio) {
		mRatioX = xRatio;
		mRatioY = yRatio;
	}

	/**
	 * This needs the views created in onCreate. It overwrites all three fields and the ratios with
	 * the values from the tag.
	 */
	public void setImageTag(ImageTag tag) {
		mEtBrand.setText(tag.getBrand());
		mEtPrice.setText(tag.getPrice());
		mEtAddress.setText(tag.getLocation());

		setRatioXY(tag.getXratio(), tag.getYratio());
	}

	private class ActivityReceiver extends BaseReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				UtilLog.d(getClass().getSimpleName() + " action:"
						+ intent.getAction());

				// A broadcast with no "type" extra defaults to 0 and fills the brand field. Codes
				// other than 0, 1 and 2 change nothing.
				int type = intent.getIntExtra("type", 0);
				String value = intent.getStringExtra("tags");
				
				if (type == 0) {
					mEtBrand.setText(value);
				} else if (type == 1) {
					mEtPrice.setText(value);
				} else if (type == 2) {
					mEtAddress.setText(value);
				}
			}
		}
	}

}
