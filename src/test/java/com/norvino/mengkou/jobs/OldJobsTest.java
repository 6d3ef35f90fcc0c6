/*
 * Drives the app's older screens end to end under Robolectric. Each test creates users through the
 * server helpers inherited from AppTest and signs one in, which leaves its uid in the app's
 * "Login" preferences. It then builds activities from their intents, clicks their views and waits
 * until the expected text, toast or started intent shows up. The static helpers share this work:
 * open builds and sets up an activity, click drains the main looper before clicking, and shows
 * searches the view tree for a visible text. forResult and giveBack carry a screen started for a
 * result and pass its result back to the caller. Because the screens act as whichever user signed
 * in last, the order of the user and signIn calls in a test decides who each step runs as.
 */
package com.norvino.mengkou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;
import android.support.v7.app.AlertDialog;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import com.norvino.mengkou.activity.AddInterestTagActivity;
import com.norvino.mengkou.activity.ChatActivity;
import com.norvino.mengkou.activity.CropActivity;
import com.norvino.mengkou.activity.EditInformationActivity;
import com.norvino.mengkou.activity.FeedBackActivity;
import com.norvino.mengkou.activity.GameActivity;
import com.norvino.mengkou.activity.ImageProcessActivity;
import com.norvino.mengkou.activity.InviteActivity;
import com.norvino.mengkou.activity.RegisterActivity;
import com.norvino.mengkou.activity.SettingActivity;
import com.norvino.mengkou.activity.SkillChooseActivity;
import com.norvino.mengkou.activity.UserInfoActivity;
import com.norvino.mengkou.activity.UserListActivity;
import com.norvino.mengkou.common.ChatData;
import com.norvino.mengkou.common.Post;
import com.norvino.mengkou.fragment.MessageTab5;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.utils.Tools;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.io.FileOutputStream;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvino.mengkou.AppTest;
import com.norvino.mengkou.R;
import com.norvino.mengkou.activity.AddReply;
import com.norvino.mengkou.activity.HomePageActivity;
import com.norvino.mengkou.activity.KouQiuDetailActivity;
import com.norvino.mengkou.activity.MainActivity;
import com.norvino.mengkou.activity.PostPostActivity;
import com.norvino.mengkou.activity.ReplyCommentActivity;
import com.norvino.mengkou.activity.TagSelectActivity;
import com.norvino.mengkou.repositoty.RestClient;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The old generation's jobs: its screens, started by the host, against the stand-in through RestClient. */
public class OldJobsTest extends AppTest {

    /** Registers the phone and signs it in through the old launcher (MainActivity); returns the uid it keeps. */
    private static String user(String phone) throws Exception {
        // Registers with the same password "secret1" that signIn later types into the login form,
        // so the two must stay in step.
        register(phone, "secret1");
        return signIn(phone);
    }

    private static String signIn(String phone) throws Exception {
        SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Clearing the preferences first drops any uid an earlier sign-in saved, so the uid read
        // back at the end can only be the one this sign-in stored.
        login.edit().clear().commit();
        // A null intent lets Robolectric build the launcher with its default intent.
        MainActivity main = open(MainActivity.class, null);
        ((EditText) main.findViewById(R.id.login_id_phone)).setText(phone);
        ((EditText) main.findViewById(R.id.login_id_passwd)).setText("secret1");
        click(main, R.id.login_id_login);
        // Sign-in counts as successful only if the launcher started HomePageActivity; otherwise
        // the test fails here, before the uid is read.
        assertEquals(HomePageActivity.class.getName(), started(main).getComponent().getClassName());
        // Gives null if the app never wrote a "uid" key.
        return login.getString("uid", null);
    }

    /**
     * Parses the whole reply as a JSON object and returns its "data" member; a reply that is not a
     * JSON object makes the parse calls throw.
     */
    private static JsonObject data(String reply) {
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data");
    }

