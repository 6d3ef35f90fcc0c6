/*
 * Lets the user mark which of four skills they have, showing how many users hold each skill.
 * getData fetches the skill list, writes the counts into the TextViews, then calls getState to set
 * each icon from the owned flags. Taps change only the local Skill objects and icons, and the list
 * is handed back to the caller as the "skills" result on both exit paths.
 */
package com.norvino.mengkou.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvino.mengkou.R;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.Skill;
import com.norvino.mengkou.utils.Tools;

import java.io.Serializable;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SkillChooseActivity extends BaseActivity implements View.OnClickListener{
        /**
         * The icon shows over for an owned skill and addup for one that is not owned.
         */
        private ImageView iv_skill_back,iv_voice_skill,iv_art_skill,iv_coser_skill,iv_mecha_skill;
    List<Skill> mSkills;
    private TextView tv_voice_skill,tv_art_skill,tv_coser_skill,tv_mecha_skill;
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_skill_choose);
        tv_voice_skill = (TextView) findViewById(R.id.tv_voice_skill);
        tv_art_skill = (TextView) findViewById(R.id.tv_art_skill);
        tv_coser_skill = (TextView) findViewById(R.id.tv_coser_skill);
        tv_mecha_skill = (TextView) findViewById(R.id.tv_mecha_skill);
        iv_skill_back = (ImageView) findViewById(R.id.iv_skill_back);
        iv_skill_back.setOnClickListener(this);
        iv_voice_skill = (ImageView) findViewById(R.id.iv_voice_skill);
        iv_voice_skill.setOnClickListener(this);
        iv_art_skill = (ImageView) findViewById(R.id.iv_art_skill);
        iv_art_skill.setOnClickListener(this);
        iv_coser_skill = (ImageView) findViewById(R.id.iv_coser_skill);
        iv_coser_skill.setOnClickListener(this);
        iv_mecha_skill = (ImageView) findViewById(R.id.iv_mecha_skill);
        iv_mecha_skill.setOnClickListener(this);
        sp = getSharedPreferences("state", MODE_PRIVATE);
        editor = sp.edit();
        getData();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.skill_choose, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void getData() {
        // The counts below read fixed positions, so the response needs at least four skills or get
        // throws.
        Call<DataList<Skill>> call = mService.getSkillList(Tools.getUid(this), 0, 10);
        call.enqueue(new Callback<DataList<Skill>>() {
            @Override
            public void onResponse(Response<DataList<Skill>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response)) {
                    mSkills = response.body().getData();
                    // Counts come from list positions: voice 0, art 1, mecha 2, coser 3. Icons in
                    // getState come from skill ids 1 to 4 instead.
                    tv_voice_skill.setText(mSkills.get(0).getUserNum()+"人的技能");
                    tv_art_skill.setText(mSkills.get(1).getUserNum()+"人的技能");
                    tv_coser_skill.setText(mSkills.get(3).getUserNum()+"人的技能");
                    tv_mecha_skill.setText(mSkills.get(2).getUserNum()+"人的技能");
                    // getState runs only after mSkills is set, so the icons match the loaded
                    // flags.
                    getState();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Toggles only change the local Skill objects and icons; no request is sent. mSkills stays
        // null until the first response arrives, and until then only back is handled.
        boolean flag;
        if (mSkills == null && v.getId() != R.id.iv_skill_back) return;
        switch (v.getId()){
            case R.id.iv_skill_back:
                Intent intent = new Intent();
                // The list is returned even if nothing changed; it is null if the screen closes
                // before any response.
                intent.putExtra("skills", (Serializable) mSkills);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_voice_skill:
                flag=false;
                // flag becomes the inverse of the current state: an owned skill becomes unowned
                // and shows addup.
                if(!mSkills.get(0).isOwned())flag=true;
                mSkills.get(0).setOwned(flag);
                if(flag)iv_voice_skill.setImageResource(R.drawable.over);
                else iv_voice_skill.setImageResource(R.drawable.addup);
                break;
            case R.id.iv_art_skill:
                flag=false;
                if(!mSkills.get(1).isOwned())flag=true;
                mSkills.get(1).setOwned(flag);
                if(flag)iv_art_skill.setImageResource(R.drawable.over);
                else iv_art_skill.setImageResource(R.drawable.addup);
                break;
            case R.id.iv_coser_skill:
                flag=false;
                // The coser toggle uses index 3, the same position its count was read from.
                if(!mSkills.get(3).isOwned())flag=true;
                mSkills.get(3).setOwned(flag);
                if(flag)iv_coser_skill.setImageResource(R.drawable.over);
                else iv_coser_skill.setImageResource(R.drawable.addup);
                break;
            case R.id.iv_mecha_skill:
                flag=false;
                // The mecha toggle uses index 2, matching its count position.
                if(!mSkills.get(2).isOwned())flag=true;
                mSkills.get(2).setOwned(flag);
                if(flag)iv_mecha_skill.setImageResource(R.drawable.over);
                else iv_mecha_skill.setImageResource(R.drawable.addup);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("skills", (Serializable) mSkills);
        // setResult must come before super.onBackPressed, which finishes the activity, so the
        // caller gets the same result as from the back icon.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
    private void getState(){
        boolean voice = false,art = false,mecha = false,coser = false;
        if(mSkills!=null&&mSkills.size()>0){
            for (Skill skill : mSkills){
                // parseInt throws on a non-numeric id; ids outside 1 to 4 are skipped, and with
                // duplicate ids the last one wins.
                switch (Integer.parseInt(skill.getId())){
                    case 1:
                        voice = skill.isOwned();
                        break;
                    case 2:
                        art = skill.isOwned();
                        break;
                    case 3:
                        mecha = skill.isOwned();
                        break;
                    case 4:
                        coser = skill.isOwned();
                        break;
                }
            }

        }
        // A skill whose id was absent from the list keeps its false default and shows addup.
        if(voice )iv_voice_skill.setImageResource(R.drawable.over);
        else iv_voice_skill.setImageResource(R.drawable.addup);
        if(art)iv_art_skill.setImageResource(R.drawable.over);
        else iv_art_skill.setImageResource(R.drawable.addup);
        if(coser)iv_coser_skill.setImageResource(R.drawable.over);
        else iv_coser_skill.setImageResource(R.drawable.addup);
        if(mecha)iv_mecha_skill.setImageResource(R.drawable.over);
        else iv_mecha_skill.setImageResource(R.drawable.addup);
    }
}
