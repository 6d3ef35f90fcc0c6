/*
 * Lets the user place, drag, edit and delete tags on a square image, then returns the image path
 * and tag list to the caller. Touches on the tag root go through onTouch. With no label touched, a
 * short tap opens ImageTagPropertiesDialog and addTag creates a waving label there. Once a label's
 * own listener has set currLabel, the gesture drags it, a short tap clicks its center, and a long
 * press opens mEditDialog. Each label carries its ImageTag as its view tag, the same object held
 * in mImageTags.
 */
package com.norvino.mengkou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.utils.UtilDevice;
import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.ImageTag;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.dialog.ImageTagEditDialog;
import com.norvino.mengkou.ui.dialog.ImageTagPropertiesDialog;
import com.norvino.mengkou.ui.view.label.AnimateLabelView;
import com.norvino.mengkou.ui.view.label.LabelInfo;

import java.util.ArrayList;

public class ImageTagEditActivity extends BaseUIActivity implements
		View.OnTouchListener {
	@Bind(R.id.image_tag_id_image)
	SimpleDraweeView mSdvImage;
	@Bind(R.id.image_tag_id_tag_root)
	RelativeLayout mFlTagRoot;

	private String mPath;
	private int mWidth;
	ImageTagEditDialog mEditDialog;
	private ArrayList<ImageTag> mImageTags;

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		mPath = getIntent().getStringExtra("path");
		// Screen width serves as both the width and the height of the tag area, and as the divisor
		// for the stored x and y ratios.
		mWidth = UtilDevice.getDevice(this).getWidth();
		mEditDialog = new ImageTagEditDialog(this);
		mImageTags = new ArrayList<>();
	}

	@Override
	protected long initOptions() {
		return 65553L;
	}

	@Override
	protected void initAppCustom() {
		setAppCustomLayout(R.layout.layout_image_tag_edit_header);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_image_tag_edit);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
		OuerApplication.mImageLoader.loadImage(mSdvImage, "file://" + mPath);
		// Makes the tag area square, which matches using the width as the divisor for both
		// coordinates.
		mFlTagRoot.getLayoutParams().height = mWidth;
		mFlTagRoot.setOnTouchListener(this);
		mEditDialog.setOnDeleteListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the label's ImageTag from the result list by equality and hides the
				// label.
				mImageTags.remove(editLabel.getTag());
				editLabel.hide();
				mEditDialog.dismiss();
			}
		});
		mEditDialog.setOnEditListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageTagPropertiesDialog dialog = new ImageTagPropertiesDialog(
						ImageTagEditActivity.this);
				dialog.setOnFinishListener(new ImageTagPropertiesDialog.OnFinishListener() {
					@Override
					public void onFinish(ImageTag tag) {
						editTag(tag);
					}
				});
				dialog.show();
				// Gives the dialog the long-pressed label's current ImageTag; the dialog's finish
				// result goes to editTag.
				dialog.setImageTag((ImageTag) editLabel.getTag());
				mEditDialog.dismiss();
			}
		});
	}

	/**
	 * Gesture state shared across touch events. downTime, downX and downY come from touch-down,
	 * labelOx and labelOy hold the dragged label's point at touch-down, editLabel is the last
	 * long-pressed label, and currLabel is the label touched down on.
	 */
	long downTime;
	float labelOx;
	float labelOy;
	float downX;
	float downY;
	AnimateLabelView editLabel;
	AnimateLabelView currLabel;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (currLabel != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downTime = System.currentTimeMillis();
				downX = event.getX();
				downY = event.getY();
				if (currLabel != null) {
					labelOx = currLabel.pointAtX;
					labelOy = currLabel.pointAtY;
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (currLabel != null) {
					float moveX = event.getX();
					float moveY = event.getY();
					// The label moves by the finger's offset since touch-down. With mWidth 1080, a
					// label at (500, 500) and a drag of +600 in x, x becomes 1100, which is
					// outside the 40 to 1040 band, so that move is ignored.
					float x = labelOx + moveX - downX;
					float y = labelOy + moveY - downY;
					if (x > 40 && x < mWidth - 40 && y > 40
							&& y < mWidth - 40) {
						currLabel.setPointAt(x, y);
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if (currLabel != null) {
					float upX = event.getX();
					float upY = event.getY();
					// Travel under 15 pixels counts as a tap. Down at (100, 100) and up at (109,
					// 112) gives exactly 15, so that gesture is a drag.
					double distance = Math.sqrt(Math.abs(upX - downX)
							* Math.abs(upX - downX) + Math.abs(upY - downY)
							* Math.abs(upY - downY));
					if (distance < 15) {
						// A tap held longer than 500 ms opens the edit/delete popup under the
						// label; a shorter one calls the label's center click.
						if (System.currentTimeMillis() - downTime > 500) {
							editLabel = currLabel;
							mEditDialog.showAsDropDown(currLabel);
						} else {
							currLabel.onCenterClick();
						}
					}
					ImageTag tag = (ImageTag) currLabel.getTag();
					// Position is stored as the label's point over the width, so it matches where
					// the label is shown, even after a drag that hit the edge limit.
					tag.setXratio(currLabel.pointAtX / mWidth);
					tag.setYratio(currLabel.pointAtY / mWidth);
					// Cleared so that the next gesture starting off any label goes to the add-tag
					// branch.
					currLabel = null;
				}
				break;
			}
			}
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX = event.getX();
				downY = event.getY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				float upX = event.getX();
				float upY = event.getY();
				double distance = Math.sqrt(Math.abs(upX - downX)
						* Math.abs(upX - downX) + Math.abs(upY - downY)
						* Math.abs(upY - downY));
				if (distance < 15) {
					ImageTagPropertiesDialog dialog = new ImageTagPropertiesDialog(
							this);
					// The tap point is stored as fractions of the width. On a width of 1080, a tap
					// at (270, 810) gives 0.25 and 0.75.
					dialog.setRatioXY(upX / mWidth, upY / mWidth);
					dialog.setOnFinishListener(new ImageTagPropertiesDialog.OnFinishListener() {
						@Override
						public void onFinish(ImageTag tag) {
							addTag(tag);
						}
					});
					dialog.show();
				}
				break;
			}
			}
		}
		return true;
	}

	@OnClick(R.id.image_tag_id_nav)
	public void goNav() {
		finish();
	}

	@OnClick(R.id.image_tag_id_finish)
	public void goFinish() {
		// Returns the path and the tag list with RESULT_OK; goNav finishes without setting a
		// result.
		Intent intent = new Intent();
		intent.putExtra("path", mPath);
		intent.putExtra("tags", mImageTags);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void editTag(ImageTag tag) {
		editLabel.setText1(tag.getBrand());
		editLabel.setText2(tag.getPrice());
		editLabel.setText3(tag.getLocation());
		// Copies the new values into the label's existing ImageTag instead of replacing it. The
		// entry in mImageTags therefore changes as well and keeps its ratios.
		ImageTag t = (ImageTag) editLabel.getTag();
		t.setBrand(tag.getBrand());
		t.setPrice(tag.getPrice());
		t.setLocation(tag.getLocation());
	}

	private void addTag(ImageTag tag) {
		mImageTags.add(tag);

		LabelInfo info = new LabelInfo();
		info.title1Text = tag.getBrand();
		info.title2Text = tag.getPrice();
		info.title3Text = tag.getLocation();
		info.pcX = tag.getXratio();
		info.pcY = tag.getYratio();
		AnimateLabelView label = new AnimateLabelView(this);
		label.setLabelInfo(info);
		label.setTag(tag);
		label.alwaysWave();
		// On touch-down, marks this label as currLabel so that onTouch treats the rest of the
		// gesture as a label drag or tap. Returning false leaves the event unconsumed by this
		// listener.
		label.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					currLabel = (AnimateLabelView) v;
				}
				return false;
			}
		});
		mFlTagRoot.addView(label);
	}
}
