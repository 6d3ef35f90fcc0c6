/*
 * Backs a five-page pager for the message screen. Each page is a fragment built once in the
 * constructor and kept for the adapter's lifetime. getItem, getCount and getPageTitle all index
 * the parallel fragments list and titles array by page position.
 */
package com.norvino.mengkou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norvino.mengkou.fragment.MessageTab1;
import com.norvino.mengkou.fragment.MessageTab2;
import com.norvino.mengkou.fragment.MessageTab3;
import com.norvino.mengkou.fragment.MessageTab4;
import com.norvino.mengkou.fragment.MessageTab5;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends FragmentPagerAdapter 
{
	
	/**
	 * Tab order must match the order in which the constructor adds fragments, and getCount reads
	 * this array's length, so both must hold five entries.
	 */
	String[] titles = {"通知", "被解扣求", "赞与评论", "新粉丝", "私信"};
	List<Fragment> fragments = new ArrayList<Fragment>();
    
	
	public MessageAdapter(FragmentManager fm) 
	{ 
        super(fm); 
        fragments.add(new MessageTab1());
        fragments.add(new MessageTab2());
        fragments.add(new MessageTab3());
        fragments.add(new MessageTab4());
        fragments.add(new MessageTab5());
        // Every page starts out marked as not visible to the user.
        fragments.get(0).setUserVisibleHint(false);
        fragments.get(1).setUserVisibleHint(false);
        fragments.get(2).setUserVisibleHint(false);
        fragments.get(3).setUserVisibleHint(false);
        fragments.get(4).setUserVisibleHint(false);
    }

    
	@Override 
    public Fragment getItem(int i) 
    {
		return fragments.get(i);
    }

    
	@Override 
    public int getCount() 
    {
        return titles.length;
    }

    
	@Override 
    public CharSequence getPageTitle(int i) 
    {
        return titles[i];
    }

}
