/*
 * Shows the signed-in user's profile (avatar, nickname, location, sex, age) from
 * OuerApplication.mUser in an editable form and saves changes to the server. initViews binds the
 * views, fills them, starts a location lookup when no location is stored, and asks the server
 * whether the invitation-code row should be shown. The save menu item runs commit, which validates
 * the age and copies the inputs into fields. It then either uploads the cropped avatar first and
 * calls userModify from the upload's completion, or calls userModify directly. Those fields are
 * the state that userModify reads later.
 */
package com.norvino.mengkou.ui.activity;

import android.net.Uri;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.MenuTxt;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.Invitation;
import com.norvino.mengkou.data.bean.req.UserModifyReq;
import com.norvino.mengkou.data.enums.EFileBelong;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.base.BaseSelectImageActivity;
import com.norvino.mengkou.ui.dialog.SexDialog;
import com.norvino.mengkou.utils.UtilOuer;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户修改页面
 */
public class UserModifyActivity extends BaseSelectImageActivity {

    @Bind(R.id.user_id_avatar)
    SimpleDraweeView mSdvAvatar;

    @Bind(R.id.user_id_nick)
    EditText mEtNick;

    @Bind(R.id.user_id_address)
    EditText mEtAddress;

    @Bind(R.id.user_id_sex)
    TextView mTvSex;

    @Bind(R.id.user_id_age)
    EditText mEtAge;

    @Bind(R.id.user_id_code_root)
    LinearLayout mLlCodeRoot;

    @Bind(R.id.user_id_code)
    EditText mEtCode;


    /**
     * Local file path of the cropped avatar, set by onPhotoCropped; a non-blank value makes commit
     * upload the image before saving and stops userModify's start callback from opening the
     * waiting dialog a second time.
     */
    private String mPath;

    /**
     * Filled from the form by commit and read by userModify when it builds the request.
     */
    private String mNick;
    private String mCode;
    private String mAddr;
    private int mAge;
    private int mSex;
    /**
     * Set only from a successful upload result, so they stay null until an avatar has been
     * uploaded.
     */
    private String mAvatarKey;
    private String mAvatar;

    private SexDialog mSexDialog;

