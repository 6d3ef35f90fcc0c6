/*
 * Shows the current user's invitation code and shares an invitation message carrying it. onCreate
 * reads the code from OuerApplication.mUser, so a user must be set before this screen opens. Each
 * click handler passes share the same link, title and message plus code; only the last argument
 * differs.
 */
package com.norvino.mengkou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.mengkou.R;
import com.norvino.mengkou.system.global.OuerApplication;

public class InviteActivity extends BaseActivity {
    final String mTitle = "萌扣";
    final String mContent = "邀请你加入萌扣——最时尚的二次元社区，邀请码：";
    String mInviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        enableBackButton();
        setTitle("我的邀请码");
        // The code is read once here, and the click handlers reuse this copy.
        mInviteCode = OuerApplication.mUser.getInvitationCode();
        TextView inviteCode = (TextView) findViewById(R.id.tv_invite_code);
        inviteCode.setText(mInviteCode);
    }

    public static void startActivity(Context c) {
        Intent intent = new Intent(c, InviteActivity.class);
        c.startActivity(intent);
    }

    @OnClick(R.id.iv_weibo)
    void onClickWeibo() {
        // The last argument, 1, 2 or 3, is all that tells share which icon was tapped.
        share("http://www.sample-site.example", mTitle, mContent + mInviteCode, true, 1);
    }

    @OnClick(R.id.iv_qq)
    void onClickQQ() {
        share("http://www.sample-site.example", mTitle, mContent + mInviteCode, true, 2);
    }

    @OnClick(R.id.iv_weixin)
    void onClickWeixin() {
        share("http://www.sample-site.example", mTitle, mContent + mInviteCode, true, 3);
    }
}
