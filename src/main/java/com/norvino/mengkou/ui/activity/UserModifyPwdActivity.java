/*
 * Lets the user change the password: three inputs are checked in order, old password, new
 * password, confirmation, and the first failing check shows a toast, focuses its field and stops.
 * When all checks pass, the old and new passwords are sent as MD5 hashes through modifyPwd, with a
 * waiting dialog shown around the request. initViews also moves the finish button on every global
 * layout so that it sits relative to the visible window frame.
 */
package com.norvino.mengkou.ui.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilDevice;
import com.torbeno.android.agm.lib.base.utils.UtilMD5;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.utils.UtilOuer;

/**
 * 修改密码页面
 */
public class UserModifyPwdActivity extends BaseTopActivity {

    @Bind(R.id.pwd_id_oldpwd)
    EditText mEtOldPasswd;

    @Bind(R.id.pwd_id_pwd)
    EditText mEtPasswd;

    @Bind(R.id.pwd_id_confirm_pwd)
    EditText mEtConfirmPwd;

    @Bind(R.id.pwd_id_finish)
    Button mBtnFinish;

    @Override
    protected void initTop() {
        setTitle(R.string.user_modify_pwd);
        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user_modify_pwd);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        final int width = UtilDevice.getDevice(this).getWidth();
        // 56 density-independent pixels converted to pixels, e.g. 112 at density 2.0.
        final int height = (int) (56 * UtilDevice.getDevice(this).getDensity());

        mBtnFinish.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();

                mBtnFinish.getWindowVisibleDisplayFrame(rect);
                // Places the button full width in the band one to two heights above the bottom of
                // the visible frame; e.g. a visible height of 1800 and height 112 give top 1576
                // and bottom 1688. Running on each layout moves it again when the visible frame
                // changes size.
                mBtnFinish.layout(0, rect.bottom - rect.top - height * 2, width, rect.bottom - rect.top - height);
            }
        });
    }

    @OnClick(R.id.pwd_id_finish)
    public void next() {
        modifyPwd();
    }

    /**
     * 修改密码
     */
    private void modifyPwd() {
        String oldPwd = mEtOldPasswd.getText().toString().trim();
        String passwd = mEtPasswd.getText().toString().trim();
        String confirmPwd = mEtConfirmPwd.getText().toString().trim();
        if (UtilString.isBlank(oldPwd)) {
            UtilOuer.toast(this, R.string.user_modify_pwd_old_empty);
            mEtOldPasswd.requestFocus();
            return;
        }
        // Lengths are counted after trimming and must be 6 to 16 characters, so 5 or 17 fails.
        if (oldPwd.length() < 6 || oldPwd.length() > 16) {
            UtilOuer.toast(this, R.string.user_modify_pwd_old_error);
            mEtOldPasswd.requestFocus();
            return;
        }
        if (UtilString.isBlank(passwd)) {
            UtilOuer.toast(this, R.string.user_modify_pwd_new_empty);
            mEtPasswd.requestFocus();
            return;
        }
        if (passwd.length() < 6 || passwd.length() > 16) {
            UtilOuer.toast(this, R.string.user_modify_pwd_new_error);
            mEtPasswd.requestFocus();
            return;
        }
        // The confirmation gets only a blank check and an equality check; being equal to a valid
        // new password implies the same length.
        if (UtilString.isBlank(confirmPwd)) {
            UtilOuer.toast(this, R.string.user_modify_pwd_confirm_empty);
            mEtConfirmPwd.requestFocus();
            return;
        }

        if (!passwd.equals(confirmPwd)) {
            UtilOuer.toast(this, R.string.user_modify_pwd_confirm_error);
            mEtConfirmPwd.requestFocus();
            return;
        }

        // Only the two hashes are sent; the confirmation text is used solely for the local
        // comparison.
        AgnettyFuture future = OuerApplication.mOuerFuture.modifyPwd(UtilMD5.getStringMD5(oldPwd), UtilMD5.getStringMD5(passwd), new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setWaitingDialog(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setWaitingDialog(false);

                // Any completion shows the success toast and closes the page; failures arrive
                // through onException instead.
                UtilOuer.toast(UserModifyPwdActivity.this, R.string.user_forget_pwd_success);
                finish();
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                setWaitingDialog(false);

                UtilOuer.showExceptionToast(UserModifyPwdActivity.this, result, R.string.user_modify_pwd_failure);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setWaitingDialog(false);
            }
        });
        attachDestroyFutures(future);
    }
}
