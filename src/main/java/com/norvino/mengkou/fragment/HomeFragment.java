/*
 * Drives the home tab: a sign label, an invite button and two tabs that swap a child feed into the
 * container. onCreateView inflates and binds, onViewCreated wires the tabs and simulates a tap on
 * the hot tab so HotFragment shows first, then onActivityCreated asks the server for the sign
 * state. isSign sets the label and mIsSigned, and tapping the label calls sign only while
 * mIsSigned is false.
 */
package com.norvino.mengkou.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.mengkou.R;
import com.norvino.mengkou.activity.InviteActivity;
import com.norvino.mengkou.common.DataObject;
import com.norvino.mengkou.common.Flag;
import com.norvino.mengkou.utils.Tools;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class HomeFragment extends BaseFragment implements View.OnClickListener{
    private LinearLayout ll_home_attention,ll_home_hot;
    private ImageView iv_home_attention,iv_home_hot;

    private FrameLayout mContent;

    /**
     * Set only by a successful isSign or sign response and false until then, so taps made before
     * the status arrives each send a sign request.
     */
    boolean mIsSigned;
    @Bind(R.id.tv_sign)
    TextView mSignTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the host container attaches the returned view.
        View view = inflater.inflate(R.layout.home_fragment, null, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tv_sign)
    void onClickSign() {
        if (mIsSigned) {
            Toast.makeText(mParentActivity, "已经签过到了哦", Toast.LENGTH_SHORT).show();
        } else {
            Call<DataObject<Object>> call = mService.sign(Tools.getUid(mParentActivity));
            call.enqueue(new Callback<DataObject<Object>>() {
                @Override
                public void onResponse(Response<DataObject<Object>> response, Retrofit retrofit) {
                    // Success needs both a usable response and the body's error code equal to the
                    // string 200; any other code, or a network failure, leaves mIsSigned false so
                    // the user can tap again.
                    if (Tools.isResponseOk(response) && "200".equals(response.body().getErrorCode())) {
                        Toast.makeText(mParentActivity, "签到成功", Toast.LENGTH_SHORT).show();
                        mSignTV.setText("已签到");
                        mIsSigned = true;
                    } else {
                        Toast.makeText(mParentActivity, "签到失败", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(mParentActivity, "签到失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @OnClick(R.id.tv_invite)
    void onClickInvite() {
        InviteActivity.startActivity(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super has cached mParentActivity, which getSignStatus passes to Tools.getUid.
        getSignStatus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ll_home_attention = (LinearLayout) view.findViewById(R.id.ll_home_attention);
        ll_home_hot = (LinearLayout) view.findViewById(R.id.ll_home_hot);
        iv_home_attention = (ImageView) view.findViewById(R.id.iv_home_attention);
        iv_home_hot = (ImageView) view.findViewById(R.id.iv_home_hot);
        mContent = (FrameLayout) view.findViewById(R.id.container);
        ll_home_hot.setOnClickListener(this);
        ll_home_attention.setOnClickListener(this);
        // performClick runs onClick for the hot tab, so its indicator shows and HotFragment fills
        // the container before any user input.
        ll_home_hot.performClick();
    }

    void getSignStatus() {

        Call<DataObject<Flag>> call = mService.isSign(Tools.getUid(mParentActivity));
        call.enqueue(new Callback<DataObject<Flag>>() {
            @Override
            public void onResponse(Response<DataObject<Flag>> response, Retrofit retrofit) {
                // Only a response Tools.isResponseOk accepts with the extra true argument updates
                // the label; otherwise, and on network failure, the label keeps its layout text
                // and mIsSigned keeps its last value.
                if (Tools.isResponseOk(response, true)) {
                    if (response.body().getData().getResult()) {
                        mSignTV.setText("已签到");
                        mIsSigned = true;
                    } else {
                        mSignTV.setText("签到");
                        mIsSigned = false;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_attention:
                iv_home_attention.setVisibility(View.VISIBLE);
                iv_home_attention.setImageResource(R.drawable.pitch);
                iv_home_hot.setVisibility(View.INVISIBLE);
                // Each tab tap commits a new child instance that replaces whatever the container
                // held, so switching tabs, or tapping the active one, rebuilds that feed and
                // reloads its data.
                getChildFragmentManager().beginTransaction().replace(R.id.container,new FollowerFragment()).commit();
                break;
            case R.id.ll_home_hot:
                iv_home_hot.setVisibility(View.VISIBLE);
                iv_home_hot.setImageResource(R.drawable.pitch);
                iv_home_attention.setVisibility(View.INVISIBLE);
                getChildFragmentManager().beginTransaction().replace(R.id.container,new HotFragment()).commit();
                break;
            default:

                break;
        }
    }
}
