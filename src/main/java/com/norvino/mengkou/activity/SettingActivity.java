/*
 * Settings screen with three actions: closing the screen, opening feedback, and logging out.
 * Logging out empties the "Login" preferences and then restarts MainActivity as the only activity
 * in a new task.
 */
package com.norvino.mengkou.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.common.PersonInfo;

import io.realm.Realm;
import io.realm.RealmResults;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_setting_back;
    private Realm realm;
    private RealmResults<PersonInfo> result;
    private TextView tv_setting_exit;
    private RelativeLayout rl_setting_feedback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        iv_setting_back = (ImageView) findViewById(R.id.iv_setting_back);
        // All three clickable views share this activity as their listener, and onClick dispatches
        // on the view id.
        iv_setting_back.setOnClickListener(this);
        tv_setting_exit = (TextView) findViewById(R.id.tv_setting_exit);
        tv_setting_exit.setOnClickListener(this);
        rl_setting_feedback = (RelativeLayout) findViewById(R.id.rl_setting_feedback);
        rl_setting_feedback.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_setting_back:
                finish();
                break;
            case R.id.rl_setting_feedback:

                Intent intent = new Intent(this,FeedBackActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_setting_exit:
                //退出当前登录状态，并在新任务中重新打开主页面
                exit();
                Intent intent1 = new Intent(this,MainActivity.class);
                // CLEAR_TASK with NEW_TASK removes the existing activities, so Back from
                // MainActivity cannot return to this settings screen.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 退出当前登录状态
     */
    public void exit(){
        // commit writes synchronously, so the cleared preferences are on disk before onClick
        // starts MainActivity.
        SharedPreferences sp = getSharedPreferences("Login",Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

}
