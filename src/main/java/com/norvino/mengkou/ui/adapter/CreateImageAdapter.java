/*
 * Drives a grid of local image paths on the create screen, capped at eight tiles. getCount adds
 * one trailing slot while fewer than eight paths are held, and getView shows an add tile there
 * that calls back into the activity to choose a picture. Every other slot loads its file path.
 * Tapping one opens a delete dialog whose delete button removes that path from the list and
 * refreshes the grid.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.norvino.mengkou.R;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.activity.CreateActivity;
import com.norvino.mengkou.ui.dialog.DeleteDialog;

import java.io.File;

public class CreateImageAdapter extends AbsAdapter<String>
{
	/**
	 * Upper bound on tiles shown; once the list holds this many paths, the add slot disappears.
	 */
	private static final int MAX_IAMGES = 8;
	
	private CreateActivity mActivity;
	
	public CreateImageAdapter(CreateActivity context)
	{
		super(context);
		
		mActivity = context;
	}
	
	
	@Override
	public int getCount() 
	{
		// For example, 3 paths give 4 slots, 7 give 8 and 8 give 8. A list of 10 is also counted
		// as 8, so paths beyond the eighth are never shown.
		int size = UtilList.getCount(mList);
		
		//未满时多出一个加号的位置
		if (size < MAX_IAMGES)
		{
			size++;
		}
		else
		{
			size = MAX_IAMGES;
		}
		
		return size;
	}
	
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) 
	{
        Holder holder;
        if (convertView == null) 
        {
            convertView = mInflater.inflate(R.layout.layout_create_image_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        // data is used only by the image-slot branches below; the add tile does not read it.
        String data = getItem(position);
        
        // The add tile exists only below the cap, so only this branch checks for the last
        // position. At eight paths, every position holds an image.
        if (UtilList.getCount(mList) < MAX_IAMGES)
        {
            //加号为最后图片
        	if (position == getCount() - 1)
	        {
	        	OuerApplication.mImageLoader.loadImage(holder.mSdvImage, "res://" + mActivity.getPackageName() 
	        			+ File.separator + "2130837656");
	        	
	        	// The listener is replaced on every bind, so a recycled image row that becomes the
	        	// add tile stops offering delete.
	        	holder.mSdvImage.setOnClickListener(new View.OnClickListener() 
	            {
	    			
	    			@Override
	    			public void onClick(View v)
	    			{
	    				mActivity.selectPicture();
	    			}
	    		});
	        }
	        else
	        {
	        	UtilLog.d("------------>>>" + data);
	        	
		        OuerApplication.mImageLoader.loadImage(holder.mSdvImage, "file://" + data);
		        final Holder viewHolder = holder;
		        
		        holder.mSdvImage.setOnClickListener(new View.OnClickListener() 
		        {
					
					@Override
					public void onClick(View v)
					{
						final DeleteDialog dialog = new DeleteDialog(mActivity, null);
						dialog.setOnClickListener(new View.OnClickListener() 
						{

							@Override
							public void onClick(View v) 
							{
								if (v.getId() == R.id.delete_id_delete)
								{
									// Removes the index captured at bind time.
									// notifyDataSetChanged then rebinds the rows, so later taps
									// capture the shifted positions.
									mList.remove(position);
									notifyDataSetChanged();
									
									dialog.dismiss();
								}
							}
						});
						
						dialog.showAtLocation(viewHolder.mSdvImage, Gravity.CENTER, 0, 0);
					}
				});
	        }
        }
        else
        {
        	// At the cap there is no add tile, so every position, the last one included, is an
        	// image with the same delete behaviour.
        	OuerApplication.mImageLoader.loadImage(holder.mSdvImage, "file://" + data);
        	final Holder viewHolder = holder;
	        
	        holder.mSdvImage.setOnClickListener(new View.OnClickListener() 
	        {
				
				@Override
				public void onClick(View v)
				{
					final DeleteDialog dialog = new DeleteDialog(mActivity, null);
					dialog.setOnClickListener(new View.OnClickListener() 
					{
						
						@Override
						public void onClick(View v) 
						{
							if (v.getId() == R.id.delete_id_delete)
							{
								mList.remove(position);
								notifyDataSetChanged();
								
								dialog.dismiss();
							}
						}
					});
					
					dialog.showAtLocation(viewHolder.mSdvImage, Gravity.CENTER, 0, 0);
				}
			});
        }
        

        return convertView;
    }

	
	class Holder
    {
		@Bind(R.id.image_id_image)
		SimpleDraweeView mSdvImage;
    }
}
