/*
 * Static helpers that the rest of the app calls to open screens, announce in-process events, show
 * push notifications and follow moekou-scheme links. Most methods build an explicit Intent, put
 * extras under string keys that the target screen or receiver must read back with the same names,
 * and then start an activity or send the Intent through LocalBroadcastManager; almost all of them
 * do nothing when the context is null. The fragment helpers pass fragment classes to an
 * NDNiudanActivity instead of starting a new screen. notifyMessage reads a push message's JSON
 * extra, records an unread-message flag in OuerApplication.mPreferences, and chooses the
 * notification's tap target from the message type. localUriLoading sends recognised moekou URIs
 * through the same launch helpers and reports whether it handled them.
 */
package com.norvino.mengkou.system.global;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.NewOrder;
import com.norvino.mengkou.data.bean.base.Niudan;
import com.norvino.mengkou.data.bean.base.Topic;
import com.norvino.mengkou.data.bean.req.FollowReq;
import com.norvino.mengkou.data.bean.req.ShareOrderLikeReq;
import com.norvino.mengkou.system.service.OuerService;
import com.norvino.mengkou.ui.activity.AboutActivity;
import com.norvino.mengkou.ui.activity.AddressManagerActivity;
import com.norvino.mengkou.ui.activity.BrandActivity;
import com.norvino.mengkou.ui.activity.CartNewActivity;
import com.norvino.mengkou.ui.activity.CouponActivity;
import com.norvino.mengkou.ui.activity.CreateActivity;
import com.norvino.mengkou.ui.activity.EditAddressActivity;
import com.norvino.mengkou.ui.activity.ExpressActivity;
import com.norvino.mengkou.ui.activity.FanActivity;
import com.norvino.mengkou.ui.activity.FeedbackActivity;
import com.norvino.mengkou.ui.activity.FollowActivity;
import com.norvino.mengkou.ui.activity.GoodsTopicActivity;
import com.norvino.mengkou.ui.activity.GroupActivity;
import com.norvino.mengkou.ui.activity.HotSaleActivity;
import com.norvino.mengkou.ui.activity.ImageTagEditActivity;
import com.norvino.mengkou.ui.activity.ImageTagSearchActivity;
import com.norvino.mengkou.ui.activity.LoginActivity;
import com.norvino.mengkou.ui.activity.MainTabActivity;
import com.norvino.mengkou.ui.activity.MessageActivity;
import com.norvino.mengkou.ui.activity.NDNiudanActivity;
import com.norvino.mengkou.ui.activity.NDOrderActivity;
import com.norvino.mengkou.ui.activity.NDRulesActivity;
import com.norvino.mengkou.ui.activity.OrderActivity;
import com.norvino.mengkou.ui.activity.OrderCouponActivity;
import com.norvino.mengkou.ui.activity.OrderNewConfirmActivity;
import com.norvino.mengkou.ui.activity.OrderNewDetailActivity;
import com.norvino.mengkou.ui.activity.PayResultActivity;
import com.norvino.mengkou.ui.activity.ProductCompartmentActivity;
import com.norvino.mengkou.ui.activity.ProductDetailActivity;
import com.norvino.mengkou.ui.activity.ProductListActivity;
import com.norvino.mengkou.ui.activity.ScoreActivity;
import com.norvino.mengkou.ui.activity.SearchTagActivity;
import com.norvino.mengkou.ui.activity.SettingActivity;
import com.norvino.mengkou.ui.activity.ShareOrderDetailActivity;
import com.norvino.mengkou.ui.activity.TagPostsActivity;
import com.norvino.mengkou.ui.activity.TopicDetailActivity;
import com.norvino.mengkou.ui.activity.UserActivity;
import com.norvino.mengkou.ui.activity.UserCollectionActivity;
import com.norvino.mengkou.ui.activity.UserModifyActivity;
import com.norvino.mengkou.ui.activity.UserModifyPwdActivity;
import com.norvino.mengkou.ui.activity.UserPhoneActivity;
import com.norvino.mengkou.ui.activity.UserPwdActivity;
import com.norvino.mengkou.ui.activity.VideoListActivity;
import com.norvino.mengkou.ui.activity.VideoPlayerActivity;
import com.norvino.mengkou.ui.activity.WebActivity;
import com.norvino.mengkou.ui.activity.WebTopicDetailActivity;
import com.norvino.mengkou.ui.activity.WishListActivity;
import com.norvino.mengkou.ui.fragment.NDCenterFragment;
import com.norvino.mengkou.ui.fragment.NDCouponFragment;
import com.norvino.mengkou.ui.fragment.NDDetailFragment;
import com.norvino.mengkou.ui.fragment.NDImageFragment;
import com.norvino.mengkou.ui.fragment.NDOptionsFragment;
import com.norvino.mengkou.ui.fragment.NDPlayFragment;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Has no fields and keeps no state of its own, so any helper can be called from anywhere in any
 * order; the only shared state it touches is OuerApplication.mPreferences, which notifyMessage
 * reads and writes.
 */
