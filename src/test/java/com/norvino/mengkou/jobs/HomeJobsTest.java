/*
 * Tests the home feed, the community tab, messages, collections and the user page against the API
 * server. Each test logs a user in, builds MainTabActivity or the screen a tap started, and reads
 * the expected data straight from the server with data. It then waits until a list, grid or view
 * shows the same count or text. Content is made through the app's own futures with call. The
 * helpers find a fragment once it has a view, count list rows without header and footer views, and
 * build a row's view through its adapter.
 */
package com.norvino.mengkou.jobs;

import static android.os.Looper.getMainLooper;
import static com.norvino.mengkou.jobs.MallJobsTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.AppTest;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.bean.req.LoginReq;
import com.norvino.mengkou.data.bean.req.ShareOrderAddReq;
import com.norvino.mengkou.data.enums.EFileBelong;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.activity.GoodsTopicActivity;
import com.norvino.mengkou.ui.activity.HotSaleActivity;
import com.norvino.mengkou.ui.activity.MainTabActivity;
import com.norvino.mengkou.ui.activity.MessageActivity;
import com.norvino.mengkou.ui.activity.ProductDetailActivity;
import com.norvino.mengkou.ui.activity.ShareOrderDetailActivity;
import com.norvino.mengkou.ui.activity.UserCollectionActivity;
import com.norvino.mengkou.ui.activity.WebActivity;
import com.norvino.mengkou.ui.activity.WebTopicDetailActivity;
import com.norvino.mengkou.ui.fragment.CommunityFragment;
import com.norvino.mengkou.ui.fragment.HomeFragment;
import com.norvino.mengkou.ui.fragment.MessageFanFragment;
import com.norvino.mengkou.ui.fragment.MessageLikeFragment;
import com.norvino.mengkou.ui.fragment.MessageNoticeFragment;
import com.norvino.mengkou.ui.fragment.UserFragment;
import com.norvino.mengkou.ui.fragment.UserTopicFragment;
import com.norvino.mengkou.ui.fragment.UserVideoFragment;
import com.torbeno.android.agm.lib.base.utils.UtilMD5;
import com.torbeno.android.agm.lib.ui.base.FragmentTabAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Home feed (H1-H7), messages (S16), my collection (S17) and my page (U1). */
public class HomeJobsTest extends AppTest {

    @Test
    public void h1HomeHeaderShowsBannerRecommendationAndHotPosts() throws Exception {
        login("13600000001", "secret1");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Expected values come from the same server the app reads, so the checks follow whatever
        // data it serves.
        String title = data("/goods/recommend").getAsJsonObject().get("title").getAsString();
        int banners = data("/home/banner/list").getAsJsonArray().size();
        int hot = data("/home/hot/post/list").getAsJsonArray().size();
        GridView posts = (GridView) main.findViewById(R.id.home_id_recommend_follow);
        // One wait covers all three parts because they load from separate calls that may finish in
        // any order.
        waitFor(() -> title.equals(text(main, R.id.home_id_recommend_title))
                && ((ViewGroup) main.findViewById(R.id.home_id_indicator)).getChildCount() == banners
                && posts.getAdapter().getCount() == hot);
        // This is checked after the wait so that the count match cannot pass on an empty list
        // alone.
        assertTrue(hot > 0);
    }

    @Test
    public void communityNewTabShowsTheNewestPostsBesideOldGenerationOnes() throws Exception {
        User me = login("13600000022", "secret1");
        // content uploads an image and returns a share order request ready to post.
        ShareOrderAddReq req = content("新版晒单");
        call(l -> OuerApplication.mOuerFuture.shareOrderAdd(req, l));
        // The same user also publishes through the server's /post/publish route with type 1, so
        // the tab holds an entry of that other kind beside the one made through the app.
        post("/post/publish", "uid", me.getUserId(), "type", "1", "title", "老版扣求");
        // The index extra opens the main tab on its second tab, the community.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("index", 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, open).setup().get();
        View community = fragment(main, CommunityFragment.class).getView();
        ((TabLayout) community.findViewById(R.id.base_id_appbar_tabs)).getTabAt(1).select();
        // The page's view is taken from the adapter's second fragment, the one the selected tab
        // shows.
        View page = ((FragmentTabAdapter) ((ViewPager) community.findViewById(R.id.base_id_content_viewpager))
                .getAdapter()).getItem(1).getView();
        GridView grid = ((PullToRefreshGridView) page.findViewById(R.id.common_pulltorefresh_id_grid)).getRefreshableView();
        // The tab is expected to list the top posts followed by the first page of new posts, so
        // the expected count is the sum of the two server lists.
        int shown = data("/new/top/post/list").getAsJsonArray().size()
                + data("/home/new/list", "maxId", "0", "minId", "0", "size", "20").getAsJsonArray().size();
        waitFor(() -> {
            // Each round also moves the looper clock 100 ms so that delayed posts run. The grid
            // must have child views too, which appear only after layout.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return grid.getAdapter().getCount() == shown && grid.getChildCount() > 0;
        });
    }

