/*
 * Builds the message screen in code: a ViewPager whose pages come from MessageAdapter, with a
 * PagerTabStrip drawn as a decor child along its top.
 */
package com.norvino.mengkou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvino.mengkou.R;
import com.norvino.mengkou.adapter.MessageAdapter;

/**
 * 消息 tab: the five message lists in a pager under their titles.
 */
public class MessageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(getActivity());
        // A fixed id lets the pager's fragments be found again when state is restored.
        pager.setId(R.id.viewpager);
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        pager.addView(new PagerTabStrip(getActivity()), params);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pager.setAdapter(new MessageAdapter(getChildFragmentManager()));
        return pager;
    }
}
