/*
 * Renders a list of users as rows with an avatar, a nickname, a formatted creation date and a
 * follow toggle. getView reuses the Holder tagged on a recycled row, then rebinds every view and
 * listener to the user at that position. Tapping the avatar opens that user's page. Tapping the
 * follow button flips the user's interest flag, redraws the button, moves the global user's follow
 * count by one, starts a follow request registered with the activity and broadcasts the change.
 */
package com.norvino.mengkou.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.ui.base.BaseActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.view.AvatarSimpleDraweeView;
import com.norvino.mengkou.ui.view.FollowButton;
import com.norvino.mengkou.utils.UtilOuer;

public class CommonFollowAdapter extends AbsAdapter<User>
{
	/**
	 * Kept as a BaseActivity rather than a plain Context because the follow click calls
	 * attachDestroyFutures on it.
	 */
	private BaseActivity mActivity;

	public CommonFollowAdapter(BaseActivity context)
	{
		super(context);
		mActivity = context;
	}
	
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
	{
        Holder holder;
        if (convertView == null) 
        {
            convertView = mInflater.inflate(R.layout.layout_common_follow_item, null);
            holder = new Holder();
            convertView.setTag(holder);
            // The holder is tagged and bound only when a row is first inflated; a recycled row
            // gets it back from the tag, so tagging and binding must stay together.
            ButterKnife.bind(holder, convertView);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }
        
        final User data = getItem(position);
        
        holder.mLlRoot.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v)
			{
			}
		});
        
        holder.mSdvAvatar.loadAvatar(data.getAvatarUrl(), data.getLevel());
        
        holder.mSdvAvatar.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				OuerDispatcher.presentUserActivity(mContext, data.getUserId(), data.getNick());
			}
		});
        
        holder.mTvName.setText(data.getNick());
        
        holder.mTvTime.setText(UtilOuer.getFormatDate(mContext, data.getCreatedAt(), "yy-M-d"));
        
        holder.mFbFollow.follow(data.getInterested());
        
        // Listeners are replaced on every bind, and each one captures this final holder and the
        // current position's user. A recycled row therefore never acts on its previous user.
        final Holder viewHolder = holder;
        
        holder.mFbFollow.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				// The model is flipped first so that the button, the count change, the request and
				// the broadcast all read the same new value.
				data.setInterested(!data.getInterested());
				
				viewHolder.mFbFollow.follow(data.getInterested());
				
				if (data.getInterested())
				{
					// The global count changes at once, before the follow request below is even
					// issued; following adds one and unfollowing subtracts one.
					OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() + 1);
				}
				else
				{
					OuerApplication.mUser.setFollowCount(OuerApplication.mUser.getFollowCount() - 1);
				}
				
				AgnettyFuture future = OuerApplication.mOuerFuture.follow(OuerApplication.mUser.getUserId(), data.getUserId(), 
						data.getInterested(), null);
        		mActivity.attachDestroyFutures(future);
        		
        		OuerDispatcher.sendFollowBroadcast(mActivity, data.getUserId(), data.getInterested());
			}
		});

        return convertView;
    }

	
	/**
	 * Per-row view cache. Its fields are assigned by the matching ViewBinder from the same
	 * package, so they cannot be private.
	 */
	class Holder
    {
		@Bind(R.id.follow_id_root)
		LinearLayout mLlRoot;
		
		@Bind(R.id.follow_id_avatar)
		AvatarSimpleDraweeView mSdvAvatar;
		
		@Bind(R.id.follow_id_name)
		TextView mTvName;
		
		@Bind(R.id.follow_id_time)
		TextView mTvTime;
		
		@Bind(R.id.follow_id_btn)
		FollowButton mFbFollow;
    }
}