    /** A post by another user, made through the stand-in as the old client publishes; returns its id. */
    private static String postBy(String uid, int type, String title) throws Exception {
        // The type is sent as a string, and the description is the title plus a fixed suffix.
        // Every post gets the single tag "高达". In these tests type 1 is a kouqiu and type 2 is a
        // show, as publishAKouQiuWithATag checks through the server.
        return data(post("/post/publish", "uid", uid, "type", "" + type, "title", title,
                "description", title + "的内容", "tags", "高达")).get("id").getAsString();
    }

    /**
     * Collects the texts depth-first. A TextView counts only when it is itself VISIBLE, but
     * children of a hidden ViewGroup are still visited, so their texts can be collected even
     * though they do not appear on screen.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Matches a whole text exactly, not a substring, so a nickname check must build the full
     * string, such as "萌友" followed by the uid.
     */
    private static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView(), new ArrayList<>()).contains(text);
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup() runs the activity through create, start and resume until it is visible, so views
        // and pending server calls are in place on return.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Clicks the view once the looper has run (ButterKnife's click listeners re-arm through it). */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById returns null for an id that is not in this activity's layout, and
        // performClick then throws.
        a.findViewById(id).performClick();
    }

    private static boolean toast(String text) {
        // Looks only at the latest toast; a null latest toast gives false rather than an
        // exception, because equals is called on the expected text.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeTabsShowHotNewAndMyPosts() throws Exception {
        String other = user("13300000201");
        String show = postBy(other, 2, "老版最新萌秀");
        String me = user("13300000202");
        postBy(me, 1, "我的扣求");
        // Both users up-vote the show, so it has votes when the hot list is read.
        for (String uid : new String[] {other, me}) {
            post("/post/up", "uid", uid, "id", show, "checked", "true");
        }
        HomePageActivity home = open(HomePageActivity.class, null);
        // The expected hot text is the description of the first entry in the server's own hot
        // list, so the screen and the server must agree on which post ranks first.
        String hot = new JsonParser().parse(post("/home/hot/post/list")).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().getAsJsonObject("post").get("description").getAsString();
        waitFor(() -> shows(home, "高达晒单大赛") && shows(home, hot));
        ListView hotList = (ListView) home.findViewById(R.id.listView);
        // Scans every adapter item for the Post with the show's id. The instanceof check skips
        // items that are not posts, such as the header.
        waitFor(() -> {
            for (int i = 0; i < hotList.getAdapter().getCount(); i++) {
                Object item = hotList.getAdapter().getItem(i);
                if (item instanceof Post && show.equals(((Post) item).getId())) {
                    return true;
                }
            }
            return false;
        });
        // The banner header is row 0 of the hot list; tapping it opens nothing.
        hotList.performItemClick(hotList.getChildAt(0), 0, 0);
        // The news tab lists both new posts; the request filter tapped next must leave only the
        // type 1 post.
        click(home, R.id.ll_home_news);
        waitFor(() -> shows(home, "老版最新萌秀") && shows(home, "我的扣求"));
        click(home, R.id.tv_news_request);
        waitFor(() -> shows(home, "我的扣求") && !shows(home, "老版最新萌秀"));
        // The personal tab shows the signed-in user's nickname and that user's own post.
        click(home, R.id.ll_home_personal);
        waitFor(() -> shows(home, "萌友" + me) && shows(home, "我的扣求"));
    }

    @Test
    public void signInOncePerDay() throws Exception {
        user("13300000203");
        HomePageActivity home = open(HomePageActivity.class, null);
        TextView sign = (TextView) home.findViewById(R.id.tv_sign);
        // Waits until the label reads "签到" (not yet signed), so the first tap is a real sign-in.
        waitFor(() -> "签到".equals(sign.getText().toString()));
        sign.performClick();
        waitFor(() -> toast("签到成功") && "已签到".equals(sign.getText().toString()));
        sign.performClick();
        // The repeat tap is checked without waiting, so the app must show the already-signed toast
        // at once, with no server round trip.
        assertTrue(toast("已经签过到了哦"));
    }

    @Test
    public void followTabShowsWhatFollowedUsersPosted() throws Exception {
        String star = user("13300000204");
        postBy(star, 2, "关注的人的萌秀");
        String me = user("13300000205");
        // Follows through the REST service directly, so only the attention tab's rendering is
        // under test.
        RestClient.getMengKouService().follow(me, star, true).execute();
        HomePageActivity home = open(HomePageActivity.class, null);
        click(home, R.id.ll_home_attention);
        // The followed user's activity row must show their nickname, the word "发布了" and the post's
        // title.
        waitFor(() -> shows(home, "萌友" + star) && shows(home, "发布了") && shows(home, "关注的人的萌秀"));
    }

    @Test
    public void publishAKouQiuWithATag() throws Exception {
        user("13300000206");
        HomePageActivity home = open(HomePageActivity.class, null);
        // The function menu opens first; its kouqiu item then starts PostPostActivity, whose
        // intent is taken from the home screen.
        click(home, R.id.iv_home_function);
        click(home, R.id.iv_function_kouqiu);
        PostPostActivity publish = open(PostPostActivity.class, started(home));
        ((EditText) publish.findViewById(R.id.et_title)).setText("求高达的涂装教程");
        click(publish, R.id.ll_send);
        // Sending with a title but no tag is refused before any request is made.
        assertTrue(toast("至少需要选择一个标签"));

        click(publish, R.id.vg_tag);
        // getNextStartedActivityForResult also removes the request from the queue; the same intent
        // object is handed to receiveResult below, so the result is matched to its request.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        TagSelectActivity tags = open(TagSelectActivity.class, pick);
        ListView list = (ListView) tags.findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() > 0);
        // Checks the first tag row's box; the list fills only after the tags arrive, hence the
        // wait above.
        list.getChildAt(0).findViewById(R.id.checkBox).performClick();
        click(tags, R.id.tv_done);
        shadowOf(publish).receiveResult(pick, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        click(publish, R.id.ll_send);
        Intent detail = started(publish);
        assertEquals(KouQiuDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Reads the new post back from the server by the id passed to the detail screen and checks
        // its title and its type 1.
        JsonObject p = data(post("/post/detail", "id", detail.getStringExtra("id")));
        assertEquals("求高达的涂装教程", p.get("title").getAsString());
        assertEquals(1, p.get("type").getAsInt());
    }

    @Test
    public void answerAKouQiuThenLikeAndCommentTheAnswer() throws Exception {
        String asker = user("13300000207");
        String id = postBy(asker, 1, "有人知道这个手办吗");
        // A second user signs in so that the answer comes from someone other than the asker.
        user("13300000208");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KouQiuDetailActivity.class).putExtra("id", id);
        KouQiuDetailActivity detail = open(KouQiuDetailActivity.class, intent);
        waitFor(() -> shows(detail, "有人知道这个手办吗"));
        click(detail, R.id.tv_send);
        AddReply answer = open(AddReply.class, started(detail));
        ((TextView) answer.findViewById(R.id.et_content)).setText("太短了");
        click(answer, R.id.ll_send);
        // "太短了" has three characters, under the ten-character minimum, so the answer is refused
        // before sending.
        assertTrue(toast("扣求答案的文字内容不能少于10个字哦~"));
        ((TextView) answer.findViewById(R.id.et_content)).setText("这是寿屋出的限定版手办，去年发售");
        click(answer, R.id.ll_send);
        // Success shows the toast and finishes AddReply; both must hold.
        waitFor(() -> toast("评论成功") && answer.isFinishing());

        // A fresh detail screen is opened so that the answer is loaded from the server rather than
        // from the old screen's state.
        KouQiuDetailActivity again = open(KouQiuDetailActivity.class, intent);
        ListView list = (ListView) again.findViewById(R.id.listView);
        waitFor(() -> shows(again, "这是寿屋出的限定版手办，去年发售"));
        // Opens the row at position 1, where the answer is expected; the started intent leads to
        // ReplyCommentActivity.
        list.performItemClick(list.getChildAt(1), 1, 0);
        ReplyCommentActivity reply = open(ReplyCommentActivity.class, started(again));
        TextView likes = (TextView) reply.findViewById(R.id.tv_like);
        click(reply, R.id.iv_like);
        // The like count on the reply screen must read "1" after this user's single like.
        waitFor(() -> "1".equals(likes.getText().toString()));
        ((EditText) reply.findViewById(R.id.et_comment)).setText("谢谢解答");
        click(reply, R.id.tv_send);
        waitFor(() -> toast("评论成功") && shows(reply, "谢谢解答"));
    }

    @Test
    public void profileFollowFansListAndChat() throws Exception {
        String star = user("13300000209");
        postBy(star, 2, "他的萌秀");
        String me = user("13300000210");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("id", star);
        UserInfoActivity profile = open(UserInfoActivity.class, intent);
        TextView follow = (TextView) profile.findViewById(R.id.btn_follow);
        // All three must hold before following: the profile's nickname, its post and the "关注" (not
        // following) label.
        waitFor(() -> shows(profile, "萌友" + star) && shows(profile, "他的萌秀") && "关注".equals(follow.getText().toString()));
        click(profile, R.id.btn_follow);
        // Following flips the label to "已关注" and raises the fan count to "1", this user being the
        // only fan.
        waitFor(() -> "已关注".equals(follow.getText().toString())
                && "1".equals(((TextView) profile.findViewById(R.id.tv_funs)).getText().toString()));

        click(profile, R.id.ll_fans);
        UserListActivity fans = open(UserListActivity.class, started(profile));
        waitFor(() -> shows(fans, "萌友" + me));

        click(profile, R.id.btn_chat);
        // The controller is kept so the chat can be paused and resumed below.
        ActivityController<ChatActivity> chatting = Robolectric.buildActivity(ChatActivity.class, started(profile)).setup();
        ChatActivity chat = chatting.get();
        EditText text = (EditText) chat.findViewById(R.id.et_content);
        text.setText("你好，想问下这个手办");
        click(chat, R.id.tv_send);
        // A sent message clears the input box and shows up in the chat list.
        waitFor(() -> text.length() == 0 && shows(chat, "你好，想问下这个手办"));
        chatting.pause().resume();
        text.setText("在吗");
        click(chat, R.id.tv_send);
        waitFor(() -> text.length() == 0 && shows(chat, "在吗"));
        // After pause and resume the list holds exactly the two messages sent, so resuming must
        // not add copies.
        assertEquals(2, ((ListView) chat.findViewById(R.id.listView)).getCount());
        // The server history, read from the other side, contains the first message.
        assertTrue(post("/message/chat/history", "uid", star, "targetId", me).contains("你好，想问下这个手办"));

        // Following oneself is refused: the button and the count stay.
        UserInfoActivity own = open(UserInfoActivity.class, new Intent(intent).putExtra("id", me));
        TextView ownFollow = (TextView) own.findViewById(R.id.btn_follow);
        waitFor(() -> shows(own, "萌友" + me) && "关注".equals(ownFollow.getText().toString()));
        click(own, R.id.btn_follow);
        // Waits until AppTest reports quiet and then drains the looper, so any late reply would
        // have reached the views before the unchanged label and count are asserted.
        waitFor(AppTest::quiet);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关注", ownFollow.getText().toString());
        assertEquals("0", ((TextView) own.findViewById(R.id.tv_funs)).getText().toString());

        // A profile whose info has not come (here it fails): follow does nothing, chat still opens.
        UserInfoActivity unknown = open(UserInfoActivity.class, new Intent(intent).putExtra("id", "0"));
        click(unknown, R.id.btn_follow);
        click(unknown, R.id.btn_chat);
        assertEquals(ChatActivity.class.getName(), started(unknown).getComponent().getClassName());
    }

    @Test
    public void gameShowsThePicturesOfItsPosts() throws Exception {
        String me = user("13300000218");
        // Uploads a three-byte body as multipart field "file" and uses the key of the first item
        // the server returns as the post's image.
        RequestBody file = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("file", "a.jpg",
                RequestBody.create(MediaType.parse("image/*"), new byte[]{1, 2, 3})).build();
        String key = RestClient.getMengKouService().uploadImage("POST", file).execute().body().getData().get(0).getKey();
        post("/post/publish", "uid", me, "type", "2", "title", "高达图", "tags", "高达", "images", key);
        // The game screen is opened with type 1 and key "高达", the tag the post carries; it passes
        // only if at least one picture view gets laid out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("type", 1).putExtra("key", "高达");
        RecyclerView pictures = (RecyclerView) open(GameActivity.class, intent).findViewById(R.id.recyclerView);
        waitFor(() -> pictures.getChildCount() > 0);
    }

    /** Starts the screen the activity asked for with a result and hands that result back. */
    private static <T extends Activity> T forResult(Activity from, Class<T> c) {
        // peekNextStartedActivityForResult leaves the request queued, so giveBack can later take
        // the same intent and deliver the result against it.
        return open(c, shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    private static void giveBack(Activity from, Activity to) {
        // Takes the oldest queued for-result request from `from` and delivers `to`'s result code
        // and data against it. It must run after `to` has set its result and before `from` starts
        // another screen for a result.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    private static void dialogInput(String text) {
        // The cast assumes the latest dialog is a support AlertDialog that has an et_dialog_input
        // field.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Runs the looper first so the dialog is shown and its views exist before the input is
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) d.findViewById(R.id.et_dialog_input)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper runs again after the click, so what the positive button did reaches the
        // screen before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editProfileWithSkillsAndInterestsSavesOnLeaving() throws Exception {
        String me = user("13300000211");
        ActivityController<EditInformationActivity> edit = Robolectric.buildActivity(EditInformationActivity.class).setup();
        EditInformationActivity a = edit.get();
        // The edit screen has loaded when the name field shows the user's nickname.
        waitFor(() -> ("萌友" + me).equals(((TextView) a.findViewById(R.id.tv_edit_info_name)).getText().toString()));
        click(a, R.id.ll_edit_info_name);
        dialogInput("新名字");
        click(a, R.id.rl_edit_info_age);
        dialogInput("十八");
        // "十八" is not a number, so the age is refused with a toast and entered again as "18".
        assertTrue(toast("年龄不对哦"));
        click(a, R.id.rl_edit_info_age);
        dialogInput("18");

        click(a, R.id.ll_add_skill);
        SkillChooseActivity skills = forResult(a, SkillChooseActivity.class);
        // Waits for the skill counts to load; each count label ends with "人的技能".
        waitFor(() -> ((TextView) skills.findViewById(R.id.tv_art_skill)).getText().toString().endsWith("人的技能"));
        click(skills, R.id.iv_coser_skill);
        // The back button ends the skill screen with its result, which giveBack then delivers to
        // the edit screen.
        click(skills, R.id.iv_skill_back);
        giveBack(a, skills);
        String skill = ((TextView) a.findViewById(R.id.tv_skills)).getText().toString().trim();
        assertEquals("Coser", skill);

        click(a, R.id.ll_edit_interest);
        AddInterestTagActivity tags = forResult(a, AddInterestTagActivity.class);
        ListView list = (ListView) tags.findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.checkBox).performClick();
        // The tag name is read from the same row that was checked, so the assertion compares
        // against whatever the server listed first.
        String tag = ((TextView) list.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString();
        click(tags, R.id.tv_done);
        giveBack(a, tags);
        assertEquals(tag, ((TextView) a.findViewById(R.id.tv_interest_tag)).getText().toString().trim());

        // The profile is saved only when the screen is torn down, so the server is checked after
        // destroy and the success toast.
        edit.pause().stop().destroy();
        waitFor(() -> toast("修改成功"));
        String info = post("/user/info", "uid", me);
        JsonObject u = data(info);
        assertEquals("新名字", u.get("nick").getAsString());
        assertEquals(18, u.get("age").getAsInt());
        assertTrue(info, info.contains(skill) && info.contains(tag));
        // The element at index 3 of the skill list is expected to be the Coser entry.
        // Concatenation uses the JsonElement's JSON form, so a number like 1 gives "1人的技能", the
        // text tv_coser_skill must show.
        String coser = new JsonParser().parse(post("/user/skill/list", "uid", me)).getAsJsonObject()
                .getAsJsonArray("data").get(3).getAsJsonObject().get("userNum") + "人的技能";
        SkillChooseActivity again = open(SkillChooseActivity.class, null);
        waitFor(() -> coser.equals(((TextView) again.findViewById(R.id.tv_coser_skill)).getText().toString()));
    }

    @Test
    public void inviteShowsMyCode() throws Exception {
        user("13300000212");
        HomePageActivity home = open(HomePageActivity.class, null);
        click(home, R.id.tv_invite);
        InviteActivity invite = open(InviteActivity.class, started(home));
        // The invitation code comes from the signed-in user held by the application; it must be
        // non-null and shown as a whole text.
        String code = OuerApplication.mUser.getInvitationCode();
        assertTrue(code != null && shows(invite, code));
        click(invite, R.id.iv_qq);
        // Tapping the QQ share button must leave the invite screen with the code still showing.
        assertTrue(shows(invite, code));
    }

    @Test
    public void registerWithTheSmsCodeThenSignIn() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class, null);
        ((EditText) reg.findViewById(R.id.et_username)).setText("13300000213");
        ((EditText) reg.findViewById(R.id.et_sms)).setText("000000");
        click(reg, R.id.iv_register);
        // Registering with the password empty is refused with the "有未选择项" toast.
        assertTrue(toast("有未选择项，请重新填写！！！"));
        click(reg, R.id.tv_sms);
        waitFor(() -> toast("发送成功"));
        ((EditText) reg.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) reg.findViewById(R.id.et_sms)).setText("000000".equals(api().smsCode("13300000213")) ? "111111" : "000000");
        click(reg, R.id.iv_register);
        // Waits for a toast other than the send confirmation, which has to be the answer to the
        // wrong code; the next line checks it is not a success.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !toast("发送成功"));
        assertTrue(ShadowToast.getTextOfLatestToast(), !toast("注册成功"));
        ((EditText) reg.findViewById(R.id.et_sms)).setText(api().smsCode("13300000213"));
        click(reg, R.id.iv_register);
        waitFor(() -> toast("注册成功"));
        assertEquals(MainActivity.class.getName(), started(reg).getComponent().getClassName());
        // Logs in through the server with the MD5 of the password, the form the client sends it
        // in.
        post("/login", "type", "1", "phone", "13300000213", "passWord", Tools.md5("secret1"));
    }

    @Test
    public void settingsFeedbackAndSignOut() throws Exception {
        user("13300000214");
        HomePageActivity home = open(HomePageActivity.class, null);
        click(home, R.id.ll_home_personal);
        // The personal tab's settings button may not be inflated or visible at first, so both are
        // checked before clicking.
        waitFor(() -> home.findViewById(R.id.iv_setting_back) != null
                && home.findViewById(R.id.iv_setting_back).getVisibility() == View.VISIBLE);
        click(home, R.id.iv_setting_back);
        SettingActivity settings = open(SettingActivity.class, started(home));
        click(settings, R.id.rl_setting_feedback);
        FeedBackActivity feedback = open(FeedBackActivity.class, started(settings));
        ((EditText) feedback.findViewById(R.id.et_feedback_input)).setText("希望增加夜间模式");
        click(feedback, R.id.tv_feedback_send);
        waitFor(() -> toast(feedback.getString(R.string.feedback_success)));
        click(settings, R.id.tv_setting_exit);
        // Exiting returns to the launcher and clears the stored uid to an empty string.
        assertEquals(MainActivity.class.getName(), started(settings).getComponent().getClassName());
        assertEquals("", Tools.getUid(settings));
    }

    @Test
    public void cropAPhotoThenFilterIt() throws Exception {
        user("13300000215");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // Writes a 400 by 300 JPEG at quality 90 to the cache directory as the photo to crop.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The public Pictures/MengKou directory is created before the crop screen opens.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/MengKou").mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("filePath", photo.getPath());
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 reports OpenGL
        // ES 2.0 to the crop screen.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
        CropActivity crop = open(CropActivity.class, intent);
        click(crop, R.id.ll_ratio_4_3);
        click(crop, R.id.tv_done);
        Intent next = started(crop);
        assertEquals(ImageProcessActivity.class.getName(), next.getComponent().getClassName());
        // Cropping must hand the next screen the path of a non-empty file.
        assertTrue(new File(next.getStringExtra("filePath")).length() > 0);
        ImageProcessActivity filters = open(ImageProcessActivity.class, next);
        // The filter gallery must offer more than one entry.
        assertTrue(((AdapterView<?>) filters.findViewById(R.id.gallery)).getAdapter().getCount() > 1);
    }

    @Test
    public void messageTabListsNewFansAndPrivateMessages() throws Exception {
        String me = user("13300000216");
        String fan = user("13300000217");
        RestClient.getMengKouService().follow(fan, me, true).execute();
        RestClient.getMengKouService().chat(fan, me, "你的萌秀真好看").execute();
        for (int i = 0; i < 10; i++) {
            // Registers ten more users, 13300000300 to 13300000309, and each one sends a message
            // "私信0" to "私信9", so the fan's earlier message is the eleventh, one past the first
            // page of ten.
            register("1330000030" + i, "secret1");
            String uid = data(post("/login", "type", "1", "phone", "1330000030" + i, "passWord", Tools.md5("secret1")))
                    .get("id").getAsString();
            RestClient.getMengKouService().chat(uid, me, "私信" + i).execute();
        }
        // Signs in again as the first user, since user(fan) left the fan's uid in the preferences.
        signIn("13300000216");
        ActivityController<HomePageActivity> homing = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = homing.get();
        click(home, R.id.ll_home_message);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment in the home container has a ViewPager as its view; page 3 lists new fans
        // and page 4 lists private messages.
        ViewPager pager = (ViewPager) home.getSupportFragmentManager().findFragmentById(R.id.fl_home_container).getView();
        pager.setCurrentItem(3);
        waitFor(() -> shows(home, "萌友" + fan));
        pager.setCurrentItem(4);
        // The private-message list is found through the MessageTab5 child fragment, because the
        // pager's pages share the same list id.
        ListView chats = (ListView) home.getSupportFragmentManager().findFragmentById(R.id.fl_home_container)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof MessageTab5)
                .findFirst().get().getView().findViewById(R.id.listView);
        waitFor(() -> chats.getCount() == 10);
        chats.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling to the last row and then reporting an idle scroll state to the list's own
        // listener loads the next page: 10 rows become 11.
        shadowOf(chats).getOnScrollListener().onScrollStateChanged(chats, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> chats.getCount() == 11);
        chats.setSelection(10);
        // The eleventh row is the fan's older message.
        waitFor(() -> shows(home, "你的萌秀真好看"));
        RestClient.getMengKouService().chat(fan, me, "又来一条私信").execute();
        homing.pause().resume();
        // Pause and resume reload from the first page: the count drops back to 10 and the newest
        // message is at position 0.
        waitFor(() -> chats.getCount() == 10 && "又来一条私信".equals(((ChatData) chats.getItemAtPosition(0)).getContent()));
    }
}
