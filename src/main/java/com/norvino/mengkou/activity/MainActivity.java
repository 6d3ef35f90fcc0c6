/*
 * If a uid is already stored, this goes straight to the home page without showing the login
 * layout. Otherwise it shows the form with the close, forgot and login_id_wx rows hidden. Login
 * checks the trimmed phone and password, sends the phone with an MD5 of the password, and on
 * success stores the uid and fills the application-wide user. It then opens the home page and
 * finishes. Register opens RegisterActivity.
 */
package com.norvino.mengkou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norvino.mengkou.R;
import com.norvino.mengkou.common.DataObject;
import com.norvino.mengkou.common.Type;
import com.norvino.mengkou.common.UserInfo;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.utils.Tools;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Sign-in by phone and password; the uid goes into the "Login" preferences and the home page opens.
 * A stored uid opens the home page at once.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    EditText mPhoneET;
    EditText mPasswordET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It returns before setContentView, so the form fields stay null. startHome finishes this
        // activity, so nothing reads them.
        if (!TextUtils.isEmpty(Tools.getUid(this))) {
            startHome();
            return;
        }
        setContentView(R.layout.activity_login);
        mPhoneET = (EditText) findViewById(R.id.login_id_phone);
        mPasswordET = (EditText) findViewById(R.id.login_id_passwd);
        findViewById(R.id.login_id_close).setVisibility(View.GONE);
        findViewById(R.id.login_id_forgot).setVisibility(View.GONE);
        ((View) findViewById(R.id.login_id_wx).getParent()).setVisibility(View.GONE);
        findViewById(R.id.login_id_login).setOnClickListener(this);
        findViewById(R.id.login_id_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_id_login:
                login();
                break;
            case R.id.login_id_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    void login() {
        String phone = mPhoneET.getText().toString().trim();
        String password = mPasswordET.getText().toString().trim();
        // Both fields are checked after trimming, so input of only spaces counts as empty and no
        // request is sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the MD5 of the password goes out. The trailing nulls leave the call's remaining
        // parameters empty.
        Call<DataObject<UserInfo>> call = mService.login(Type.LOGIN_PHONE, phone, Tools.md5(password),
                null, null, null, null, null);
        call.enqueue(new Callback<DataObject<UserInfo>>() {
            @Override
            public void onResponse(Response<DataObject<UserInfo>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response, true)) {
                    UserInfo info = response.body().getData();
                    // commit() writes synchronously, so the uid is on disk before the home page
                    // opens.
                    getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                            .putString("uid", info.getId()).commit();
                    // the screens that read the application's user (invite code) see this one
                    User user = new User();
                    user.setUserId(info.getId());
                    user.setNick(info.getNick());
                    user.setAvatarUrl(info.getAvatarUrl());
                    user.setInvitationCode(info.getInvitationCode());
                    OuerApplication.mUser = user;
                    startHome();
                } else {
                    // body() can be null for an error response, so the message falls back to a
                    // fixed text.
                    Toast.makeText(getApplicationContext(), response.body() != null
                            ? response.body().getMoreInfo() : "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    void startHome() {
        startActivity(new Intent(this, HomePageActivity.class));
        // Finishing removes the login screen from the back stack, so Back from the home page does
        // not return here.
        finish();
    }
}
