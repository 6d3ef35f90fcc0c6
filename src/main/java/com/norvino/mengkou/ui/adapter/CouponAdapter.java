/*
 * Renders coupons as rows, styled by whether each coupon is still before its end time. The
 * constructor resolves three colours once. getView reuses the row's tagged Holder, checks
 * isEffective against the current clock, and then sets the background, symbol, amount, name and
 * description in one of two complete styles. Both branches set every view, so a recycled row never
 * keeps the styling of its previous coupon.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Coupon;

public class CouponAdapter extends AbsAdapter<Coupon>
{
	/**
	 * Resolved once in the constructor rather than on each getView. The primary colour styles
	 * active coupons, and the two grays style expired ones.
	 */
	private int mRedColor;
	private int mSecondaryGrayColor;
	private int mHintGrayColor;
	
	public CouponAdapter(Context context)
	{
		super(context);
		
		mRedColor = ContextCompat.getColor(context, R.color.res_color_primary);
		mSecondaryGrayColor = ContextCompat.getColor(context, R.color.res_color_black_secondary_text);
		mHintGrayColor = ContextCompat.getColor(context, R.color.res_color_black_hint_text);
	}
	
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
	{
        Holder holder;
        if (convertView == null) 
        {
            convertView = mInflater.inflate(R.layout.layout_coupon_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        Coupon data = getItem(position);
        
        if (isEffective(data))
        {
        	holder.mLlRoot.setBackgroundResource(R.drawable.coupon_bg_effective);
        	holder.mIvSymbol.setImageResource(R.drawable.coupon_ic_symbol_effective);
        	// The cast to int drops any fraction, so an amount of 12.9 shows as 12.
        	holder.mTvAmount.setText(String.valueOf((int) data.getAmount()));
        	holder.mTvAmount.setTextColor(mRedColor);
        	holder.mTvName.setText(data.getName());
        	holder.mTvName.setTextColor(mRedColor);
        	holder.mTvName.setBackgroundResource(R.drawable.common_bg_red_line_btn_normal);
        	holder.mIvEffective.setVisibility(View.GONE);
        	// Both branches pass the fixed arguments 11 and 22 to the description format, not
        	// values read from the coupon.
        	holder.mTvDesc.setText(mContext.getString(R.string.coupon_desc, 11, 22));
        }
        else
        {
        	holder.mLlRoot.setBackgroundResource(R.drawable.coupon_bg_uneffective);
        	holder.mIvSymbol.setImageResource(R.drawable.coupon_ic_symbol_uneffective);
        	holder.mTvAmount.setText(String.valueOf((int) data.getAmount()));
        	holder.mTvAmount.setTextColor(mSecondaryGrayColor);
        	holder.mTvName.setText(data.getName());
        	holder.mTvName.setTextColor(mHintGrayColor);
        	holder.mTvName.setBackgroundResource(R.drawable.common_bg_gray_line_btn_normal);
        	holder.mIvEffective.setVisibility(View.VISIBLE);
        	holder.mTvDesc.setText(mContext.getString(R.string.coupon_desc, 11, 22));
        }

        return convertView;
    }

	
	private boolean isEffective(Coupon data)
	{
		// Active means strictly before the end time in epoch milliseconds. With an end time of
		// 1000, a clock reading of 999 gives true and a reading of 1000 gives false.
		return (System.currentTimeMillis() < data.getEndTime());
	}
	
	
	class Holder
    {
		@Bind(R.id.coupon_id_bg)
		LinearLayout mLlRoot;
		
		@Bind(R.id.coupon_id_symbol)
		ImageView mIvSymbol;
		
		@Bind(R.id.coupon_id_amount)
		TextView mTvAmount;
		
		@Bind(R.id.coupon_id_name)
		TextView mTvName;
		
		@Bind(R.id.coupon_id_uneffective)
		ImageView mIvEffective;
		
		@Bind(R.id.coupon_id_desc)
		TextView mTvDesc;
    }
}