    @Override
    protected void initTop() {
        setTitle(R.string.user_modify_title);
        setNavigation(R.drawable.common_ic_left_nav);

        MenuTxt txt = new MenuTxt.MenuTxtBuilder(this)
                .setTitle(R.string.common_save)
                .setListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        commit();
                        // Returning false leaves the menu click unconsumed after the save has been
                        // started.
                        return false;
                    }
                })
                .build();

        addMenu(txt);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user_modify);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        /**
         * 显示头像
         */
        OuerApplication.mImageLoader.loadAvatar(mSdvAvatar, OuerApplication.mUser.getAvatarUrl());

        /**
         * 显示昵称
         */
        mEtNick.setText(OuerApplication.mUser.getNick());

        /**
         * 显示地址
         */
        mEtAddress.setText(OuerApplication.mUser.getLocation());
        // A blank stored location starts a one-off location lookup that may fill the address field
        // later.
        if (UtilString.isBlank(OuerApplication.mUser.getLocation())) {
            location();
        }

        /**
         * 显示性别
         */
        if (OuerApplication.mUser.getSex() == 1) {
            mTvSex.setText(R.string.user_modify_sex_male);
        } else {
            mTvSex.setText(R.string.user_modify_sex_female);
        }

        /**
         * 显示年龄
         */
        mEtAge.setText(String.valueOf(OuerApplication.mUser.getAge()));

        // The invitation-code row starts hidden and is shown only if isInvitation's reply carries
        // a blank result.
        mLlCodeRoot.setVisibility(View.GONE);

        isInvitation();
    }

    @OnClick(R.id.user_id_avatar)
    public void selectPicture() {
        selectPicture(mSdvAvatar);
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        super.onPhotoCropped(uri);
        if (null != uri) {
            String url = uri.toString();
            mPath = url.replace("file://", "");
            OuerApplication.mImageLoader.loadAvatar(mSdvAvatar, url);
        }
    }

    @OnClick(R.id.user_id_sex)
    public void choiceSex() {
        // The dialog is created once and reused; its listener maps the male button to the male
        // label and every other click to female, then dismisses the dialog.
        if (null == mSexDialog) {
            mSexDialog = new SexDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.sex_id_male) {
                        mTvSex.setText(R.string.user_modify_sex_male);
                    } else {
                        mTvSex.setText(R.string.user_modify_sex_female);
                    }

                    mSexDialog.dismiss();
                }
            });
        }

        mSexDialog.showAtLocation(mTvSex, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.user_id_order_addr)
    public void addOrderAddr() {
        OuerDispatcher.presentAddressManagerActivity(this);
    }

    /**
     * 提交资料
     */
    private void commit() {
        mNick = mEtNick.getText().toString().trim();
        mAddr = mEtAddress.getText().toString().trim();

        mSex = 2;
        // Sex is read back from the displayed label rather than kept separately: only the exact
        // male label gives 1, anything else gives 2.
        if (mTvSex.getText().equals(getString(R.string.user_modify_sex_male))) {
            mSex = 1;
        } else {
            mSex = 2;
        }

        // 年龄为空或非数字时按无效年龄处理
        try {
            // A value too large for an int also throws here and falls back to 0.
            mAge = Integer.valueOf(mEtAge.getText().toString().trim());
        } catch (NumberFormatException e) {
            mAge = 0;
        }
        // Valid ages run from 1 to 100 inclusive; e.g. 0 from the fallback or 101 stops the save
        // with focus on the age field before any request is sent.
        if (mAge <= 0 || mAge > 100) {
            mEtAge.requestFocus();
            UtilOuer.toast(this, R.string.user_modify_age_error);
            return;
        }

        mCode = mEtCode.getText().toString().trim();

        // With a new avatar the save takes two requests, upload then userModify; otherwise the
        // profile request runs alone.
        if (UtilString.isNotBlank(mPath)) {
            uploadAvatar();
        } else {
            userModify();
        }
    }

    private void uploadAvatar() {
        List<String> files = new ArrayList<String>();
        files.add(mPath);
        // Only the single cropped file is uploaded; the waiting dialog opened in onStart is left
        // open on success so the following userModify request runs under it.
        AgnettyFuture future = OuerApplication.mOuerFuture.uploadImages(files, EFileBelong.PRODUCT, new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                setWaitingDialog(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);

                List<Image> images = (List<Image>) result.getAttach();
                // If the upload returns no images, mAvatarKey and mAvatar keep their earlier
                // values and the profile is still saved without a new avatar.
                if (UtilList.isNotEmpty(images)) {
                    Image image = images.get(0);
                    mAvatarKey = image.getKey();
                    mAvatar = image.getUrl();
                }
                userModify();
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                // On upload failure userModify is never called, so none of the form is saved.
                setWaitingDialog(false);
                UtilOuer.showExceptionToast(UserModifyActivity.this, result, R.string.user_modify_save_failure);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setWaitingDialog(false);
            }
        });
        attachDestroyFutures(future);
    }

    /**
     * Builds the request from the fields commit filled, so it must run after commit; the avatar
     * key is set only when present, while the avatar URL is always set, possibly to null.
     */
    private void userModify() {
        UserModifyReq req = new UserModifyReq();
        req.setUid(OuerApplication.mUser.getUserId());
        req.setNick(mNick);
        req.setAge(mAge);
        if (UtilString.isNotBlank(mAvatarKey)) {
            req.setAvatarKey(mAvatarKey);
        }
        req.setLocation(mAddr);
        req.setSex(mSex);
        req.setAvatar(mAvatar);
        // The device id is sent only together with a non-blank invitation code.
        if (UtilString.isNotBlank(mCode)) {
            req.setMachineCode(OuerApplication.mAppInfo.getDeviceId());
            req.setInvitationCode(mCode);
        }

        AgnettyFuture future = OuerApplication.mOuerFuture.userModify(req, new OuerFutureListener(this) {
            @Override
            public void onStart(AgnettyResult result) {
                super.onStart(result);
                // Opens the waiting dialog only when no upload came first, since uploadAvatar has
                // already opened it in that case.
                if (UtilString.isBlank(mPath)) {
                    setWaitingDialog(true);
                }
            }

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                setWaitingDialog(false);

                // The attached Boolean decides the outcome: true shows a toast and closes the
                // page, false shows the failure message built from the result.
                Boolean flag = (Boolean) result.getAttach();
                if (flag) {
                    UtilOuer.toast(mContext, R.string.user_modify_save_success);
                    finish();
                } else {
                    UtilOuer.showExceptionToast(UserModifyActivity.this, result, R.string.user_modify_save_failure);
                }
            }

            @Override
            public void onException(AgnettyResult result) {
                super.onException(result);
                setWaitingDialog(false);
                UtilOuer.showExceptionToast(UserModifyActivity.this, result, R.string.user_modify_save_failure);
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                super.onNetUnavaiable(result);
                setWaitingDialog(false);
            }
        });
        attachDestroyFutures(future);
    }

    private void location() {
        // A new client is made on each call; the listener stops it after its first callback,
        // whether or not an address was found.
        final LocationClient locationClient = new LocationClient(this);

        BDLocationListener locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Address address = bdLocation.getAddress();
                // The location is written only when both city and street are non-blank, joined as
                // city-street, e.g. city "A" and street "B" give "A-B", and it updates both the
                // in-memory user and the address field.
                if (UtilString.isNotBlank(address.city) && UtilString.isNotBlank(address.street)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(address.city).append("-").append(address.street);

                    String location = builder.toString();
                    OuerApplication.mUser.setLocation(location);
                    mEtAddress.setText(location);
                }
                locationClient.stop();
            }
        };
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        // Address lookup is turned on because the listener reads bdLocation.getAddress.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Sends the user id and device id to the server; a blank result in the reply shows the
     * invitation-code row and any other result hides it.
     */
    private void isInvitation() {
        AgnettyFuture future = OuerApplication.mOuerFuture.isInvition(OuerApplication.mUser.getUserId(), OuerApplication.mAppInfo.getDeviceId(), new OuerFutureListener(this) {
            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                Invitation flag = (Invitation) result.getAttach();

                if (UtilString.isBlank(flag.getResult())) {
                    mLlCodeRoot.setVisibility(View.VISIBLE);
                } else {
                    mLlCodeRoot.setVisibility(View.GONE);
                }
            }
        });
        attachDestroyFutures(future);
    }
}
