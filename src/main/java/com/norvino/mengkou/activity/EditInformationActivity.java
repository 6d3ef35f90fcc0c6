/*
 * Profile-editing screen: onCreate looks up the views, asks the server whether to show the
 * invite-code row, starts a location request and fetches the user's profile into mUserInfo, which
 * then fills the views. Edits are made through small text dialogs, a single-choice sex dialog and
 * two pickers started for a result, which return interests and skills. A new avatar path arrives
 * through onNewIntent and is uploaded to get an image key. Nothing is sent while the screen is
 * open; onDestroy builds one save request from the views, mUserInfo, the picked lists and the
 * image key. mUserInfo is shared by the network callbacks, the location listener and the dialogs,
 * so sex, age and location changes only land once the profile has loaded.
 */
package com.norvino.mengkou.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norvino.mengkou.R;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.DataObject;
import com.norvino.mengkou.common.Image2;
import com.norvino.mengkou.common.Result;
import com.norvino.mengkou.common.Skill;
import com.norvino.mengkou.common.Tag;
import com.norvino.mengkou.common.UserInfo;
import com.norvino.mengkou.ui.RoundRectImageView;
import com.norvino.mengkou.utils.Logger;
import com.norvino.mengkou.utils.Tools;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EditInformationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_edit_back;

    private TextView tv_edit_places_show;


    private LinearLayout ll_edit_info_name;
    private TextView tv_edit_info_name;
    private RelativeLayout rl_edit_info_sex;
    private TextView tv_edit_info_sex;
    private RelativeLayout rl_edit_info_age;
    private TextView tv_edit_info_age;

    private LinearLayout ll_add_skill;

    private LinearLayout ll_edit_interest;

    private RoundRectImageView iv_edit_avatar;
    private File avatarFile;
    private byte[] avatar;
    private Dialog dialog;
    private Bitmap thumbnail = null;
    private String imageName = "avatar.jpg";
    /**
     * Path from the most recent onNewIntent; the upload callback decodes this field again rather
     * than its own argument.
     */
    String mFilePath;
    /**
     * Key of the first image returned by a successful upload; it stays null until then and is sent
     * as it is on save.
     */
    String mImageKey;


    /**
     * Stays null until the skill picker returns RESULT_OK; onDestroy uses null versus set to
     * choose where skill ids come from.
     */
    List<Skill> mSkillList;
    /**
     * Interest names: seeded from the loaded profile, replaced by the interest picker's result,
     * handed to that picker and sent on save.
     */
    List<String> mInterestList;
    TextView mInterestTagTV;
    TextView mSkillsTV;
    EditText mInviteCodeET;
    private RelativeLayout mInviteCodeRL;
    UserInfo mUserInfo;
    private LocationClient mLocationClient;

    /**
     * Request codes that onActivityResult uses to tell which picker has returned.
     */
    final int REQUEST_CODE_INTEREST=1;
    final int REQUEST_CODE_SKILL=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_information);

