/*
 * Settings screen that shows the app version and routes each option to another screen, a dialog or
 * an upgrade check. Click handlers are wired by annotation, so they work only after
 * ButterKnife.bind in initViews. upgrade is the only network call: it sends the installed version
 * code, platform and channel, keeps a waiting dialog up while the request runs, and afterwards
 * either reports the app is current or offers an update.
 */
package com.norvino.mengkou.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.UpdateInfo;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.dialog.AppUpdateDialog;
import com.norvino.mengkou.ui.dialog.ClearCacheDialog;
import com.norvino.mengkou.ui.dialog.ExitDialog;
import com.norvino.mengkou.utils.UtilOuer;

public class SettingActivity extends BaseTopActivity {

    @Bind(R.id.setting_id_upgrage_version)
    TextView        mTvVersion;

    @Bind(R.id.setting_sign_out)
    Button          mBtnExit;

    @Bind(R.id.setting_modify_pwd)
    RelativeLayout  mRlMoidfyPwd;

    @Override
    protected void initTop() {
        setTitle(R.string.setting_title);
        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        mTvVersion.setText(getString(R.string.setting_version, OuerApplication.mAppInfo.getVersionName()));

        // The password row is hidden, and a gone view takes no clicks, so its click handler does
        // not fire while it stays hidden.
        mRlMoidfyPwd.setVisibility(View.GONE);
    }

    @OnClick(R.id.setting_modify_pwd)
    protected void modifyPwd(){
        OuerDispatcher.presentUserModifyPwdActivity(this);
    }

    @OnClick(R.id.setting_about)
    protected void about(){
        OuerDispatcher.presentAboutActivity(this);
    }

    @OnClick(R.id.setting_suggestion)
    protected void goFeedback(){
        OuerDispatcher.presentFeedbackActivity(this);
    }

    @OnClick(R.id.setting_clean)
    protected void clean(){
        ClearCacheDialog dialog = new ClearCacheDialog(this);
        dialog.show();
    }

    @OnClick(R.id.setting_upgrade)
    protected void upgrade(){
        AgnettyFuture future = OuerApplication.mOuerFuture
                .checkUpgrade(OuerApplication.mAppInfo.getVersionCode(), "ANDROID", OuerApplication.mAppInfo.getAppChannel(), new OuerFutureListener(this) {
                    @Override
                    public void onStart(AgnettyResult result) {
                        setWaitingDialog(true);
                    }

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);

                        setWaitingDialog(false);

                        UpdateInfo info = (UpdateInfo)result.getAttach();

                        // A null result or an update whose minimum OS version exceeds the device
                        // SDK is treated as no update: with a minimum of 21 on SDK 19 the user
                        // sees the newest-version toast.
                        if(info == null || info.getOsMinVer() > OuerApplication.mAppInfo.getSdk()){
                            UtilOuer.toast(SettingActivity.this, R.string.upgrade_update_newest);
                        }else{
                            // Clears the force-update flag on the server's info before the dialog
                            // reads it.
                            info.setForceUpdate(false);
                            AppUpdateDialog dialog = new AppUpdateDialog(SettingActivity.this, info);

                            dialog.show();
                        }
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);

                        // Only the waiting dialog is closed here; this method shows no toast.
                        setWaitingDialog(false);
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);

                        setWaitingDialog(false);

                        // Errors close the waiting dialog and show the update-failure toast.
                        UtilOuer.toast(SettingActivity.this, R.string.setting_other_update_failure);
                    }
                });

        attachDestroyFutures(future);
    }

    @OnClick(R.id.setting_sign_out)
    protected void signOut(){
        ExitDialog exitDialog = new ExitDialog(this);
        // Sign-out goes through ExitDialog; this method only opens it.
        exitDialog.show();
    }
}
