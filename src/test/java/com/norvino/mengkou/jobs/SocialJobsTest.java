/*
 * Exercises share orders, comments, likes, collects, follows, profiles, posting and topics through
 * real activities under Robolectric. Fixtures are created directly through
 * OuerApplication.mOuerFuture (postAs, comment). Screens are reached by calling OuerDispatcher
 * from a blank host activity and building the activity from the intent it started, so extras match
 * what the app sends. Server state is then read back with raw post requests (detailOf, topicOf,
 * fans) and parsed with Gson, which checks that UI taps reached the backend. View helpers search
 * the window by class, unwrap header adapters, and idle the main looper after taps so posted tasks
 * run before each assertion.
 */
package com.norvino.mengkou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norvino.mengkou.AppTest;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.Tag;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.bean.req.ShareOrderAddReq;
import com.norvino.mengkou.data.enums.EFileBelong;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.activity.BrandActivity;
import com.norvino.mengkou.ui.activity.CreateActivity;
import com.norvino.mengkou.ui.activity.FanActivity;
import com.norvino.mengkou.ui.activity.FollowActivity;
import com.norvino.mengkou.ui.activity.ImageTagEditActivity;
import com.norvino.mengkou.ui.activity.ImageTagSearchActivity;
import com.norvino.mengkou.ui.activity.ProductDetailActivity;
import com.norvino.mengkou.ui.activity.SearchTagActivity;
import com.norvino.mengkou.ui.activity.ShareOrderDetailActivity;
import com.norvino.mengkou.ui.activity.TagPostsActivity;
import com.norvino.mengkou.ui.activity.UserActivity;
import com.norvino.mengkou.ui.activity.VideoPlayerActivity;
import com.norvino.mengkou.ui.activity.WebTopicDetailActivity;
import com.norvino.mengkou.ui.view.HorizontalListView;
import com.norvino.mengkou.ui.view.flowlayout.FlowLayout;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.vov.vitamio.widget.MediaController2;
import io.vov.vitamio.widget.VideoView2;

/** Jobs S1-S15: share orders, comments, likes, follows, profiles, posting, topics and article links. */
public class SocialJobsTest extends AppTest {

    /**
     * Application context used by listener for the future callbacks.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /** The screen a dispatcher call starts from. */
    private final Activity mHost = Robolectric.buildActivity(Activity.class).setup().get();

    // ------------------------------------------------------------------ share orders

    @Test
    public void s1DetailShowsAuthorTagsCountersAndComments() throws Exception {
        // postAs logs in as the author; the later login switches to a second account, so the
        // detail is viewed by someone other than the author.
        Follow post = postAs("13500000101", "我的第一只高达", "高达");
        comment(post.getId(), "好帅");
        login("13500000102", "secret1");
        ShareOrderDetailActivity detail = open(presented(() ->
                OuerDispatcher.presentShareOrderDetailActivity(mHost, post.getId())), ShareOrderDetailActivity.class);
        // Comments arrive asynchronously; the wait ends once the single comment made above is
        // listed.
        waitFor(() -> rows(list(detail)) == 1);
        assertEquals("我的第一只高达", text(detail, R.id.follow_id_content));
        assertEquals(post.getUser().getNick(), text(detail, R.id.follow_id_name));
        // Tags are laid out as TextView children of the FlowLayout in tag order, so child 0 is the
        // post's only tag.
        assertEquals("高达", ((TextView) ((FlowLayout) detail.findViewById(R.id.follow_id_tags)).getChildAt(0)).getText());
        assertEquals("1", text(detail, R.id.follow_id_comment));
        assertEquals("好帅", text(row(list(detail), 0), R.id.comment_id_content));
        // Opening the detail counts as one read on the server: a fresh post goes from readNum 0 to
        // 1.
        waitFor(() -> detailOf(post.getId()).get("readNum").getAsInt() == 1);
    }

