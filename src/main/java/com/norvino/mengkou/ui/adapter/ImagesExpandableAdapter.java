/*
 * Shows a two-level expandable list where each group is a Niudan and its children are that group's
 * SKUs, and lets the user tick SKUs and send the ticked groups onward. Rows are recycled through
 * holders kept in each view's tag and filled by ButterKnife. The check state lives on the SKU
 * objects themselves: each child's radio flips its SKU's flag, and the send button under a group's
 * last child scans all of mDatas at click time. Data enters only through addList and clearAll, and
 * both refresh the list.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Niudan;
import com.norvino.mengkou.data.bean.base.NiudanSKU;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.view.RadioButton;
import com.norvino.mengkou.ui.view.StrokeTextView;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.ArrayList;
import java.util.List;

public class ImagesExpandableAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Owned list of groups; every position-based lookup below indexes into it directly.
	 */
	private List<Niudan> mDatas;

	public ImagesExpandableAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = new ArrayList<Niudan>();
	}

	/**
	 * Ids are the positions themselves, so a child id is unique only within its group.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getGroupCount() {
		return UtilList.getCount(mDatas);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// When mDatas is empty this returns 0 without indexing; otherwise it is the size of that
		// group's SKU list as counted by UtilList.
		return UtilList.isNotEmpty(mDatas) ? UtilList.getCount((mDatas.get(groupPosition)).getSku()) : 0;
	}

	@Override
	public Niudan getGroup(int groupPosition) {
		return mDatas.get(groupPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		// A fresh row stores its holder in the tag before binding, so later recycled rows recover
		// the same holder from getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_image_group_item, null);
			holder = new GroupHolder();
			convertView.setTag(holder);
			ButterKnife.bind(holder, convertView);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		final Niudan data = getGroup(groupPosition);
		// The group looks open only when it is expanded and actually has SKUs; an expanded group
		// with an empty SKU list still shows the collapsed look. Both branches set all four views,
		// so a recycled header never keeps the previous group's state.
		if (isExpanded && UtilList.isNotEmpty(data.getSku())) {
			holder.mIvBottom.setVisibility(View.GONE);
			holder.mIvComplete.setVisibility(View.GONE);
			holder.mViewBg.setVisibility(View.VISIBLE);
			holder.mIvState.setBackgroundResource(R.drawable.image_ic_close);
		} else {
			holder.mIvBottom.setVisibility(View.VISIBLE);
			holder.mIvComplete.setVisibility(View.VISIBLE);
			holder.mViewBg.setVisibility(View.GONE);
			holder.mIvState.setBackgroundResource(R.drawable.image_ic_open);
		}
		// getImage() is dereferenced without a check here, so each group is expected to carry an
		// image.
		OuerApplication.mImageLoader.loadCircleImage(holder.mSdvImage, data.getImage().getUrl());
		holder.mStvName.setText(data.getName());
		return convertView;
	}

	@Override
	public NiudanSKU getChild(int groupPosition, int childPosition) {
		return mDatas.get(groupPosition).getSku().get(childPosition);
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_image_child_item, null);
			holder = new ChildHolder();
			convertView.setTag(holder);
			ButterKnife.bind(holder, convertView);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		final NiudanSKU data = getChild(groupPosition, childPosition);
		// The send button is shown only below the last child of a group
		if (childPosition + 1 == getChildrenCount(groupPosition)) {
			holder.mLlSendRoot.setVisibility(View.VISIBLE);
			// The listener reads mDatas only when clicked, so it sees the check flags as they are
			// at that moment, not as they were when the row was drawn.
			holder.mSdvSend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Collect every group that has at least one checked SKU
					ArrayList<Niudan> niudans = new ArrayList<Niudan>();
					for (Niudan niudan : mDatas) {
						List<NiudanSKU> skuList = niudan.getSku();
						if (UtilList.isNotEmpty(skuList)) {
							boolean check = false;
							for (NiudanSKU sku : skuList) {
								if (sku.isCheck()) {
									check = true;
									break;
								}
							}
							if (check) niudans.add(niudan);
						}
					}
					// Whole Niudan objects are passed on, including their unchecked SKUs; with
					// nothing ticked, a toast is shown instead.
					if (UtilList.isNotEmpty(niudans))
						OuerDispatcher.presentOrderActivity(mContext, niudans);
					else
						UtilOuer.toast(mContext, R.string.image_send_empty);
				}
			});
		} else {
			holder.mLlSendRoot.setVisibility(View.GONE);
		}
		// A SKU with a zero count that is not marked sent gets the disabled border and no image;
		// one left by a recycled row is cleared.
		if (data.getCount() == 0 && !data.isSend()) {
			holder.mIvBorder.setBackgroundResource(R.drawable.image_ic_sku_disable);
			holder.mSdvImage.setImageURI(null);
		} else {
			holder.mIvBorder.setBackgroundResource(R.drawable.image_ic_sku_normal);
			OuerApplication.mImageLoader.loadCircleImage(holder.mSdvImage, data.getImage().getUrl());
		}
		holder.mTvName.setText(data.getName());
		// A zero-count SKU hides its radio with INVISIBLE, so the row keeps its layout space.
		if (data.getCount() == 0) {
			holder.mRbRadio.setVisibility(View.INVISIBLE);
		} else {
			// The radio is first synced from the SKU so a recycled row shows this item's state.
			// The click then flips the SKU flag and mirrors it back, keeping the model as the
			// source of truth.
			holder.mRbRadio.setChecked(data.isCheck());
			holder.mRbRadio.setVisibility(View.VISIBLE);
			holder.mRbRadio.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					data.setCheck(!data.isCheck());
					holder.mRbRadio.setChecked(data.isCheck());
				}
			});
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Only a non-empty list is appended and triggers a refresh; new groups go after the existing
	 * ones.
	 */
	public void addList(List<Niudan> items) {
		if (UtilList.isNotEmpty(items)) {
			mDatas.addAll(items);
			notifyDataSetChanged();
		}
	}

	public void clearAll() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Field ids and types must match the group layout; the GroupHolder ViewBinder above assigns
	 * exactly these fields.
	 */
	class GroupHolder {
		@Bind(R.id.image_group_id_bottom)
		ImageView mIvBottom;
		@Bind(R.id.image_group_id_complete)
		ImageView mIvComplete;
		@Bind(R.id.image_group_id_bg)
		View mViewBg;
		@Bind(R.id.image_group_id_image)
		SimpleDraweeView mSdvImage;
		@Bind(R.id.image_group_id_name)
		StrokeTextView mStvName;
		@Bind(R.id.image_group_id_state)
		ImageView mIvState;
	}

	class ChildHolder {
		@Bind(R.id.image_child_id_send_root)
		LinearLayout mLlSendRoot;
		@Bind(R.id.image_child_id_send)
		SimpleDraweeView mSdvSend;
		@Bind(R.id.image_child_id_border)
		ImageView mIvBorder;
		@Bind(R.id.image_child_id_image)
		SimpleDraweeView mSdvImage;
		@Bind(R.id.image_child_id_name)
		TextView mTvName;
		@Bind(R.id.image_child_id_radio)
		RadioButton mRbRadio;
	}
}
