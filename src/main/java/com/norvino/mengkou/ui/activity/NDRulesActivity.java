/*
 * Shows the current user's invitation code on the rules screen and offers two ways into the Niudan
 * screen plus sharing. init builds the share text from the invitation code before initViews binds
 * the views. Each share method then passes that same text, with the app name as title, to the base
 * class's share for Sina, WeChat or QQ.
 */
package com.norvino.mengkou.ui.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.mengkou.R;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.base.BaseRulesActivity;
import com.norvino.mengkou.ui.view.StrokeTextView;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 扭蛋规则
 */
public class NDRulesActivity extends BaseRulesActivity {

    @Bind(R.id.rules_id_code)
    StrokeTextView mStvCode;

    /**
     * Formatted once in init from rules_share_content with the invitation code; it is not rebuilt
     * if the code changes later.
     */
    private String mShareContent;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mShareContent = getString(R.string.rules_share_content, OuerApplication.mUser.getInvitationCode());
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_rules);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        mStvCode.setText(OuerApplication.mUser.getInvitationCode());
    }

    @OnClick(R.id.rules_id_center)
    public void presetCenter(){
        // The two entry points differ only in the int they pass: 0 here and 1 in presentOptions.
        OuerDispatcher.presentNiudanActivity(this, 0);
    }

    @OnClick(R.id.rules_id_start)
    public void presentOptions(){
        OuerDispatcher.presentNiudanActivity(this, 1);
    }

    @OnClick(R.id.rules_id_sina)
    public void shareSina(){
        share(SHARE_MEDIA.SINA, getString(R.string.app_name), mShareContent, "http://www.shareapp.example", "");
    }

    @OnClick(R.id.rules_id_wechat)
    public void shareWechat(){
        share(SHARE_MEDIA.WEIXIN, getString(R.string.app_name), mShareContent, "http://www.shareapp.example", "");
    }

    @OnClick(R.id.rules_id_qq)
    public void shareQQ(){
        share(SHARE_MEDIA.QQ, getString(R.string.app_name), mShareContent, "http://www.shareapp.example", "");
    }
}
