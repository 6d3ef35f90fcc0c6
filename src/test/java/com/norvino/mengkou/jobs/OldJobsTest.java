package com.norvino.mengkou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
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
        register(phone, "secret1");
        SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
        login.edit().clear().commit();
        MainActivity main = open(MainActivity.class, null);
        ((EditText) main.findViewById(R.id.login_id_phone)).setText(phone);
        ((EditText) main.findViewById(R.id.login_id_passwd)).setText("secret1");
        click(main, R.id.login_id_login);
        assertEquals(HomePageActivity.class.getName(), started(main).getComponent().getClassName());
        return login.getString("uid", null);
    }

    private static JsonObject data(String reply) {
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data");
    }

    /** A post by another user, made through the stand-in as the old client publishes; returns its id. */
    private static String postBy(String uid, int type, String title) throws Exception {
        return data(post("/post/publish", "uid", uid, "type", "" + type, "title", title,
                "description", title + "的内容", "tags", "高达")).get("id").getAsString();
    }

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

    private static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView(), new ArrayList<>()).contains(text);
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Clicks the view once the looper has run (ButterKnife's click listeners re-arm through it). */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeTabsShowHotNewAndMyPosts() throws Exception {
        String other = user("13300000201");
        postBy(other, 2, "老版最新萌秀");
        String me = user("13300000202");
        postBy(me, 1, "我的扣求");
        HomePageActivity home = open(HomePageActivity.class, null);
        click(home, R.id.ll_home_news);
        waitFor(() -> shows(home, "老版最新萌秀") && shows(home, "我的扣求"));
        click(home, R.id.tv_news_request);
        waitFor(() -> shows(home, "我的扣求") && !shows(home, "老版最新萌秀"));
        click(home, R.id.ll_home_personal);
        waitFor(() -> shows(home, "萌友" + me) && shows(home, "我的扣求"));
    }

    @Test
    public void signInOncePerDay() throws Exception {
        user("13300000203");
        HomePageActivity home = open(HomePageActivity.class, null);
        TextView sign = (TextView) home.findViewById(R.id.tv_sign);
        waitFor(() -> "签到".equals(sign.getText().toString()));
        sign.performClick();
        waitFor(() -> toast("签到成功") && "已签到".equals(sign.getText().toString()));
        sign.performClick();
        assertTrue(toast("已经签过到了哦"));
    }

    @Test
    public void followTabShowsWhatFollowedUsersPosted() throws Exception {
        String star = user("13300000204");
        postBy(star, 2, "关注的人的萌秀");
        String me = user("13300000205");
        RestClient.getMengKouService().follow(me, star, true).execute();
        HomePageActivity home = open(HomePageActivity.class, null);
        click(home, R.id.ll_home_attention);
        waitFor(() -> shows(home, "萌友" + star) && shows(home, "发布了") && shows(home, "关注的人的萌秀"));
    }

    @Test
    public void publishAKouQiuWithATag() throws Exception {
        user("13300000206");
        HomePageActivity home = open(HomePageActivity.class, null);
        click(home, R.id.iv_home_function);
        click(home, R.id.iv_function_kouqiu);
        PostPostActivity publish = open(PostPostActivity.class, started(home));
        ((EditText) publish.findViewById(R.id.et_title)).setText("求高达的涂装教程");
        click(publish, R.id.ll_send);
        assertTrue(toast("至少需要选择一个标签"));

        click(publish, R.id.vg_tag);
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        TagSelectActivity tags = open(TagSelectActivity.class, pick);
        ListView list = (ListView) tags.findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.checkBox).performClick();
        click(tags, R.id.tv_done);
        shadowOf(publish).receiveResult(pick, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        click(publish, R.id.ll_send);
        Intent detail = started(publish);
        assertEquals(KouQiuDetailActivity.class.getName(), detail.getComponent().getClassName());
        JsonObject p = data(post("/post/detail", "id", detail.getStringExtra("id")));
        assertEquals("求高达的涂装教程", p.get("title").getAsString());
        assertEquals(1, p.get("type").getAsInt());
    }

    @Test
    public void answerAKouQiuThenLikeAndCommentTheAnswer() throws Exception {
        String asker = user("13300000207");
        String id = postBy(asker, 1, "有人知道这个手办吗");
        user("13300000208");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KouQiuDetailActivity.class).putExtra("id", id);
        KouQiuDetailActivity detail = open(KouQiuDetailActivity.class, intent);
        waitFor(() -> shows(detail, "有人知道这个手办吗"));
        click(detail, R.id.tv_send);
        AddReply answer = open(AddReply.class, started(detail));
        ((TextView) answer.findViewById(R.id.et_content)).setText("太短了");
        click(answer, R.id.ll_send);
        assertTrue(toast("扣求答案的文字内容不能少于10个字哦~"));
        ((TextView) answer.findViewById(R.id.et_content)).setText("这是寿屋出的限定版手办，去年发售");
        click(answer, R.id.ll_send);
        waitFor(() -> toast("评论成功") && answer.isFinishing());

        KouQiuDetailActivity again = open(KouQiuDetailActivity.class, intent);
        ListView list = (ListView) again.findViewById(R.id.listView);
        waitFor(() -> shows(again, "这是寿屋出的限定版手办，去年发售"));
        list.performItemClick(list.getChildAt(1), 1, 0);
        ReplyCommentActivity reply = open(ReplyCommentActivity.class, started(again));
        TextView likes = (TextView) reply.findViewById(R.id.tv_like);
        click(reply, R.id.iv_like);
        waitFor(() -> "1".equals(likes.getText().toString()));
        ((EditText) reply.findViewById(R.id.et_comment)).setText("谢谢解答");
        click(reply, R.id.tv_send);
        waitFor(() -> toast("评论成功") && shows(reply, "谢谢解答"));
    }
}