public class OuerDispatcher {

    /**
     * @param context
     */
    public static void presentLoginActivity(Context context) {
        // A null context makes the call do nothing instead of throwing, so callers that may have
        // lost their screen need no check of their own. Most helpers below use the same guard.
        if (null != context) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * 获取验证码
     *
     * @param context
     */
    public static void presentUserPhoneActivity(@NonNull Context context, int type) {
        // The runtime check is kept even though the parameter is annotated @NonNull, because the
        // annotation only warns at build time and does not stop a null from being passed.
        if (null != context) {
            Intent intent = new Intent(context, UserPhoneActivity.class);
            // The integer is passed through as is under "type"; UserPhoneActivity must read the
            // same key, and this method puts no limit on its value.
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    /**
     * 设置密码:分为登陆、注册、修改密码几种
     *
     * @param context
     */
    public static void presentUserPwdActivity(@NonNull Context context, int type, String phone, String code) {
        if (null != context) {
            Intent intent = new Intent(context, UserPwdActivity.class);
            // type, phone and code are stored under the keys "type", "phone" and "code" and are
            // not checked here, so a null phone or code reaches UserPwdActivity as a missing
            // string extra.
            intent.putExtra("type", type);
            intent.putExtra("phone", phone);
            intent.putExtra("code", code);
            context.startActivity(intent);
        }
    }

    /**
     * 粉丝列表
     *
     * @param context
     * @param userId
     */
    public static void presentFanActivity(Context context, String userId) {
        if (null != context) {
            Intent intent = new Intent(context, FanActivity.class);
            // The user id is not checked for blank, unlike presentUserActivity, so FanActivity
            // receives whatever was passed, null included.
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        }
    }

    /**
     * 关注列表
     *
     * @param context
     * @param userId
     */
    public static void presentFollowActivity(Context context, String userId) {
        if (null != context) {
            Intent intent = new Intent(context, FollowActivity.class);
            // Uses the same "userId" key as the fan list, so both list screens can be fed from the
            // same caller data.
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        }
    }

    /**
     * presentScoreActivity
     *
     * @param context
     */
    public static void presentScoreActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, ScoreActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Shortcut that opens the main tab screen on index 0.
     */
    public static void presentMainTabActivity(Context context) {
        presentMainTabActivity(context, 0);
    }

    /**
     * presentMainTabActivity
     *
     * @param context
     * @param index
     */
    public static void presentMainTabActivity(Context context, int index) {
        // A negative index makes the call return without launching: with index -1 nothing opens,
        // while with index 2 the screen starts with "index" set to 2. No upper bound is checked
        // here, so MainTabActivity must handle a value past its last tab.
        if (null != context && index >= 0) {
            Intent intent = new Intent(context, MainTabActivity.class);
            intent.putExtra("index", index);
            context.startActivity(intent);
        }
    }

    /**
     * 发图
     *
     * @param context
     */
    public static void presentCreateActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, CreateActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Shortcut that opens the message screen on index 0, the same value notifyMessage uses when it
     * falls back to this screen.
     */
    public static void presentMessageActivity(Context context) {
        presentMessageActivity(context, 0);
    }

    /**
     * presentMessageActivity
     *
     * @param context
     */
    public static void presentMessageActivity(Context context, int index) {
        // As with the main tab, only a negative index stops the launch; any value of zero or more
        // is passed under "index".
        if (null != context && index >= 0) {
            Intent intent = new Intent(context, MessageActivity.class);
            intent.putExtra("index", index);
            context.startActivity(intent);
        }
    }

    /**
     * presentSettingActivity
     *
     * @param context
     */
    public static void presentSettingActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, SettingActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * presentAboutActivity
     *
     * @param context
     */
    public static void presentAboutActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, AboutActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * presentFeedbackActivity
     *
     * @param context
     */
    public static void presentFeedbackActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, FeedbackActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * presentRulesActivity
     *
     * @param context
     */
    public static void presentRulesActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, NDRulesActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开牛蛋活动
     *
     * @param context
     */
    public static void presentNiudanActivity(Context context, int fragment) {
        if (null != context) {
            Intent intent = new Intent(context, NDNiudanActivity.class);
            // The integer goes under "fragment" and is not range-checked here; NDNiudanActivity
            // uses it to decide what to show first.
            intent.putExtra("fragment", fragment);
            context.startActivity(intent);
        }
    }


    /**
     * 打开下单
     *
     * @param context
     * @param niudans
     */
    public static void presentOrderActivity(Context context, ArrayList<Niudan> niudans) {
        // Both a null context and a null or empty list stop the launch, so the order screen is
        // never opened with nothing to order.
        if (null != context && UtilList.isNotEmpty(niudans)) {
            Intent intent = new Intent(context, NDOrderActivity.class);
            // ArrayList is Serializable, so this picks the Serializable overload of putExtra and
            // the whole list is serialized into the Intent under "niudan"; NDOrderActivity must
            // read it back with that key.
            intent.putExtra("niudan", niudans);
            context.startActivity(intent);
        }
    }

    /**
     * 打开web
     */
    public static void presentWebActivity(Context context, String url, String title) {
        // A null, empty or whitespace-only url (as judged by UtilString.isBlank) cancels the
        // launch, while a null title is still passed through.
        if (null != context && !UtilString.isBlank(url)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * presentProductDetailActivity
     *
     * @param context
     * @param id
     */
    public static void presentProductDetailActivity(Context context, String id) {
        // A blank product id cancels the launch without any message to the caller; localUriLoading
        // depends on this when a link has no id.
        if (null != context && !UtilString.isBlank(id)) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }

    }

    /**
     * 跳转到搜索页面
     *
     * @param activity
     * @param requestCode
     */
    public static void presentSearchTagActivity(Activity activity, int requestCode) {
        // Needs an Activity rather than a Context because only an Activity can receive the result
        // back in onActivityResult.
        if (null != activity) {
            Intent intent = new Intent(activity, SearchTagActivity.class);
            // requestCode is passed through unchanged; the caller must look for the same code in
            // its onActivityResult to pick up the chosen tag.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 跳转user页面
     *
     * @param context
     */
    public static void presentUserActivity(Context context, String userId, String title) {
        // A blank user id cancels the launch; the title may be null.
        if (null != context && !UtilString.isBlank(userId)) {
            Intent intent = new Intent(context, UserActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }

    }

    /**
     * 跳转编辑地址
     *
     * @param address
     */
    public static void presentEditAddressActivity(Context context, Address address) {
        if (null != context) {
            Intent intent = new Intent(context, EditAddressActivity.class);
            // A null address is still put under "address" and the screen is opened, so
            // EditAddressActivity receives no address object in that case.
            intent.putExtra("address", address);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到地址管理页面
     */
    public static void presentAddressManagerActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, AddressManagerActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * presentOrderActivty
     *
     * @param context
     */
    public static void presentOrderActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, OrderActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 通过订单id打开订单详情页
     *
     * @param id 订单id
     */
    public static void presentOrderDetailActivity(Context context, String id, String groupBuyId) {
        // The order id is not checked for blank here, unlike the product and user screens.
        if (null != context) {
            Intent intent = new Intent(context, OrderNewDetailActivity.class);
            intent.putExtra("id", id);
            // The group-buy id is stored under "groupId", not under its parameter name;
            // OrderNewDetailActivity and PayResultActivity both read this key.
            intent.putExtra("groupId", groupBuyId);
            context.startActivity(intent);
        }
    }

    /**
     * 通过订单实体打开订单详情页
     *
     * @param order
     */
    public static void presentOrderDetailActivity(Context context, NewOrder order, String groupBuyId) {
        if (null != context) {
            Intent intent = new Intent(context, OrderNewDetailActivity.class);
            // Passes the whole order object under "order" in place of an "id" extra, so
            // OrderNewDetailActivity can tell which overload opened it by the extra that is
            // present.
            intent.putExtra("order", order);
            intent.putExtra("groupId", groupBuyId);
            context.startActivity(intent);
        }
    }

    /**
     * 购物车
     *
     * @param context
     */
    public static void presentCartActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, CartNewActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 物流中心
     *
     * @param context
     * @param id
     */
    public static void presentExpressActivity(Context context, String id) {
        // The id is passed as is under "id"; no blank check is made for the express screen.
        if (null != context) {
            Intent intent = new Intent(context, ExpressActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    /**
     * 我的优惠券
     */
    public static void presentCouponActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, CouponActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 我的拼团
     */
    public static void presentGroupActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, GroupActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转修改用户信息页
     */
    public static void presentUserModifyActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, UserModifyActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开分享单详情
     *
     * @param context
     * @param follow
     */
    public static void presentShareOrderDetailActivity(Context context, Follow follow) {
        if (null != context) {
            Intent intent = new Intent(context, ShareOrderDetailActivity.class);
            // Opens the detail screen with the whole Follow object under "follow"; the String
            // overload below passes only an "id" extra instead.
            intent.putExtra("follow", follow);
            context.startActivity(intent);
        }
    }

    /**
     * @param context activity, or application, or service
     * @param id      shareorder id
     */
    public static void presentShareOrderDetailActivity(Context context, String id) {
        if (null != context) {
            Intent intent = new Intent(context, ShareOrderDetailActivity.class);
            // Used when only the share-order id is known; this is the same extra notifyMessage
            // sets for a share-order push.
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    /**
     * 进入品牌商品列表
     */
    public static void presentBrandActivity(Context context, String id, String title) {
        if (null != context) {
            Intent intent = new Intent(context, BrandActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * 进入本地主题详情
     *
     * @param context
     * @param id
     * @param title
     */
    public static void presentTopicDetailActivity(Context context, String id, String title) {
        if (context != null) {
            Intent intent = new Intent(context, TopicDetailActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * 进入网络主题详情
     *
     * @param context
     * @param topic
     */
    public static void presentWebTopicDetailActivity(Context context, Topic topic) {
        if (context != null) {
            Intent intent = new Intent(context, WebTopicDetailActivity.class);
            // Passes the whole Topic under "topic"; the String overload passes only "id", and
            // notifyMessage uses that id form for topic pushes.
            intent.putExtra("topic", topic);
            context.startActivity(intent);
        }
    }

    /**
     * 进入网络主题详情
     *
     * @param context
     * @param id
     */
    public static void presentWebTopicDetailActivity(Context context, String id) {
        if (context != null) {
            Intent intent = new Intent(context, WebTopicDetailActivity.class);
            // Id-only entry point, matching what notifyMessage sets when a topic push is tapped.
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到用户收藏页
     *
     * @param context
     */
    public static void presentUserCollectionActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, UserCollectionActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转修改用户登录密码界面
     *
     * @param context
     */
    public static void presentUserModifyPwdActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, UserModifyPwdActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * presentOrderConfirmActivity
     * <p/>
     * 生成新订单,打开订单确认页面
     *
     * @param context
     */
    public static void presentOrderConfirmActivity(Context context, NewOrder result) {
        if (null != context) {
            Intent intent = new Intent(context, OrderNewConfirmActivity.class);
            // The new order is passed under "order", the same key the order detail and pay result
            // screens use.
            intent.putExtra("order", result);
            context.startActivity(intent);
        }
    }

    /**
     * 打开支付结果页面
     *
     * @param context
     */
    public static void presentPayResultActivity(Context context, NewOrder order, String groupBuyId, int status) {
        if (null != context) {
            Intent intent = new Intent(context, PayResultActivity.class);
            // Order, status and group-buy id travel together under "order", "status" and
            // "groupId"; status is an int that PayResultActivity interprets, and no value is
            // checked here.
            intent.putExtra("order", order);
            intent.putExtra("status", status);
            intent.putExtra("groupId", groupBuyId);
            context.startActivity(intent);
        }
    }

    /**
     * Tag下的帖子，
     */
    public static void presentTagPostsActivity(Context context, String id, String title) {
        if (null != context) {
            Intent intent = new Intent(context, TagPostsActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * 优惠券使用页面
     *
     * @param context
     */
    public static void presentOrderCouponActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, OrderCouponActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开商品列表[一般用于搜索]
     *
     * @param context
     * @param id
     * @param title
     */
    public static void presentProductListActivity(Context context, String id, String title) {
        if (context != null) {
            Intent intent = new Intent(context, ProductListActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * 打开主题下的栏目列表
     *
     * @param context
     * @param id
     * @param title
     */
    public static void presentProductCompartmentActivity(Context context, String id, String title) {
        if (context != null) {
            Intent intent = new Intent(context, ProductCompartmentActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * 打开极好卖
     *
     * @param context
     */
    public static void presentHotSaleActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, HotSaleActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开视频列表
     *
     * @param context
     */
    public static void presentVideoListActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, VideoListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开商品专题
     * <p/>
     * 拼团、4S、抢购等
     *
     * @param context
     * @param id
     * @param url
     */
    public static void presentGoodsTopicActivity(Context context, String id, String url) {
        // Both id and url go to GoodsTopicActivity unchecked, so either may be null.
        if (context != null) {
            Intent intent = new Intent(context, GoodsTopicActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * 进入视频播放
     */
    public static void presentVideoPlayerActivity(Context context, String id, String url) {
        // Same pair of extras as the goods topic screen, "id" and "url", here for the video
        // player.
        if (context != null) {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * 进入图片标签词编辑页面，需要回调
     */
    public static void presentImageTagEditActivity(Activity activity, String path, int requestCode) {
        // Needs an Activity for the result callback; a blank image path cancels the launch, so the
        // edit screen always opens with a path.
        if (null != activity && !UtilString.isBlank(path)) {
            Intent intent = new Intent(activity, ImageTagEditActivity.class);
            intent.putExtra("path", path);
            // The edited tags come back through onActivityResult under requestCode;
            // sendImageTagEditBroadcast is a separate way of announcing tag edits.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 进入图片标签搜索页面
     */
    public static void presentImageTagSearchActivity(Context context, int type) {
        if (null != context) {
            Intent intent = new Intent(context, ImageTagSearchActivity.class);
            // The integer type goes under "type" unchanged.
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    /**
     * 打开心愿清单页面
     *
     * @param context
     */
    public static void presentWishListActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, WishListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开活动页面
     *
     * @param activity
     */
    public static void presentCenterFragment(NDNiudanActivity activity) {
        if (null != activity) {
            // Does not start a new screen; the fragment class is handed to
            // NDNiudanActivity.addFragment, which decides how it is shown.
            activity.addFragment(NDCenterFragment.class);
        }
    }

    /**
     * 打开挑牛蛋页面
     *
     * @param activity
     */
    public static void presentOptionsFragment(NDNiudanActivity activity) {
        if (null != activity) {
            activity.addFragment(NDOptionsFragment.class);
        }
    }

    /**
     * 打开有劵页面
     *
     * @param activity
     */
    public static void presentCouponFragment(NDNiudanActivity activity) {
        if (null != activity) {
            // Same pattern as the other fragment helpers: nothing happens when the host activity
            // is null.
            activity.addFragment(NDCouponFragment.class);
        }
    }

    /**
     * 打开美图页面
     *
     * @param activity
     */
    public static void presentImageFragment(NDNiudanActivity activity) {
        if (null != activity) {
            activity.addFragment(NDImageFragment.class);
        }
    }

    /**
     * 查看牛蛋详情
     */
    public static void presentDetailFragment(NDNiudanActivity activity, Niudan niudan) {
        // Both the host activity and the niudan must be non-null, because the detail fragment is
        // built from the niudan passed in its arguments.
        if (null != activity && null != niudan) {
            Bundle args = new Bundle();
            // Niudan goes into the Bundle through putSerializable under "niudan"; NDDetailFragment
            // must read the same key from its arguments.
            args.putSerializable("niudan", niudan);
            activity.addFragment(NDDetailFragment.class, args);
        }
    }

    /**
     * 查看牛蛋讲解
     */
    public static void presentPlayFragment(NDNiudanActivity activity, Niudan niudan) {
        if (null != activity && null != niudan) {
            Bundle args = new Bundle();
            args.putSerializable("niudan", niudan);
            // Uses the same "niudan" argument key as the detail fragment, so both fragments can
            // share their reading code.
            activity.addFragment(NDPlayFragment.class, args);
        }
    }

    public static void startOuerService(Context context) {
        if (context != null) {
            Intent serviceIntent = new Intent(context, OuerService.class);
            // startService creates OuerService if it is not running and otherwise just delivers
            // the Intent again, so repeated calls are harmless.
            context.startService(serviceIntent);
        }
    }

    /**
     * 需要登录广播
     *
     * @param context
     */
    public static void sendNeedLoginBroadcast(@NonNull Context context) {
        if (null != context) {
            // Event broadcasts use an Intent with only an action and no component; every receiver
            // registered with LocalBroadcastManager for this exact action string is told.
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.NEED_LOGIN_ACTION");
            // LocalBroadcastManager delivers only inside this app's process, so receivers must be
            // registered through the same manager, not through Context.registerReceiver.
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 登陆成功广播
     *
     * @param context
     */
    public static void sendLoginedBroadcast(@NonNull Context context) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.LOGINED_ACTION");
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            // Sent after a successful login so that screens listening for it can refresh; it
            // carries no extras.
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 登出成功广播
     *
     * @param context
     */
    public static void sendUnLoginedBroadcast(@NonNull Context context) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.UNLOGIN_ACTION");
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            // Carries no extras; receivers only learn that the user logged out.
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 用户信息修改广播
     *
     * @param context
     */
    public static void sendUserModifyBroadcast(@NonNull Context context) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.USER_MODIFY_ACTION");
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 购物车地址修改广播
     *
     * @param context
     */
    public static void sendAddressChangeBroadcast(@NonNull Context context) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.USER_MODIFY_ACTION");
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 订单取消成功广播
     *
     * @param context
     */
    public static void sendOrderCancelBroadcast(@NonNull Context context, String id) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.ORDER_CANCEL_ACTION");
            // The order id goes under "id" so receivers can drop or update just that order.
            intent.putExtra("id", id);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 发送确认收货广播
     *
     * @param context
     * @param id
     */
    public static void sendOrderConfirmBroadcast(@NonNull Context context, String id) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.ORDER_CONFIRM_ACTION");
            // Same "id" key as the cancel broadcast, so a list can handle both events with the
            // same lookup.
            intent.putExtra("id", id);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 订单支付成功广播
     *
     * @param context
     */
    public static void sendOrderPayBroadcast(@NonNull Context context) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.ORDER_PAY_ACTION");
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 订单提交成功广播
     *
     * @param context
     */
    public static void sendOrderSubmitBroadcast(@NonNull Context context) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.ORDER_SUBMIT_ACTION");
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 微信支付结果广播
     *
     * @param context
     */
    public static void sendWxPayResultBroadcast(@NonNull Context context, int code) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.WEIXIN_PAY_ACTION");
            // The integer result code goes under "code" unchanged; this method does not map it to
            // success or failure.
            intent.putExtra("code", code);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 拼团取消成功广播
     */
    public static void sendGroupCancelBroadcast(@NonNull Context context, String id) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.GROUP_CANCEL_ACTION");
            // Group events follow the order events: one action per event and the group id under
            // "id".
            intent.putExtra("id", id);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 发送拼团完成广播
     *
     * @param context
     * @param id
     */
    public static void sendGroupFinishBroadcast(@NonNull Context context, String id) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.GROUP_FINISH_ACTION");
            intent.putExtra("id", id);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 主题关注成功广播
     *
     * @param context
     */
    public static void sendTopicFollowBroadcast(@NonNull Context context, String id) {
        if (null != context) {
            Intent intent = new Intent();
            // The topic id is sent under "id"; receivers compare it with the topics they show.
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.TOPIC_FOLLOW_ACTION");
            intent.putExtra("id", id);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 牛蛋赠送广播
     *
     * @param context
     */
    public static void sendNiudanSendBroadcast(@NonNull Context context) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.NIUDAN_SEND_ACTION");
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 牛蛋分期广播
     *
     * @param context
     */
    public static void sendNiudanPlayBroadcast(@NonNull Context context) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.NIUDAN_PLAY_ACTION");
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 找回密码后登录
     *
     * @param context
     */
    public static void sendForgetPwdBroadcast(@NonNull Context context) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.FORGET_PWD_ACTION");
            // Sends without keeping the manager in a local variable; the behaviour is the same as
            // in the helpers above.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 关注或取消关注用户
     *
     * @param context
     * @param targetId
     * @param checked
     */
    public static void sendFollowBroadcast(@NonNull Context context, String targetId, boolean checked) {
        if (null != context) {
            // targetId and checked are wrapped in a FollowReq and sent as one extra, so receivers
            // get both the user and the new follow state from the "follow" key.
            FollowReq follow = new FollowReq();
            follow.setTargetId(targetId);
            follow.setChecked(checked);
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION");
            // The FollowReq is carried as a single object extra; receivers must cast it back to
            // FollowReq.
            intent.putExtra("follow", follow);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 喜欢或取消喜欢分享单
     *
     * @param context
     * @param like
     */
    public static void sendShareOrderLikeBroadcast(@NonNull Context context, ShareOrderLikeReq like) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION");
            // The ShareOrderLikeReq is passed as built by the caller and is not checked, so a null
            // like becomes a missing extra.
            intent.putExtra("like", like);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 发送分享单评论
     */
    public static void sendShareOrderCommentBroadcast(@NonNull Context context, String id) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_COMMENT_ACTION");
            // Carries the share-order id so that only the matching item updates its comments.
            intent.putExtra("id", id);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 发送分享单增加评论数
     */
    public static void sendShareOrderAddBroadcast(@NonNull Context context) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_ADD_ACTION");
            // Carries no id, so every receiver of this action reacts to it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Also called by notifyMessage for push types other than the four link types, after the
     * unread-message flag is set.
     */
    public static void sendMessageBroadcast(@NonNull Context context) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.MESSAGE_ACTION");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * The count is sent under "cartNum"; this method passes the caller's number unchanged.
     */
    public static void sendAddCartBroadcast(@NonNull Context context, int num) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.ADD_CART_ACTION");
            intent.putExtra("cartNum", num);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Carries no extras; receivers only learn that cart items were deleted.
     */
    public static void deleteCartBroadcast(@NonNull Context context) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.DELETE_CART_ACTION");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Carries no extras; receivers only learn that the cart was edited.
     */
    public static void editCartBroadcast(@NonNull Context context) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.EDIT_CART_ACTION");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * The boolean is sent under "selectAll": true asks receivers to select every cart item, false
     * to clear the selection.
     */
    public static void sendCartSelectAllBroadcast(@NonNull Context context, boolean all) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.CART_SELECT_ALL_ACTION");
            intent.putExtra("selectAll", all);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * MainTab切换广播
     *
     * @param context
     * @param index
     */
    public static void sendMainTabChangedBroadcast(@NonNull Context context, int index) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.MAINTAB_CHANGED_ACTION");
            // Only tells listeners which tab index was chosen; it does not start MainTabActivity,
            // unlike presentMainTabActivity.
            intent.putExtra("index", index);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 喜欢或取消喜欢主题
     */
    public static void sendTopicFaverBroadcast(@NonNull Context context, String id) {
        if (null != context) {
            Intent intent = new Intent();
            // The topic id is sent under "id" so receivers can update only the matching topic.
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.TOPIC_FAVER_ACTION");
            intent.putExtra("id", id);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 增加本地主题评论数广播
     */
    public static void sendTopicAddCommnetBroadcast(@NonNull Context context, String id) {
        if (null != context) {
            Intent intent = new Intent();
            // Each broadcast stands for one added comment on the topic whose id is under "id".
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.TOPIC_ADD_COMMENT_ACTION");
            intent.putExtra("id", id);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 优惠券选择完毕
     *
     * @param context
     */
    public static void sendOrderCouponBroadcast(@NonNull Context context, NewOrder order, String coupon) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.ORDER_COUPON_PRESUBMIT_ACTION");
            // The order and the chosen coupon string travel together under "order" and "coupon",
            // so the receiver can presubmit without any other lookup.
            intent.putExtra("order", order);
            intent.putExtra("coupon", coupon);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 关注或取消关注video
     *
     * @param context
     * @param id
     */
    public static void sendVideoFollowBroadcast(@NonNull Context context, String id) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.VIDEO_FOLLOW_ACTION");
            intent.putExtra("id", id);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 发送imagetag编辑广播
     *
     * @param context
     * @param type
     * @param tag
     */
    public static void sendImageTagEditBroadcast(@NonNull Context context, int type, String tag) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.IMAGE_TAG_EDIT_ACTION");
            intent.putExtra("type", type);
            // The tag string is stored under "tags" (plural) even though the parameter is a single
            // String; receivers must read "tags".
            intent.putExtra("tags", tag);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 用户签到成功广播
     *
     * @param context
     */
    public static void sendUserSignBroadcast(@NonNull Context context) {
        if (null != context) {
            Intent intent = new Intent();
            // Carries no extras; receivers only learn that sign-in succeeded.
            intent.setAction("com.norvino.mengkou.BROADCAST_ACTION.USER_SIGN_ACTION");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 取消通知
     */
    public static void cancelMessage(Context context, int messageId) {
        // Unlike most helpers here, there is no null check on context, so a non-null context is
        // required.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification with that id; notifyMessage always posts with id 0, so
        // cancelMessage(context, 0) clears the one it shows.
        manager.cancel(messageId);
    }

    /**
     * 增加后台通知
     *
     * @param message
     */
    public static void notifyMessage(Context context, MiPushMessage message) {
        // 获取推送扩展参数
        String str = "";
        // getExtra holds the push's custom key/value pairs; the link type and target are expected
        // as a JSON string under the key "map".
        Map<String, String> map = message.getExtra();
        String type = null;
        String value = null;
        try {
            // A null map, a missing "map" key, invalid JSON or a missing "type" or "value" field
            // all throw inside this try; the empty catch then leaves type and value null, or
            // leaves value null if only "value" is missing.
            str = (null == map) ? null : map.get("map");
            // new JSONObject(null) throws, which is how a missing "map" entry reaches the catch
            // and leaves type null.
            JSONObject enjson = new JSONObject(str);
            type = enjson.getString("type");
            // Reached only when "type" was found; getString throws if "value" is missing, so value
            // stays null while type keeps the value already read.
            value = enjson.getString("value");
        } catch (Exception e) {
        }
        // 处理推送消息
        if (!"10".equals(type) && !"11".equals(type) && !"12".equals(type) && !"13".equals(type)) {
            // Runs for every push whose type is not one of the four link types, including when
            // parsing failed and type is null, so plain messages always set the unread flag and
            // tell listeners.
            OuerApplication.mPreferences.setMessage(true);
            OuerDispatcher.sendMessageBroadcast(context);
        }
        // The notification is shown only when context is non-null, the message has non-blank
        // content and the user has push enabled; the unread flag above is set even when this check
        // fails.
        if (null != context && !UtilString.isBlank(message.getContent()) && OuerApplication.mPreferences.getPushEnable()) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            // click intent
            Intent intent = new Intent();
            // The type string chooses the tap target: "10" opens a topic, "11" a product and "12"
            // a share order, each by id, and "13" opens the web screen with value as the url. For
            // example, type "11" with value "42" opens ProductDetailActivity with id "42".
            if ("10".equals(type)) {
                intent.setClass(context, WebTopicDetailActivity.class);
                intent.putExtra("id", value);
            } else if ("11".equals(type)) {
                intent.setClass(context, ProductDetailActivity.class);
                intent.putExtra("id", value);
            } else if ("12".equals(type)) {
                intent.setClass(context, ShareOrderDetailActivity.class);
                intent.putExtra("id", value);
            } else if ("13".equals(type)) {
                intent.setClass(context, WebActivity.class);
                intent.putExtra("url", value);
            } else {
                // Any other type, null included, opens the message screen on index 0.
                intent.setClass(context, MessageActivity.class);
                intent.putExtra("index", 0);
            }
            // NEW_TASK is needed because the PendingIntent may be fired from outside any activity;
            // CLEAR_TOP closes activities above an existing copy of the target so it is brought
            // forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code is fixed at 100 and FLAG_UPDATE_CURRENT is set, so when a matching
            // PendingIntent already exists its extras are replaced with this message's id or url.
            PendingIntent pIntent = PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
            // build
            builder.setSmallIcon(R.drawable.common_ic_launcher);
            // Plays only the default sound; no vibration or light defaults are asked for.
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentTitle(context.getString(R.string.app_name));
            builder.setContentText(message.getContent());
            Notification notification = builder.build();
            // Assigning the field replaces every flag set by the builder with FLAG_AUTO_CANCEL
            // alone, so the notification goes away when tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is always 0, so each new push replaces the previous notification instead of
            // adding another one.
            manager.notify(0, notification);
        }
    }

    /**
     * 处理moekou自定义uri
     *
     * @param activity
     * @param url
     * @return
     */
    public static boolean localUriLoading(Activity activity, String url) {
        // Stays false unless a known moekou path was matched, telling the caller, such as a web
        // view, whether to load the url itself.
        boolean result = false;
        if (null != activity && !UtilString.isBlank(url)) {
            // Uri.parse does not validate, so a malformed url gives null parts that just fail the
            // checks below.
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // getHost, not getAuthority, is compared, so a port or user info in the url does not
            // stop the match.
            String authority = uri.getHost();
            String path = uri.getPath();
            try {
                // Both scheme and host must match exactly; any other url returns false and is left
                // to the caller.
                if ("moekou".equals(scheme) && "www.shop-app.example".equals(authority)) {
                    // For a link with scheme moekou, the expected host, path "/brand" and query
                    // "id=7", this opens BrandActivity with id "7" and a null title.
                    if ("/brand".equals(path)) {
                        String id = uri.getQueryParameter("id");
                        OuerDispatcher.presentBrandActivity(activity, id, null);
                        result = true;
                    } else if ("/product".equals(path)) {
                        String id = uri.getQueryParameter("id");
                        // A missing id query gives null, which presentProductDetailActivity treats
                        // as blank and skips, yet result below is still set to true.
                        OuerDispatcher.presentProductDetailActivity(activity, id);
                        result = true;
                    }
                }
            } catch (Exception e) {
                // getQueryParameter throws on an opaque URI; the error is only logged, and result
                // stays false unless it was already set.
                UtilLog.e("error parameter: " + e.getMessage());
            }
        }
        // Returns true once a known path matched, whether or not the target screen actually
        // opened.
        return result;
    }
}