    @Test
    public void h2HomeTopicsListAndATapOpensTheTopic() throws Exception {
        login("13600000002", "secret1");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // list finds the pull-to-refresh list inside the fragment's view and returns its inner
        // ListView.
        ListView list = list(fragment(main, HomeFragment.class).getView());
        JsonArray topics = data("/home/topic/list", "maxId", "0", "minId", "0", "size", "20").getAsJsonArray();
        // rows subtracts header and footer views, so it counts topics only.
        waitFor(() -> rows(list) == topics.size());
        // row builds the first item through the adapter, so the click reaches the adapter's
        // listener without the list laying the row out.
        row(list, 0).findViewById(R.id.topic_id_root).performClick();
        Intent next = started(main);
        assertEquals(WebTopicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id(topics, 0), next.getStringExtra("id"));
    }

    @Test
    public void h3VideoTabShowsVideoCards() throws Exception {
        login("13600000003", "secret1");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView list = list(fragment(main, HomeFragment.class).getView());
        JsonArray videos = data("/home/video/list", "page", "0", "size", "20").getAsJsonArray();
        ((TabLayout) main.findViewById(R.id.home_id_tabs)).getTabAt(1).select();
        // The same list is reused after the second tab is selected above, so this count is of
        // videos.
        waitFor(() -> rows(list) == videos.size());
        View card = row(list, 0);
        assertEquals(videos.get(0).getAsJsonObject().get("content").getAsString(),
                ((TextView) card.findViewById(R.id.follow_id_content)).getText().toString());
        card.findViewById(R.id.follow_id_image).performClick();
        Intent next = started(main);
        assertEquals(ShareOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id(videos, 0), next.getStringExtra("id"));
    }

