/*
 * Renders product tiles for the horizontal strip inside discovery rows. getView reuses the tagged
 * Holder and loads the product's first image. It then toggles the new badge and writes the title
 * and both prices through the shared price string, striking through the market price.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.utils.UtilOuer;

public class DiscoveryProductAdapter extends AbsAdapter<Product>
{
	public DiscoveryProductAdapter(Context context)
	{
		super(context);
	}
	
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
	{
        Holder holder;
        if (convertView == null) 
        {
            convertView = mInflater.inflate(R.layout.layout_discovery_product_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }
        
        final Product data = getItem(position);
        
        // Only the first image is shown, so every product needs at least one entry in its image
        // array.
        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, data.getImageArray().get(0).getUrl());
        
    	// Visibility is set in both cases because a recycled tile may still show the badge from
    	// its previous product.
    	if (data.isNew())
        {
        	holder.mIvNew.setVisibility(View.VISIBLE);
        }
        else
        {
        	holder.mIvNew.setVisibility(View.GONE);
        }
    	
    	holder.mTvTitle.setText(data.getTitle());
    	holder.mTvPrice.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getPrice())));
    	holder.mTvMarketPrice.setText(mContext.getString(R.string.common_price, UtilOuer.formatPrice(data.getMarketPrice())));
    	// setFlags replaces every paint flag with strike-through alone, and setAntiAlias then adds
    	// anti-aliasing back, so these two calls must stay in this order.
    	holder.mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    	holder.mTvMarketPrice.getPaint().setAntiAlias(true);

        return convertView;
    }

	
	class Holder
    {
		@Bind(R.id.product_id_image)
		SimpleDraweeView mSdvImage;
		
		@Bind(R.id.product_id_new)
		ImageView mIvNew;
		
		@Bind(R.id.product_id_title)
		TextView mTvTitle;
		
		@Bind(R.id.product_id_price)
		TextView mTvPrice;
		
		@Bind(R.id.product_id_market_price)
		TextView mTvMarketPrice;
    }
}
