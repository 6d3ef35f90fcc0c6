/*
 * Renders discovery entries, each a banner image above a horizontal strip of that entry's
 * products. A newly inflated row gets one nested product adapter attached to its strip. Recycled
 * rows reuse that adapter and only swap in the current entry's goods. Tapping a product opens its
 * detail page by id.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Discovery;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.view.HorizontalListView;

public class DiscoveryAdapter extends AbsAdapter<Discovery>
{
	public DiscoveryAdapter(Context context)
	{
		super(context);
	}
	
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
	{
        Holder holder;
        if (convertView == null) 
        {
            convertView = mInflater.inflate(R.layout.layout_discovery_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
            // The nested adapter is created and attached once per row view, so scrolling only
            // replaces its list instead of rebuilding the strip.
            holder.mAdapter = new DiscoveryProductAdapter(mContext);
            holder.mHlvList.setAdapter(holder.mAdapter);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }
        
        final Discovery data = getItem(position);
        
        Image tmpImage = data.getImage();
        
        if (tmpImage.getHeight() != 0 && tmpImage.getWidth() != 0)
        {
        	// Multiplying by 1.0f forces float division, so a 600x400 image yields 1.5 instead of
        	// 1. The zero check above skips sizes that would give a ratio of 0 or infinity, and in
        	// that case a recycled row keeps its previous ratio.
        	holder.mSdvImage.setAspectRatio(1.0f * tmpImage.getWidth() / tmpImage.getHeight());
        }
        
        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, tmpImage.getUrl());
        
        holder.mAdapter.setList(data.getGoods());
        
        holder.mHlvList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The inner position indexes the entry's goods, the same list handed to the nested
				// adapter, so the two stay in step.
				String pid = data.getGoods().get(position).getId();
				
				OuerDispatcher.presentProductDetailActivity(mContext, pid);
			}
		});

        return convertView;
    }

	
	class Holder
    {
		@Bind(R.id.discovery_id_image)
		SimpleDraweeView mSdvImage;
		
		@Bind(R.id.discovery_id_list)
		HorizontalListView mHlvList;
		
		DiscoveryProductAdapter mAdapter;
    }
}
