/*
 * Gives each fragment a REST service, event-bus registration for its lifetime, a paging cursor
 * pair and helpers for the shared title bar. onCreate fetches the service and registers, onDestroy
 * unregisters, onResume resets the cursor and onActivityCreated caches the host activity.
 * Subclasses overriding these must call super first, as the fragments here do.
 */
package com.norvino.mengkou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.activity.FindFriendActivity;
import com.norvino.mengkou.activity.SettingActivity;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.repositoty.MengKouService;
import com.norvino.mengkou.repositoty.RestClient;

public class BaseFragment extends Fragment {
    /**
     * Null until onActivityCreated runs, so code using it must run after that point.
     */
    protected Activity mParentActivity;
    protected MengKouService mService;
    /**
     * Upper paging cursor, starting at Integer.MAX_VALUE (2147483647); subclasses replace it with
     * the last loaded sortId after each page.
     */
    protected long mMaxId = 0x7fffffff;
    protected long mMinId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = RestClient.getMengKouService();
        OuerApplication.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OuerApplication.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts paging from the first page, since both cursors return to their
        // start values.
        mMaxId = 0x7fffffff;
        mMinId = 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mParentActivity = getActivity();
    }

    /**
     * Needs the view from onCreateView, as getView() is null before it returns or after the view
     * is destroyed; the layout must contain tv_title_header.
     */
    protected void setTitle(String title) {
        TextView tv = (TextView) getView().findViewById(R.id.tv_title_header);
        tv.setText(title);
    }

    protected void enabelSetting() {
        ImageView imageView = (ImageView) getView().findViewById(R.id.iv_setting_back);
        imageView.setImageResource(R.drawable.shezhi);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mParentActivity, SettingActivity.class));
            }
        });
    }

    protected void enabelFindFriends() {
        ImageView imageView = (ImageView) getView().findViewById(R.id.iv_find_friend);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mParentActivity, FindFriendActivity.class));
            }
        });
    }
}
