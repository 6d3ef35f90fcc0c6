/*
 * Shows each Activity as a circular icon whose tap opens a web screen with the activity's url and
 * title. The constructor stores the given list as the inherited mList, and getView recycles rows
 * through a tagged Holder bound by ButterKnife.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Activity;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;

import java.util.List;

public class ProductActivityAdapter extends AbsAdapter<Activity> {

	public ProductActivityAdapter(Context context, List<Activity> datas) {
		super(context);
		// The caller's list reference is stored, not copied, so later changes to that list are
		// what this adapter reads.
		mList = datas;
	}
	
	class Holder {
    	@Bind(R.id.image_id_image)
        SimpleDraweeView mSdvImage;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.layout_common_image_item, null);
			holder = new Holder();
			convertView.setTag(holder);
			
			ButterKnife.bind(holder, convertView);
		} else {
			holder = (Holder)convertView.getTag();
		}
		
		final Activity data = getItem(position);
		
		OuerApplication.mImageLoader.loadCircleImage(holder.mSdvImage, data.getIcon());
        // The listener is set on each call so a recycled row opens the current item's url rather
        // than the one it first showed.
        holder.mSdvImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OuerDispatcher.presentWebActivity(mContext, data.getUrl(),
						data.getTitle());
			}
		});
		
		return convertView;
	}
}
