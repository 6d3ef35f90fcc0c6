/*
 * Registration screen: the user types a phone number, asks for an SMS code, then enters the code
 * and a password and submits. onCreate finds the views and sends all three clicks through onClick,
 * which chooses between going back, requesting a code and registering. Both requests go through
 * mService, which comes from BaseActivity. They run asynchronously, and each result is shown as a
 * toast. A call succeeds only when the response body's error code is "200". After a successful
 * registration the screen goes to MainActivity.
 */
package com.norvino.mengkou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvino.mengkou.R;
import com.norvino.mengkou.common.DataObject;
import com.norvino.mengkou.ui.EditTextNoUnderline;
import com.norvino.mengkou.utils.Tools;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_register_back;
    private EditTextNoUnderline et_username;
    private EditTextNoUnderline et_sms;
    private EditTextNoUnderline et_password;
    private ImageView iv_register;
    private TextView tv_sms;
    /**
     * Register fills these fields from the inputs, and password is then replaced by its md5 hash
     * before it is sent.
     */
    private String username = null;
    private String password = null;
    private String sms = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the window feature to be requested before setContentView adds content,
        // otherwise it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);

        iv_register_back = (ImageView) findViewById(R.id.iv_register_back);
        et_username = (EditTextNoUnderline) findViewById(R.id.et_username);
        et_sms = (EditTextNoUnderline) findViewById(R.id.et_sms);
        et_password = (EditTextNoUnderline) findViewById(R.id.et_password);
        iv_register = (ImageView) findViewById(R.id.iv_register);
        tv_sms = (TextView) findViewById(R.id.tv_sms);

        iv_register_back.setOnClickListener(this);
        iv_register.setOnClickListener(this);
        tv_sms.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.register, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_register_back:
                finish();
                break;
            case R.id.tv_sms:
                getSMSCode();
                break;
            case R.id.iv_register:
                Register();
                break;
            default:
                break;
        }
    }

    /**
     * The username field doubles as the phone number, so the code is sent to whatever is typed
     * there after trimming.
     */
    private void getSMSCode() {
        String phone = et_username.getText().toString().trim();
        Call<DataObject<Object>> call = mService.sendSmsCode(phone);
        call.enqueue(new Callback<DataObject<Object>>() {
            @Override
            public void onResponse(Response<DataObject<Object>> response, Retrofit retrofitInstance) {
                // The "200" literal goes first, so a null error code counts as failure instead of
                // throwing. A null body, as Retrofit gives for non-2xx replies, is also a failure.
                if (response.body() != null && ("200").equals(response.body().getErrorCode())){
                    Toast.makeText(getApplicationContext(),"发送成功",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getApplicationContext(),"发送失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(getApplicationContext(),"发送失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void Register() {
        username = et_username.getText().toString().trim();
        password = et_password.getText().toString().trim();
        sms = et_sms.getText().toString().trim();
        // If any field is empty after trimming, the toast is shown and no request is made. For
        // example, a password of "   " trims to "" and blocks submission.
        if (username == null || username.equals("") || password == null ||  password.equals("") || sms == null || sms.equals("")){
            Toast.makeText(getApplicationContext(),"有未选择项，请重新填写！！！",Toast.LENGTH_SHORT).show();
        }else {
            // Only the md5 digest leaves the device, and the register call takes username, SMS
            // code and hash in that order.
            password = Tools.md5(password);
            Call<DataObject<Object>> call = mService.register(username, sms, password);
            call.enqueue(new Callback<DataObject<Object>>() {
                @Override
                public void onResponse(Response<DataObject<Object>> response, Retrofit retrofitInstance) {
                    if (response.body() != null && ("200").equals(response.body().getErrorCode())){
                        Toast.makeText(getApplicationContext(),"注册成功",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        // With CLEAR_TOP, if MainActivity is already in the task, the activities
                        // above it, this one included, are finished. Otherwise a new MainActivity
                        // is started on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }else if (response.body() == null) {
                        Toast.makeText(getApplicationContext(),"注册失败",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getApplicationContext(),response.body().getMoreInfo(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(getApplicationContext(),"注册失败",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