    @Test
    public void s2CommentAndReplyOnAPost() throws Exception {
        Follow post = postAs("13500000111", "粘土人合影", "粘土人");
        login("13500000112", "secret1");
        ShareOrderDetailActivity detail = detail(post.getId());
        // type fills the first EditText in the window and taps send.
        type(detail, "第一条评论");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list(detail)) == 1);
        assertEquals("1", text(detail, R.id.follow_id_comment));

        // Tapping a comment's root makes the next send a reply to that comment. The toast changes
        // from "评论成功" to "回复成功" and the counter goes from 1 to 2.
        click(row(list(detail), 0).findViewById(R.id.comment_id_root));
        type(detail, "回复一下");
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list(detail)) == 2);
        assertEquals("2", text(detail, R.id.follow_id_comment));
        String nick = OuerApplication.mUser.getNick();
        // The reply lands at row 0, so newer comments are listed first. It is formatted with
        // share_comment_content_reply_user from the replier's nick and text.
        assertEquals(detail.getString(R.string.share_comment_content_reply_user, nick, "回复一下"),
                text(row(list(detail), 0), R.id.comment_id_content));
    }

    @Test
    public void s3LikeAndUnlikeAPost() throws Exception {
        Follow post = postAs("13500000121", "乐高城市", "乐高");
        login("13500000122", "secret1");
        ShareOrderDetailActivity detail = detail(post.getId());
        TextView like = (TextView) detail.findViewById(R.id.follow_id_like);
        // The like is a toggle: the label and the server's faverNum both go from 0 to 1, then back
        // to 0 on the second tap.
        click(like);
        waitFor(() -> "1".equals(like.getText().toString()) && detailOf(post.getId()).get("faverNum").getAsInt() == 1);
        click(like);
        waitFor(() -> "0".equals(like.getText().toString()) && detailOf(post.getId()).get("faverNum").getAsInt() == 0);
    }

    @Test
    public void s4CollectAVideoPost() throws Exception {
        login("13500000131", "secret1");
        // Uses the existing post "2" instead of creating one through postAs.
        ShareOrderDetailActivity detail = detail("2");
        // Menu item 0 is the collect toggle; the first press on this post collects it.
        clickMenu(detail, 0);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The pause gives the collect time to reach the server before a fresh detail screen reads
        // the state back. The second screen must see the post as collected for its toggle to
        // uncollect.
        Thread.sleep(300);
        ShareOrderDetailActivity again = detail("2");
        clickMenu(again, 0);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void s5WatchAVideoInlineThenFullScreen() throws Exception {
        login("13500000141", "secret1");
        // Post "1" is shared with other tests, so its read count is captured before opening rather
        // than assumed.
        int played = detailOf("1").get("readNum").getAsInt();
        ShareOrderDetailActivity detail = detail("1");
        VideoView2 video = (VideoView2) detail.findViewById(R.id.surface_view);
        // Tapping product_id_video reveals the inline VideoView2, which is checked to be visible.
        detail.findViewById(R.id.product_id_video).performClick();
        assertEquals(View.VISIBLE, video.getVisibility());
        // The controller and its full-screen listener are private fields, so they are read through
        // reflection. Calling onFullScreen directly does what the controller's full-screen button
        // would.
        MediaController2 controller = ReflectionHelpers.getField(video, "mMediaController");
        ((MediaController2.OnFullScreenListener) ReflectionHelpers.getField(controller, "mOnFullScreenListener"))
                .onFullScreen();
        Intent full = started(detail);
        assertEquals(VideoPlayerActivity.class.getName(), full.getComponent().getClassName());
        // The player gets the video through the "url" extra, which must end with the post's video
        // path.
        assertTrue(full.getStringExtra("url").endsWith("/video/unbox1.mp4"));
        // Building the player lets it send its play report. For example, a readNum of 5 before
        // must reach 7 afterwards.
        Robolectric.buildActivity(VideoPlayerActivity.class, full).setup();
        // one read for the detail, one play report for the player
        waitFor(() -> detailOf("1").get("readNum").getAsInt() == played + 2);
    }

    @Test
    public void s6TagChipOpensThePostsUnderThatTag() throws Exception {
        // The tag name is unique to this test, so exactly one post carries it and the row count of
        // 1 is exact. The author is still logged in here.
        Follow post = postAs("13500000151", "新标签的第一帖", "独有标签151");
        ShareOrderDetailActivity detail = detail(post.getId());
        click(((FlowLayout) detail.findViewById(R.id.follow_id_tags)).getChildAt(0));
        Intent intent = started(detail);
        TagPostsActivity tagPosts = open(intent, TagPostsActivity.class);
        // loaded advances the main looper clock while waiting, because TagPostsActivity loads its
        // list after a delay.
        loaded(() -> rows(list(tagPosts)) == 1);
        assertEquals("新标签的第一帖", text(row(list(tagPosts), 0), R.id.follow_id_content));
    }

    @Test
    public void s7FollowAndUnfollowTheAuthor() throws Exception {
        Follow post = postAs("13500000161", "关注我吧", "开箱");
        String author = post.getUser().getUserId();
        login("13500000162", "secret1");
        ShareOrderDetailActivity detail = detail(post.getId());
        // The follow label is the first child of the follow_id_btn container.
        TextView follow = (TextView) ((ViewGroup) detail.findViewById(R.id.follow_id_btn)).getChildAt(0);
        assertEquals("关注", follow.getText().toString());
        click(detail.findViewById(R.id.follow_id_btn));
        // The label flips at once on tap, before the server confirms; the server side is checked
        // through the author's fans list.
        assertEquals("已关注", follow.getText().toString());
        waitFor(() -> fans(author).size() == 1);
        click(detail.findViewById(R.id.follow_id_btn));
        assertEquals("关注", follow.getText().toString());
        waitFor(() -> fans(author).size() == 0);
    }

    @Test
    public void s8AvatarOpensTheProfileWithItsPosts() throws Exception {
        Follow post = postAs("13500000171", "主页里的帖子", "高达");
        login("13500000172", "secret1");
        ShareOrderDetailActivity detail = detail(post.getId());
        click(detail.findViewById(R.id.follow_id_avatar));
        UserActivity user = open(started(detail), UserActivity.class);
        // A new author has no fans, so the profile must read "粉丝 0" once its nick has loaded.
        waitFor(() -> post.getUser().getNick().equals(text(user, R.id.user_id_nick)));
        assertEquals("粉丝 0", text(user, R.id.user_id_fans));
        // The grid exists only once the profile's first tab is built, so grid may return null and
        // is checked first.
        waitFor(() -> grid(user) != null && grid(user).getAdapter().getCount() == 1);
        assertEquals(post.getId(), ((Follow) grid(user).getAdapter().getItem(0)).getId());
    }

    @Test
    public void s9FansAndFollowingListsFromTheProfile() throws Exception {
        // login returns the account; the second call leaves the fan as the current user for the
        // rest of the test.
        User star = login("13500000181", "secret1");
        User fan = login("13500000182", "secret1");
        UserActivity profile = open(presented(() ->
                OuerDispatcher.presentUserActivity(mHost, star.getUserId(), star.getNick())), UserActivity.class);
        waitFor(() -> "粉丝 0".equals(text(profile, R.id.user_id_fans)));
        click(profile.findViewById(R.id.user_id_follow_btn));
        // The fan count is updated on the screen right away, from "粉丝 0" to "粉丝 1", before the
        // server's fans list is polled.
        assertEquals("粉丝 1", text(profile, R.id.user_id_fans));
        waitFor(() -> fans(star.getUserId()).size() == 1);

        click(profile.findViewById(R.id.user_id_fans));
        // Tapping the fan count opens FanActivity, whose only row must be the fan.
        FanActivity fans = open(started(profile), FanActivity.class);
        loaded(() -> rows(list(fans)) == 1);
        assertEquals(fan.getNick(), text(row(list(fans), 0), R.id.follow_id_name));

        UserActivity mine = open(presented(() ->
                OuerDispatcher.presentUserActivity(mHost, fan.getUserId(), fan.getNick())), UserActivity.class);
        // On the fan's own profile the follow count reads "关注 1"; tapping it opens FollowActivity
        // listing the star.
        loaded(() -> "关注 1".equals(text(mine, R.id.user_id_follow)));
        click(mine.findViewById(R.id.user_id_follow));
        FollowActivity follows = open(started(mine), FollowActivity.class);
        loaded(() -> rows(list(follows)) == 1);
        assertEquals(star.getNick(), text(row(list(follows), 0), R.id.follow_id_name));
    }

    @Test
    public void s10PostWithAPickedImageAnImageTagAndATopicTag() throws Exception {
        login("13500000191", "secret1");
        CreateActivity create = open(presented(() -> OuerDispatcher.presentCreateActivity(mHost)), CreateActivity.class);

        // add image: the add tile → album → crop → the image-tag editor opens for the cropped file
        click(((ViewGroup) create.findViewById(R.id.create_id_grid)).getChildAt(0).findViewById(R.id.image_id_image));
        // The add tile opens a chooser dialog. Position 1 leads to the album, which is confirmed
        // by the ACTION_PICK intent that follows.
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is fed back as a gallery would, with the Uri of the PNG written by png.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(create))));
        // A valid picked image opens a crop dialog in the same activity.
        AlertDialog crop = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling runs the crop view's first layout.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the crop view sets its own size in its first layout and asks for another pass, which the
        // device runs on the next frame; Robolectric drops a request made during layout, so ask again
        find(crop.getWindow().getDecorView(), com.edmodo.cropper.CropImageView.class).requestLayout();
        // Advancing the clock 200 ms lets the repeated layout request finish before the crop is
        // confirmed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // Confirming the crop starts ImageTagEditActivity for a result, for the cropped file.
        click(crop.getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent tagEdit = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(ImageTagEditActivity.class.getName(), tagEdit.getComponent().getClassName());

        // image tag: tap the image → properties dialog → brand search → pick the first brand → finish
        ImageTagEditActivity edit = open(tagEdit, ImageTagEditActivity.class);
        // A tap at (100, 120) inside the tag root opens the properties dialog for a tag placed at
        // that point.
        tap(edit.findViewById(R.id.image_tag_id_tag_root), 100, 120);
        android.app.Dialog props = ShadowDialog.getLatestDialog();
        click(props.findViewById(R.id.image_edit_tag_id_brand_btn));
        // The brand search is started as a plain activity from the editor and built from that
        // intent.
        ImageTagSearchActivity brands = open(shadowOf(edit).getNextStartedActivity(), ImageTagSearchActivity.class);
        ListView brandList = (ListView) brands.findViewById(R.id.search_id_list);
        waitFor(() -> rows(brandList) > 0);
        // Picking the first brand writes it back into the still-open properties dialog; "万代" is
        // expected as that first entry.
        brandList.performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("万代", text(props.getWindow().getDecorView(), R.id.image_edit_tag_id_brand));
        click(props.findViewById(R.id.image_edit_tag_id_finish));
        click(edit.findViewById(R.id.image_tag_id_finish));
        // Each screen here is built separately, so the editor's result intent is handed back to
        // CreateActivity by hand through receiveResult.
        shadowOf(create).receiveResult(tagEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        // topic tag: "add tag" → pick the first suggestion → finish
        click(create.findViewById(R.id.create_id_add_tag));
        Intent searchIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        SearchTagActivity search = open(searchIntent, SearchTagActivity.class);
        ListView tagList = (ListView) search.findViewById(R.id.search_id_list);
        waitFor(() -> rows(tagList) > 0);
        // The tag name is read before the click so the chip and the saved post can be compared
        // with it.
        String tagName = ((Tag) tagList.getAdapter().getItem(0)).getName();
        tagList.performItemClick(null, 0, 0);
        // On SearchTagActivity, menu item 0 finishes the selection and sets its result intent.
        clickMenu(search, 0);
        shadowOf(create).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals(tagName, ((TextView) ((ViewGroup) create.findViewById(R.id.create_id_tags)).getChildAt(0)).getText());

        ((EditText) create.findViewById(R.id.create_id_content)).setText("带图带标签的晒单");
        // Posting succeeds only with an image and a tag, both added above.
        click(create.findViewById(R.id.create_id_post));
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // After success the app starts a screen whose "id" extra is the new post's id; that id is
        // used to fetch the server record.
        Intent shown = started(create);
        JsonObject saved = detailOf(shown.getStringExtra("id"));
        assertEquals("带图带标签的晒单", saved.get("content").getAsString());
        assertEquals(tagName, saved.getAsJsonArray("tags").get(0).getAsJsonObject().get("name").getAsString());
        JsonObject image = saved.getAsJsonArray("imageArray").get(0).getAsJsonObject();
        // Only a positive width is checked, showing the image's dimensions were sent with the
        // upload.
        assertTrue(image.get("width").getAsInt() > 0);
        // The brand picked in the properties dialog must be saved on the image's own tag, separate
        // from the post's topic tags.
        assertEquals("万代", image.getAsJsonArray("tags").get(0).getAsJsonObject().get("brand").getAsString());
    }

    // ------------------------------------------------------------------ topics

    @Test
    public void s11TopicShowsPageGoodsAndComments() throws Exception {
        login("13500000201", "secret1");
        // Topic "2" is shared, so its read count is captured before opening and expected to grow
        // by one.
        int read = topicOf("2").get("readNum").getAsInt();
        WebTopicDetailActivity topic = topic("2");
        HorizontalListView strip = (HorizontalListView) topic.findViewById(R.id.topic_id_goods);
        // Waits until the goods strip's first child holds one item view, meaning the goods have
        // loaded.
        waitFor(() -> ((ViewGroup) strip.getChildAt(0)).getChildCount() == 1);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The WebView's last loaded URL must end with the topic's "/h5/topic/2" page.
        assertTrue(shadowOf((WebView) topic.findViewById(R.id.web_id_webview)).getLastLoadedUrl().endsWith("/h5/topic/2"));
        waitFor(() -> topicOf("2").get("readNum").getAsInt() == read + 1);
    }

    @Test
    public void s12CommentOnATopic() throws Exception {
        login("13500000211", "secret1");
        WebTopicDetailActivity topic = topic("3");
        // The counter is read before commenting and parsed as an integer, so for example 3 must
        // become 4.
        String before = text(topic, R.id.topic_id_comment);
        type(topic, "写得真好");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list(topic)) > 0);
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(text(topic, R.id.topic_id_comment)));
        // The new comment appears at row 0, newest first.
        assertEquals("写得真好", text(row(list(topic), 0), R.id.comment_id_content));
    }

    @Test
    public void s13LikeATopicAndATopicComment() throws Exception {
        login("13500000221", "secret1");
        WebTopicDetailActivity topic = topic("1");
        // A comment is posted first, so row 0 exists later for the comment-like check.
        type(topic, "点赞测试");
        waitFor(() -> rows(list(topic)) > 0);
        int faver = topicOf("1").get("faverNum").getAsInt();
        TextView like = (TextView) topic.findViewById(R.id.topic_id_like);
        click(like);
        // The topic like counts only once: the second tap leaves the label at faver + 1. For
        // example, 7 shows "8人喜欢" after both taps.
        assertEquals((faver + 1) + "人喜欢", like.getText().toString());
        click(like);
        assertEquals((faver + 1) + "人喜欢", like.getText().toString());
        // The server count is checked as well, and must also end at faver + 1.
        waitFor(() -> topicOf("1").get("faverNum").getAsInt() == faver + 1);

        TextView heart = (TextView) row(list(topic), 0).findViewById(R.id.comment_id_like);
        // The heart on the comment goes to "1". The server check is a raw substring match of
        // "faverNum":1 in the comment list reply.
        click(heart);
        assertEquals("1", heart.getText().toString());
        waitFor(() -> post("/topic/comment/list", "id", "1").contains("\"faverNum\":1"));
    }

    @Test
    public void s14CollectATopic() throws Exception {
        User me = login("13500000231", "secret1");
        WebTopicDetailActivity topic = topic("2");
        // On the topic screen, menu item 1 is collect; success shows in the user's topic list
        // containing id "2".
        clickMenu(topic, 1);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())
                && post("/user/topic/list", "uid", me.getUserId()).contains("\"id\":\"2\""));
    }

    @Test
    public void s15ArticleLinksOpenBrandAndProduct() throws Exception {
        login("13500000241", "secret1");
        WebTopicDetailActivity topic = topic("1");
        WebView web = (WebView) topic.findViewById(R.id.web_id_webview);
        // A moekou link is intercepted (the call returns true) and opens BrandActivity for id 3.
        // That screen shows one product and the title "乐高".
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "moekou://www.shop-app.example/brand?id=3"));
        BrandActivity brand = open(started(topic), BrandActivity.class);
        PullToRefreshGridView grid = (PullToRefreshGridView) brand.findViewById(R.id.common_pulltorefresh_id_grid);
        waitFor(() -> grid.getRefreshableView().getAdapter() != null && grid.getRefreshableView().getAdapter().getCount() == 1);
        assertEquals("乐高", brand.getTitle().toString());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "moekou://www.shop-app.example/product?id=2"));
        Intent product = started(topic);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The same path over http is not intercepted (the call returns false), so the WebView
        // loads it itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.shop-app.example/brand?id=3"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void commentNeedsTextAndNoOneFollowsThemselves() throws Exception {
        // The author stays logged in, so the detail shows the author's own post.
        Follow post = postAs("13500000251", "规则测试", "高达");
        ShareOrderDetailActivity detail = detail(post.getId());
        // A comment of spaces only is refused locally with "说点什么吧", both here and on a topic.
        type(detail, "   ");
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        // own post: no follow button
        assertEquals(View.GONE, detail.findViewById(R.id.follow_id_btn).getVisibility());

        WebTopicDetailActivity topic = topic("3");
        type(topic, "   ");
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postRulesNeedAnImageAndATag() throws Exception {
        login("13500000261", "secret1");
        // Plain intents are enough here, since only local validation on each screen is checked.
        CreateActivity create = open(new Intent(mApp, CreateActivity.class), CreateActivity.class);
        // Posting with no image is refused with "请至少添加一张图片".
        click(create.findViewById(R.id.create_id_post));
        assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast());

        SearchTagActivity search = open(new Intent(mApp, SearchTagActivity.class), SearchTagActivity.class);
        // Finishing with no tag chosen is refused, and the search screen stays open.
        clickMenu(search, 0);
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        ListView tags = (ListView) search.findViewById(R.id.search_id_list);
        waitFor(() -> rows(tags) > 0);
        tags.performItemClick(null, 0, 0);
        // Picking the same tag twice adds it once: the second pick only shows the "已添加" toast, and
        // one chip remains.
        tags.performItemClick(null, 0, 0);
        String name = ((Tag) tags.getAdapter().getItem(0)).getName();
        assertEquals("标签“" + name + "”已添加", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.search_id_tags)).getChildCount());

        ImageTagEditActivity edit = open(new Intent(mApp, ImageTagEditActivity.class).putExtra("path", "/x.jpg"),
                ImageTagEditActivity.class);
        // A tap opens an empty properties dialog; finishing it without any field is refused and
        // the dialog stays showing.
        tap(edit.findViewById(R.id.image_tag_id_tag_root), 50, 50);
        android.app.Dialog props = ShadowDialog.getLatestDialog();
        click(props.findViewById(R.id.image_edit_tag_id_finish));
        assertEquals("请至少填写一项标签", ShadowToast.getTextOfLatestToast());
        assertTrue(props.isShowing());
    }

    @Test
    public void commentPagingStopsAtTheEnd() throws Exception {
        Follow post = postAs("13500000271", "很多评论", "乐高");
        // 21 comments is one more than a page of 20. The first page shows 20 rows with
        // PULL_FROM_END, and the second brings the 21st row and turns paging DISABLED.
        for (int i = 0; i < 21; i++) {
            comment(post.getId(), "评论" + i);
        }
        ShareOrderDetailActivity detail = detail(post.getId());
        PullToRefreshListView ptr = (PullToRefreshListView) detail.findViewById(R.id.common_pulltorefresh_id_list);
        waitFor(() -> rows(list(detail)) == 20);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, ptr.getMode());
        ((PullToRefreshBase.OnRefreshListener2<ListView>) detail).onPullUpToRefresh(ptr);
        waitFor(() -> rows(list(detail)) == 21);
        assertEquals(PullToRefreshBase.Mode.DISABLED, ptr.getMode());
        // With newest first, the earliest comment "评论0" is the last row, at position 20.
        assertEquals("评论0", text(row(list(detail), 20), R.id.comment_id_content));
    }

    // ------------------------------------------------------------------ helpers

    private interface Action {
        /**
         * Like Runnable, but may throw checked exceptions, so lambdas can wrap dispatcher calls.
         */
        void run() throws Exception;
    }

    /** Runs a dispatcher call from the host screen and returns the intent it started. */
    private Intent presented(Action action) throws Exception {
        // The dispatcher call starts its screen from mHost, so that activity's shadow holds the
        // resulting intent.
        action.run();
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // The target class is asserted before building, so a wrong navigation fails with both
        // class names instead of a cast error.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private ShareOrderDetailActivity detail(String id) throws Exception {
        ShareOrderDetailActivity detail = open(presented(() -> OuerDispatcher.presentShareOrderDetailActivity(mHost, id)),
                ShareOrderDetailActivity.class);
        // The detail counts as ready once the author name is filled in.
        waitFor(() -> text(detail, R.id.follow_id_name).length() > 0);
        return detail;
    }

    private WebTopicDetailActivity topic(String id) throws Exception {
        WebTopicDetailActivity topic = open(presented(() -> OuerDispatcher.presentWebTopicDetailActivity(mHost, id)),
                WebTopicDetailActivity.class);
        // The topic counts as ready once the WebView has loaded a URL.
        waitFor(() -> shadowOf((WebView) topic.findViewById(R.id.web_id_webview)).getLastLoadedUrl() != null);
        return topic;
    }

    /** Logs the phone in (registering it) and posts a share order with an image and the tag through the app. */
    private Follow postAs(String phone, String content, String tag) throws Exception {
        // Creates the post directly through the future, not the posting screen. The image is
        // uploaded first because the request needs the returned Image list.
        User user = login(phone, "secret1");
        ShareOrderAddReq req = new ShareOrderAddReq();
        req.setUid(user.getUserId());
        req.setContent(content);
        Tag t = new Tag();
        t.setName(tag);
        List<Tag> tags = new ArrayList<>();
        tags.add(t);
        req.setTags(tags);
        final AgnettyResult[] image = new AgnettyResult[1];
        OuerApplication.mOuerFuture.uploadImages(Collections.singletonList(png(mHost).getPath()), EFileBelong.PRODUCT,
                listener(image));
        waitFor(() -> image[0] != null);
        // The upload result's attachment is the Image list that the share-order request carries.
        req.setImages((List<Image>) image[0].getAttach());
        final AgnettyResult[] result = new AgnettyResult[1];
        OuerApplication.mOuerFuture.shareOrderAdd(req, listener(result));
        waitFor(() -> result[0] != null);
        // The created post comes back as a Follow, whose id and user the tests reuse.
        return (Follow) result[0].getAttach();
    }

    private void comment(String postId, String content) throws Exception {
        final AgnettyResult[] result = new AgnettyResult[1];
        // The comment is made by whichever account is logged in at the time.
        OuerApplication.mOuerFuture.shareOrderAddComment(postId, content, null, listener(result));
        waitFor(() -> result[0] != null);
    }

    /**
     * Returns a listener that stores its result in the given one-element slot for waitFor to poll.
     */
    private OuerFutureListener listener(final AgnettyResult[] result) {
        return new OuerFutureListener(mApp) {
            @Override
            public void onComplete(AgnettyResult r) {
                result[0] = r;
            }
        };
    }

    private static JsonObject detailOf(String id) throws Exception {
        return data(post("/shareorder/detail", "id", id)).getAsJsonObject();
    }

    private static JsonObject topicOf(String id) throws Exception {
        return data(post("/topic/detail", "id", id)).getAsJsonObject();
    }

    private static JsonArray fans(String uid) throws Exception {
        // Asks for the first page of up to 20 fans; the tests here expect 0 or 1.
        return data(post("/user/fans/list", "uid", uid, "sortId", "-1", "type", "up", "size", "20")).getAsJsonArray();
    }

    private static com.google.gson.JsonElement data(String reply) {
        // Replies wrap their payload in a "data" member, which detailOf, topicOf and fans unwrap.
        return new JsonParser().parse(reply).getAsJsonObject().get("data");
    }

    /** Waits while running the clock, for screens that load after a delay. */
    private static void loaded(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Each check first advances the main looper 100 ms, so delayed loads can run while
        // waiting.
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.call();
        });
    }

    private static void type(Activity activity, String text) {
        // The first EditText in the window is taken to be the comment box.
        find(activity.getWindow().getDecorView(), EditText.class).setText(text);
        click(activity.findViewById(R.id.comment_id_send));
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.common_pulltorefresh_id_list)).getRefreshableView();
    }

    /** The share-order grid of the profile's first tab. */
    private static android.widget.GridView grid(UserActivity user) {
        View grid = user.findViewById(R.id.common_pulltorefresh_id_grid);
        return grid == null ? null : ((PullToRefreshGridView) grid).getRefreshableView();
    }

    /** Data rows of a list (its own adapter, without header rows). */
    private static int rows(ListView list) {
        // Returns 0 while no adapter is set, so waits can poll a list before it loads.
        ListAdapter adapter = own(list);
        return adapter == null ? 0 : adapter.getCount();
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter for that position, not the one on screen; it
        // reads the row's data only.
        return own(list).getView(position, null, list);
    }

    private static ListAdapter own(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Header rows live in a HeaderViewListAdapter, so positions and counts are taken from the
        // wrapped adapter.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static void clickMenu(Activity activity, int index) {
        Toolbar toolbar = find(activity.getWindow().getDecorView(), Toolbar.class);
        // Fires the item at the index in the first Toolbar's menu, then idles so its posted work
        // runs.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(index).getItemId(), 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View view, Class<T> cls) {
        // Depth-first search in child order that returns the first view of the class, or null.
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks and lets the main looper run (ButterKnife re-enables clicks through a posted task). */
    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap. Idling afterwards runs
        // whatever the tap posted, such as opening a dialog.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A small photo in the app's cache dir, as a gallery would hand it over. */
    static File png(Context context) throws Exception {
        // A red 800x600 ARGB bitmap saved as PNG, always to "photo.png" in the cache directory, so
        // each call overwrites the last file.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