    @Test
    public void h4BannerTapsOpenTheirTargets() throws Exception {
        login("13600000004", "secret1");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.home_id_banner);
        JsonArray banners = data("/home/banner/list").getAsJsonArray();
        // Banner pages are children of the banner view; the test waits until there are at least as
        // many as the server sent.
        waitFor(() -> pager.getChildCount() >= banners.size());
        Set<String> targets = new HashSet<>();
        // Each tap's intent is taken off the queue with getNextStartedActivity, so the next tap's
        // intent is the next one read.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.image_id_image).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // Topic, product and share order screens get an id extra, and a web screen gets a url.
            String extra = next.getStringExtra("id") != null ? next.getStringExtra("id") : next.getStringExtra("url");
            targets.add(next.getComponent().getClassName() + ":" + extra);
        }
        // The array is indexed by the banner's type, so types 0 to 3 map to these screens in this
        // order. The id or url each tap passed must equal that banner's relateId.
        String[] screens = {WebTopicDetailActivity.class.getName(), ProductDetailActivity.class.getName(),
                ShareOrderDetailActivity.class.getName(), WebActivity.class.getName()};
        Set<String> expected = new HashSet<>();
        for (JsonElement banner : banners) {
            JsonObject b = banner.getAsJsonObject();
            expected.add(screens[b.get("type").getAsInt()] + ":" + b.get("relateId").getAsString());
        }
        // Sets are compared, so the order of pages and repeated banners do not matter.
        assertEquals(expected, targets);
    }

    @Test
    public void h5DailySignInShowsSignedAndRaisesTheScore() throws Exception {
        User me = login("13600000005", "secret1");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        fragment(main, HomeFragment.class);
        ImageButton sign = (ImageButton) main.findViewById(R.id.home_id_sign);
        // getCreatedFromResId tells which drawable the button shows, the unsigned icon before the
        // tap.
        assertEquals(R.drawable.user_ic_unsign, shadowOf(sign.getDrawable()).getCreatedFromResId());
        sign.performClick();
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.user_ic_signed, shadowOf(sign.getDrawable()).getCreatedFromResId());
        // The server's score is 5 after one sign-in, and the app's user is then waited on to catch
        // up.
        assertEquals(5, data("/user/detail", "uid", me.getUserId()).getAsJsonObject().get("integral").getAsInt());
        waitFor(() -> OuerApplication.mUser.getIntegral() == 5);
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Tab 4, selected above, is the user page. Its score view may not exist until that
        // fragment is created, hence the null check.
        waitFor(() -> main.findViewById(R.id.user_id_score) != null && "积分 5".equals(text(main, R.id.user_id_score)));
    }

    @Test
    public void h5ASecondSignIsRefusedOnTheDeviceAndByTheServer() throws Exception {
        User me = login("13600000006", "secret1");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        fragment(main, HomeFragment.class);
        ImageButton sign = (ImageButton) main.findViewById(R.id.home_id_sign);
        sign.performClick();
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        sign.performClick();
        // This is read without a wait, so the device's own record of today's sign-in refuses the
        // second tap on the main thread.
        assertEquals("今天已经签过到了", ShadowToast.getTextOfLatestToast());

        // no record on this device: the server refuses, and a new home shows the server's "signed"
        OuerApplication.mPreferences.setSigntime(me.getUserId(), "");
        shadowOf(getMainLooper()).idle();
        sign.performClick();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared again, so the new home cannot take "signed" from the device and must take it
        // from the server.
        OuerApplication.mPreferences.setSigntime(me.getUserId(), "");
        MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        fragment(again, HomeFragment.class);
        ImageButton icon = (ImageButton) again.findViewById(R.id.home_id_sign);
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.user_ic_signed);
        // The score stays at 5 because the refused sign-in added nothing.
        assertEquals(5, data("/user/detail", "uid", me.getUserId()).getAsJsonObject().get("integral").getAsInt());
    }

    @Test
    public void h6HotSaleRankingAddsToCart() throws Exception {
        login("13600000007", "secret1");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        fragment(main, HomeFragment.class);
        main.findViewById(R.id.home_id_hot_sale_root).performClick();
        Intent next = started(main);
        assertEquals(HotSaleActivity.class.getName(), next.getComponent().getClassName());
        HotSaleActivity hot = Robolectric.buildActivity(HotSaleActivity.class, next).setup().get();
        // Page 0 with size 100 fetches the ranking the screen is expected to show in full.
        JsonArray ranking = data("/home/hotsell", "page", "0", "size", "100").getAsJsonArray();
        ListView list = list(hot.getWindow().getDecorView());
        waitFor(() -> rows(list) == ranking.size());
        View first = row(list, 0);
        assertEquals(ranking.get(0).getAsJsonObject().get("title").getAsString(),
                ((TextView) first.findViewById(R.id.wish_id_title)).getText().toString());
        // The first row's rank label reads TOP1.
        assertEquals("TOP1", ((TextView) first.findViewById(R.id.wish_id_top)).getText().toString());
        first.findViewById(R.id.wish_id_cart).performClick();
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        TextView badge = (TextView) hot.findViewById(R.id.hot_sale_id_num);
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        // The row is built again after the add, so its label reflects the adapter's updated data.
        assertEquals("已在购物车", ((TextView) row(list, 0).findViewById(R.id.wish_id_cart)).getText().toString());
    }

    @Test
    public void h7GoodsTopicShowsItsHeaderAndProducts() throws Exception {
        login("13600000008", "secret1");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        fragment(main, HomeFragment.class);
        JsonObject topic = data("/home/newhot/goods/topic").getAsJsonObject();
        // The tap is repeated each round until a start is recorded, so a tap made before the topic
        // has loaded does not fail the test.
        waitFor(() -> {
            main.findViewById(R.id.home_id_hot_topic_root).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity removes the intent that the wait only peeked at.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsTopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(topic.get("id").getAsString(), next.getStringExtra("id"));
        GoodsTopicActivity screen = Robolectric.buildActivity(GoodsTopicActivity.class, next).setup().get();
        JsonArray goods = data("/goods/list", "id", topic.get("id").getAsString(), "page", "0", "size", "20")
                .getAsJsonArray();
        ListView list = list(screen.getWindow().getDecorView());
        // Products show two to a row, so 5 goods make (5 + 1) / 2 = 3 rows.
        waitFor(() -> rows(list) == (goods.size() + 1) / 2);
        // The topic content is HTML, so the expected text is the server's content passed through
        // Html.fromHtml.
        assertEquals(Html.fromHtml(topic.get("content").getAsString()).toString(),
                text(screen, R.id.goods_topic_id_content));
        assertEquals(goods.get(0).getAsJsonObject().get("title").getAsString(),
                ((TextView) row(list, 0).findViewById(R.id.product_id_title)).getText().toString());
    }

    @Test
    public void s16MessagesShowNoticesLikesAndFansAndClearTheUnreadFlag() throws Exception {
        User me = login("13600000016", "secret1");
        ShareOrderAddReq first = content("第一篇");
        // The second user follows the first and likes this post, which gives the first user one
        // fan and one like.
        Follow post = (Follow) call(l -> OuerApplication.mOuerFuture.shareOrderAdd(first, l));
        login("13600000017", "secret1");
        call(l -> OuerApplication.mOuerFuture.follow(OuerApplication.mUser.getUserId(), me.getUserId(), true, l));
        call(l -> OuerApplication.mOuerFuture.shareOrderLike(post.getId(), true, l));
        // logIn switches back to the first user without registering again, which login would try
        // to do.
        logIn("13600000016", "secret1");

        // The message flag set here makes the icon show the pressed drawable. The tap then clears
        // both the flag and the icon before the messages screen opens.
        OuerApplication.mPreferences.setMessage(true);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        fragment(main, HomeFragment.class);
        ImageButton icon = (ImageButton) main.findViewById(R.id.home_id_message);
        assertEquals(R.drawable.home_ic_message_pressed, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals(R.drawable.home_ic_message_normal, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(OuerApplication.mPreferences.getMessage());
        Intent next = started(main);
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
        // Half a second of looper time lets the message screen create its first fragment before
        // fragment looks for it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        JsonArray notices = data("/message/notice/list", "maxId", "0", "minId", "0", "size", "20").getAsJsonArray();
        ListView notice = list(fragment(messages, MessageNoticeFragment.class).getView());
        waitFor(() -> rows(notice) == notices.size());
        assertEquals(notices.get(0).getAsJsonObject().get("title").getAsString(),
                ((TextView) row(notice, 0).findViewById(R.id.follow_id_title)).getText().toString());

        TabLayout tabs = (TabLayout) messages.findViewById(R.id.base_id_appbar_tabs);
        tabs.getTabAt(1).select();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView likes = list(fragment(messages, MessageLikeFragment.class).getView());
        waitFor(() -> rows(likes) == 1);
        // Tab 3 is the fans tab, where the single fan is the second user.
        tabs.getTabAt(3).select();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView fans = list(fragment(messages, MessageFanFragment.class).getView());
        waitFor(() -> rows(fans) == 1);
    }

    @Test
    public void s17MyCollectionShowsCollectedTopicsAndVideos() throws Exception {
        login("13600000018", "secret1");
        JsonObject video = data("/home/video/list", "page", "0", "size", "20").getAsJsonArray().get(0).getAsJsonObject();
        // Topic 2 and the first video are collected, so each collection tab should show exactly
        // one row.
        call(l -> OuerApplication.mOuerFuture.topicFollow("2", true, l));
        call(l -> OuerApplication.mOuerFuture.videoFollow(video.get("id").getAsString(), true, l));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("index", 4);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, open).setup().get();
        fragment(main, UserFragment.class);
        // The topic entry is waited on because the user page's views may appear only after its
        // data loads.
        waitFor(() -> main.findViewById(R.id.user_id_topic) != null);
        main.findViewById(R.id.user_id_topic).performClick();
        Intent next = started(main);
        assertEquals(UserCollectionActivity.class.getName(), next.getComponent().getClassName());

        UserCollectionActivity collection = Robolectric.buildActivity(UserCollectionActivity.class, next).setup().get();
        ListView topics = list(fragment(collection, UserTopicFragment.class).getView());
        waitFor(() -> rows(topics) == 1);
        row(topics, 0).findViewById(R.id.topic_id_root).performClick();
        // Tapping the collected topic passes its id, 2, to the screen it starts.
        assertEquals("2", started(collection).getStringExtra("id"));

        ((TabLayout) collection.findViewById(R.id.base_id_appbar_tabs)).getTabAt(1).select();
        ListView videos = list(fragment(collection, UserVideoFragment.class).getView());
        waitFor(() -> rows(videos) == 1);
        assertEquals(video.get("content").getAsString(),
                ((TextView) row(videos, 0).findViewById(R.id.follow_id_content)).getText().toString());
    }

    @Test
    public void u1MyPageShowsCountersAndAGridOfMyPosts() throws Exception {
        User me = login("13600000019", "secret1");
        // A second account follows the first, so the fans counter reads 1.
        login("13600000020", "secret1");
        call(l -> OuerApplication.mOuerFuture.follow(OuerApplication.mUser.getUserId(), me.getUserId(), true, l));
        logIn("13600000019", "secret1");
        Follow last = null;
        ShareOrderAddReq mine = content("我的晒单");
        // Four posts are made, and the last one's id is kept for the tap below.
        for (int i = 0; i < 4; i++) {
            last = (Follow) call(l -> OuerApplication.mOuerFuture.shareOrderAdd(mine, l));
        }

        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("index", 4);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, open).setup().get();
        ListView grid = list(fragment(main, UserFragment.class).getView());
        // The counts in these tests fit three posts to a row: 4 posts give 2 rows, 20 give 7 and
        // 22 give 8.
        waitFor(() -> rows(grid) == 2);
        assertEquals(data("/user/detail", "uid", me.getUserId()).getAsJsonObject().get("nick").getAsString(),
                text(main, R.id.base_id_appbar_toolbar_title));
        assertEquals("粉丝 1", text(main, R.id.user_id_fans));
        // The first cell of the first row is expected to be the newest post, the last one made
        // above.
        row(grid, 0).findViewById(R.id.image_id_image0).performClick();
        assertEquals(last.getId(), started(main).getStringExtra("id"));
    }

    @Test
    public void u1MyPagePagesTwentyPostsAtATimeAndStopsAtTheEnd() throws Exception {
        login("13600000021", "secret1");
        ShareOrderAddReq mine = content("晒单");
        // 22 posts exceed one page of 20, so the first load shows only 20 of them.
        for (int i = 0; i < 22; i++) {
            call(l -> OuerApplication.mOuerFuture.shareOrderAdd(mine, l));
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("index", 4);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, open).setup().get();
        UserFragment user = fragment(main, UserFragment.class);
        PullToRefreshListView ptr = (PullToRefreshListView) user.getView().findViewById(R.id.common_pulltorefresh_id_list);
        // 20 posts at three a row fill 7 rows.
        waitFor(() -> rows(ptr.getRefreshableView()) == 7);
        // Mode BOTH allows a pull at the bottom to load more while the pages are full.
        assertEquals(PullToRefreshBase.Mode.BOTH, ptr.getMode());
        // This calls the fragment's pull-up handler directly instead of a gesture. The next page
        // brings the last 2 posts, 22 in all, which fill 8 rows.
        user.onPullUpToRefresh(ptr);
        waitFor(() -> rows(ptr.getRefreshableView()) == 8);
        // A page shorter than 20 ends paging, leaving only pull from start.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());
    }

    /** A share order as the create screen makes it: the text and an uploaded image. */
    private static ShareOrderAddReq content(String text) throws Exception {
        ShareOrderAddReq req = new ShareOrderAddReq();
        req.setContent(text);
        // The image file to upload comes from SocialJobsTest.png.
        String png = SocialJobsTest.png(RuntimeEnvironment.getApplication()).getPath();
        // call returns the upload future's result, cast here to the list of uploaded images.
        req.setImages((List<Image>) call(l -> OuerApplication.mOuerFuture.uploadImages(
                Collections.singletonList(png), EFileBelong.PRODUCT, l)));
        return req;
    }

    /** Logs a registered phone in through the app's own login. */
    private static void logIn(String phone, String password) throws Exception {
        // Unlike AppTest.login, this does not register the phone, so it fits a phone that was
        // registered earlier.
        LoginReq req = new LoginReq();
        req.setType(1);
        req.setPhone(phone);
        req.setPassWord(UtilMD5.getStringMD5(password));
        call(l -> OuerApplication.mOuerFuture.login(req, l));
    }

    private static JsonElement data(String path, String... keyValues) throws Exception {
        // The server wraps results in an envelope, and this returns its data member. post has
        // already failed on any errorCode other than 200.
        return new JsonParser().parse(post(path, keyValues)).getAsJsonObject().get("data");
    }

    private static String id(JsonArray list, int i) {
        return list.get(i).getAsJsonObject().get("id").getAsString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.common_pulltorefresh_id_list)).getRefreshableView();
    }

    private static int rows(ListView list) {
        // Returns -1 while no adapter is set, so a wait for any count, zero included, keeps
        // waiting until the list has an adapter.
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // Positions are shifted past the header views. Passing null as the convert view makes the
        // adapter build a fresh row on each call.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private static <T> T fragment(FragmentActivity activity, Class<T> type) throws Exception {
        final Object[] found = new Object[1];
        waitFor(() -> {
            // Each round scans every fragment and keeps the last one of the type that has a view.
            // Fragments without a view are skipped because callers read getView right away.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}