//控件的初始化
        avatarFile = new File(Environment.getExternalStorageDirectory()
                .getPath(), "avatar_tmp_" + SystemClock.currentThreadTimeMillis()
                + ".jpg");
        // Created before getData so that initData can append the profile's interests to it.
        mInterestList = new ArrayList<>();
        // initView must run first, because the invite, location and profile callbacks all write
        // into the views it looks up.
        initView();
        initInviteInfo();
        locate();
        getData();
    }

    private void initView() {
        iv_edit_back = (ImageView) findViewById(R.id.iv_edit_back);
        iv_edit_back.setOnClickListener(this);

        ll_add_skill = (LinearLayout) findViewById(R.id.ll_add_skill);
        ll_add_skill.setOnClickListener(this);

        ll_edit_interest = (LinearLayout) findViewById(R.id.ll_edit_interest);
        ll_edit_interest.setOnClickListener(this);

        iv_edit_avatar = (RoundRectImageView) findViewById(R.id.iv_edit_avatar);
        iv_edit_avatar.setOnClickListener(this);

        tv_edit_places_show = (TextView) findViewById(R.id.tv_edit_places_show);
        tv_edit_places_show.setOnClickListener(this);

        ll_edit_info_name = (LinearLayout) findViewById(R.id.ll_edit_info_name);
        ll_edit_info_name.setOnClickListener(this);
        tv_edit_info_name = (TextView) findViewById(R.id.tv_edit_info_name);

        rl_edit_info_sex = (RelativeLayout) findViewById(R.id.rl_edit_info_sex);
        rl_edit_info_sex.setOnClickListener(this);
        tv_edit_info_sex = (TextView) findViewById(R.id.tv_edit_info_sex);

        rl_edit_info_age = (RelativeLayout) findViewById(R.id.rl_edit_info_age);
        rl_edit_info_age.setOnClickListener(this);
        tv_edit_info_age = (TextView) findViewById(R.id.tv_edit_info_age);

        mInterestTagTV = (TextView) findViewById(R.id.tv_interest_tag);
        mSkillsTV = (TextView) findViewById(R.id.tv_skills);

        mInviteCodeRL = (RelativeLayout) findViewById(R.id.rl_invite_code);
        mInviteCodeET = (EditText) findViewById(R.id.et_invite_code);

    }

    /**
     * Asks the server, keyed by uid and MAC address, whether this user was invited. Only an OK
     * reply with an empty result string shows the invite row; otherwise its visibility is left as
     * it is, and onDestroy reads the code only when the row is visible.
     */
    void initInviteInfo() {
        Call<DataObject<Result>> call = mService.isInvited(Tools.getUid(this), Tools.getMacAddress(this));
        call.enqueue(new Callback<DataObject<Result>>() {
            @Override
            public void onResponse(Response<DataObject<Result>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response)) {
                    Result result = response.body().getData();
                    if (TextUtils.isEmpty(result.getResult())) {
                        mInviteCodeRL.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Nothing is shown until this returns; on failure mUserInfo stays null, and ChangeValue
     * dereferences it.
     */
    void getData() {
        Call<DataObject<UserInfo>> call = mService.getUserInfo(Tools.getUid(this));
        call.enqueue(new Callback<DataObject<UserInfo>>() {
            @Override
            public void onResponse(Response<DataObject<UserInfo>> response, Retrofit retrofit) {
                // A non-OK reply or a failure leaves mUserInfo null, and onDestroy then skips
                // saving.
                if (Tools.isResponseOk(response)) {
                    mUserInfo = response.body().getData();
                    initData();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Copies the loaded profile into the views and appends the interest names to mInterestList; it
     * relies on mUserInfo being set.
     */
    void initData() {
        tv_edit_info_name.setText(mUserInfo.getNick());
        tv_edit_places_show.setText(mUserInfo.getLocation());
        // Concatenating with "" turns the age into a string before it is displayed.
        tv_edit_info_age.setText("" + mUserInfo.getAge());
        // Sex code 1 shows 男; any other code, including 0, shows 女.
        if (mUserInfo.getSex() == 1) {
            tv_edit_info_sex.setText("男");
        } else {
            tv_edit_info_sex.setText("女");
        }
        String skill = "";
        // Skill names are joined, each followed by a space, so the skills A and B give "A B ". A
        // null or empty list leaves the text empty.
        if (mUserInfo.getSkills() != null && mUserInfo.getSkills().size() > 0) {
            for (Skill skillItem : mUserInfo.getSkills()) {
                skill += skillItem.getName() + " ";
            }
        }

        mSkillsTV.setText(skill);
        String tagStr = "";

        if (mUserInfo.getInterests() != null && mUserInfo.getInterests().size() > 0) {
            for (Tag tag : mUserInfo.getInterests()) {
                // The list keeps each tag's name, while the displayed text uses the Tag object's
                // own string form.
                mInterestList.add(tag.getName());
                tagStr += tag + " ";
            }
        }
        mInterestTagTV.setText(tagStr);
        // The image is loaded only when a URL exists, and it falls back to R.drawable.avatar if
        // loading fails.
        if(mUserInfo.getAvatarUrl()!=null)
        Picasso.with(this).load(mUserInfo.getAvatarUrl()).centerCrop().fit().error(R.drawable.avatar).into(iv_edit_avatar);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_information, menu);
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reused instances receive the picked image through the "filePath" extra; without it
        // nothing changes.
        mFilePath = intent.getStringExtra("filePath");
        if (mFilePath != null) {
            // The upload starts and the local file is shown at once, and a successful upload draws
            // it again.
            uploadImage(mFilePath);
            Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);
            iv_edit_avatar.setImageBitmap(bitmap);
        }
    }

    void uploadImage(String filePath) {
        MultipartBuilder multipartBuilder = new MultipartBuilder("95416089-b2fd-4eab-9a14-166bb9c5788b").type(MultipartBuilder.FORM);
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        multipartBuilder.addFormDataPart("file", file.getName(), fileBody);
        RequestBody requestBody = multipartBuilder.build();
        Call<DataList<Image2>> call = mService.uploadImage("PRODUCT", requestBody);
        call.enqueue(new Callback<DataList<Image2>>() {
            @Override
            public void onResponse(Response<DataList<Image2>> response, Retrofit retrofit) {
                // body() is read only after the status check.
                if (Tools.isResponseOk(response)) {
                    Logger.i(response.body().getMoreInfo() + "....");
                    List<Image2> list = response.body().getData();
                    // Only the first returned image's key is kept; an empty or null list leaves
                    // the previous key unchanged.
                    if (list != null && list.size() > 0) {
                        mImageKey = list.get(0).getKey();
                        iv_edit_avatar.setImageBitmap(BitmapFactory.decodeFile(mFilePath));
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

            case R.id.iv_edit_back:
                finish();
                break;

            case R.id.iv_edit_avatar:
                // No result is requested here; an image path is picked up later in onNewIntent.
                Intent intent1 = new Intent(this, CameraActivity.class);
                startActivity(intent1);
                break;

            case R.id.ll_edit_info_name:
                // Name and address are taken as free text; only the age dialog validates what is
                // typed.
                ChangeValue("修改名称：", tv_edit_info_name, false, false);
                break;

            case R.id.tv_edit_places_show:
                ChangeValue("修改地址：", tv_edit_places_show, false, false);
                break;

            case R.id.ll_add_skill:
                Intent skillIntent=new Intent(this,SkillChooseActivity.class);
                startActivityForResult(skillIntent,REQUEST_CODE_SKILL);
                break;

            case R.id.ll_edit_interest:
                Intent tagIntent=new Intent(this,AddInterestTagActivity.class);
                // mInterestList is the ArrayList made in onCreate, so the cast to Serializable
                // holds.
                tagIntent.putExtra("tags",(Serializable)mInterestList);
                startActivityForResult(tagIntent,REQUEST_CODE_INTEREST);
                break;

            case R.id.rl_edit_info_sex:

                setSex();
                break;

            case R.id.rl_edit_info_age:
                ChangeValue("修改年龄：", tv_edit_info_age, false, true);
                break;

            default:
                break;
        }
    }

    void setSex() {
        // No dialog is shown until the profile has loaded, since both the preselection and the
        // choice use mUserInfo.
        if (mUserInfo == null)
            return;
        new AlertDialog.Builder(EditInformationActivity.this).setTitle("选择性别")
                .setSingleChoiceItems(new CharSequence[]{"男", "女"}, mUserInfo.getSex() - 1,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which + 1 maps the list position back to the sex code: 0 becomes
                                // 1 and 1 becomes 2.
                                mUserInfo.setSex(which+1);
                                if (mUserInfo.getSex() == 1) {
                                    tv_edit_info_sex.setText("男");
                                } else {
                                    tv_edit_info_sex.setText("女");
                                }
                                dialog.dismiss();

                            }
                        }).show();
    }


    /**
     * Requests a battery-saving fix that includes an address. Fixes that arrive before the profile
     * has loaded are dropped and the client keeps running; the first fix after loading updates
     * mUserInfo and then stops the client.
     */
    void locate() {
        LocationClient locationClient = new LocationClient(this);
        // Kept in a field so onDestroy can stop the client if no fix ever arrived after loading.
        mLocationClient = locationClient;
        BDLocationListener locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (mUserInfo != null) {

                    Address address = location.getAddress();
                    mUserInfo.setLatitude(location.getLatitude());
                    mUserInfo.setLongitude(location.getLongitude());
                    if (address != null) {
                        // Builds "city-street", so city X and street Y give "X-Y". With no address
                        // the coordinates are still stored but the text is not changed.
                        String locationStr = address.city + "-" + address.street;
                        mUserInfo.setLocation(locationStr);
                        tv_edit_places_show.setText(locationStr);
                    }

                    locationClient.stop();
                }
            }
        };
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        locationClientOption.setIsNeedAddress(true);
        locationClient.setLocOption(locationClientOption);
        locationClient.start();
    }

    /**
     * Saving runs here once the profile has loaded, so leaving the screen by any route then
     * submits the form; HomePageActivity is
     * reopened with SINGLE_TOP so an existing top copy is reused.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs before the profile check, so Home is reopened even when nothing is saved.
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        if (mLocationClient != null)
            mLocationClient.stop();
        if (mUserInfo == null)
            return;
        String inviteCode = null;
        // The invite code is null unless the row was made visible by initInviteInfo.
        if(mInviteCodeRL.getVisibility()==View.VISIBLE)
           inviteCode=mInviteCodeET.getText().toString();
        List<String> skills=new ArrayList<>();
        // mSkillList is set only after the skill picker returns; until then the skills loaded
        // from the server are sent.
        if(mSkillList!=null&&mSkillList.size()>0){
            for(Skill skill:mSkillList){
                if(skill.isOwned())
                    skills.add(skill.getId());
            }
        } else if (mSkillList == null && mUserInfo.getSkills() != null) {
            for (Skill skill : mUserInfo.getSkills())
                skills.add(skill.getId());
        }
        // Name and address come from the views, so accepted dialog edits are saved. Age, sex and
        // coordinates come from mUserInfo, and the image key is null unless an upload succeeded.
        Call<DataObject<Object>> call = mService.setUserInfo(Tools.getUid(this), mImageKey,
                tv_edit_info_name.getText().toString(), mUserInfo.getLongitude(), mUserInfo.getLatitude(),
                tv_edit_places_show.getText().toString().trim(),inviteCode, Tools.getMacAddress(this),
                mUserInfo.getAge(), mUserInfo.getSex(),skills, mInterestList);
        // The activity is already destroyed when these callbacks run, which is why the toasts use
        // the application context.
        call.enqueue(new Callback<DataObject<Object>>() {
            @Override
            public void onResponse(Response<DataObject<Object>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response)) {
                    // An OK HTTP reply is not enough: the success toast needs the body error code
                    // "200"; any other code shows the server's moreInfo.
                    if("200".equals(response.body().getErrorCode()))
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    else Toast.makeText(getApplicationContext(), response.body().getMoreInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a one-field text dialog; on confirm the trimmed text is validated according to the
     * flags and then written into tv_show. The age path writes into mUserInfo, so it expects the
     * profile to be loaded.
     */
    private void ChangeValue(String title, TextView tv_show, final boolean isSex, final boolean isAge) {

        AlertDialog.Builder builder = new AlertDialog.Builder(EditInformationActivity.this);
        builder.setTitle(title);

        View view = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        final EditText et_dialog_input = (EditText) view
                .findViewById(R.id.et_dialog_input);

        view.setBottom(0);

        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Trimming means " 25 " parses as 25 and a blank entry becomes "".
                final String content = et_dialog_input.getText().toString().trim();
                if (isSex) {
                    // Only the exact strings 男 or 女 are accepted; any other text shows a toast and
                    // returns before the view changes.
                    if ("男".equals(content))
                        mUserInfo.setSex(1);
                    else if ("女".equals(content))
                        mUserInfo.setSex(2);
                    else {
                        Toast.makeText(
                                EditInformationActivity.this.getApplicationContext(),
                                "性别只能是男或女哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (isAge) {
                    try {
                        // "25" sets the age to 25, while "abc" or "" throws, shows a toast and
                        // leaves both mUserInfo and the view unchanged.
                        int age = Integer.parseInt(content);
                        mUserInfo.setAge(age);
                    } catch (Exception e) {
                        Toast.makeText(
                                EditInformationActivity.this.getApplicationContext(),
                                "年龄不对哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // This is reached only after validation passes; for name and address this text is
                // what onDestroy sends.
                tv_show.setText(content);
            }
        });

        builder.setNegativeButton("取消", null);

        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if (resultCode == RESULT_OK) {
            if(requestCode==REQUEST_CODE_INTEREST) {

                List<Tag> tags =(List<Tag>)data.getSerializableExtra("tags");
                String tagStr = "";
                // The old interests are cleared even when the returned list is null, so a null or
                // empty result leaves no interests.
                mInterestList.clear();
                if (tags != null && tags.size() > 0) {
                    for (Tag tag : tags) {
                        mInterestList.add(tag.getName());
                        tagStr += tag + " ";
                    }
                }
                mInterestTagTV.setText(tagStr);
            }
            else if(requestCode==REQUEST_CODE_SKILL){
                // The field is replaced even with null; the display then keeps its old text and
                // onDestroy falls back to the profile's skills.
                mSkillList=(List<Skill>)data.getSerializableExtra("skills");
                if(mSkillList!=null){
                    String skillStr="";
                    for(Skill skill:mSkillList)
                    {
                        // Only owned skills are listed, the same filter onDestroy applies to the
                        // ids.
                        if(skill.isOwned())
                        skillStr+=skill.getName()+" ";
                    }
                    mSkillsTV.setText(skillStr);
                }
            }
        }
    }
}
