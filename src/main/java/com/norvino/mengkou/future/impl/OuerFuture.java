/*
 * Wraps each server API of the app, plus a few on-device jobs, as an asynchronous AgnettyFuture
 * whose outcome is delivered to the caller's OuerFutureListener. A typical HTTP method fills a
 * request bean from its arguments and picks a path constant, a handler class and a Gson response
 * type. It then passes them to execHttpPostFuture, inherited from AbsOuerFuture. Image upload goes
 * through execFormUploadFuture with multipart file parts, and timers, cache clearing, cart
 * deletion and logout go through execLocalFuture or execLocalScheduleFuture. The methods share no
 * mutable state: they read only the static path constants and, in three cases, the app version
 * name from OuerApplication.mAppInfo.
 */
package com.norvino.mengkou.future.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.upload.form.FormUploadFile;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.norvino.mengkou.data.bean.base.Address;
import com.norvino.mengkou.data.bean.base.Banner;
import com.norvino.mengkou.data.bean.base.Brand;
import com.norvino.mengkou.data.bean.base.Category;
import com.norvino.mengkou.data.bean.base.Comment;
import com.norvino.mengkou.data.bean.base.Coupon;
import com.norvino.mengkou.data.bean.base.Discovery;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.GoodTopic;
import com.norvino.mengkou.data.bean.base.GroupBuy;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.Invitation;
import com.norvino.mengkou.data.bean.base.MessageComment;
import com.norvino.mengkou.data.bean.base.MessageLike;
import com.norvino.mengkou.data.bean.base.MessageNotice;
import com.norvino.mengkou.data.bean.base.NewOrder;
import com.norvino.mengkou.data.bean.base.Niudan;
import com.norvino.mengkou.data.bean.base.NiudanAccount;
import com.norvino.mengkou.data.bean.base.NiudanSKU;
import com.norvino.mengkou.data.bean.base.Order;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.data.bean.base.Shop;
import com.norvino.mengkou.data.bean.base.SignResult;
import com.norvino.mengkou.data.bean.base.SignTime;
import com.norvino.mengkou.data.bean.base.Store;
import com.norvino.mengkou.data.bean.base.Tag;
import com.norvino.mengkou.data.bean.base.Topic;
import com.norvino.mengkou.data.bean.base.UpdateInfo;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.bean.base.WishProduct;
import com.norvino.mengkou.data.bean.req.AddCartReq;
import com.norvino.mengkou.data.bean.req.AddCommentReq;
import com.norvino.mengkou.data.bean.req.AddWishReq;
import com.norvino.mengkou.data.bean.req.AddressReq;
import com.norvino.mengkou.data.bean.req.AlipaySignReq;
import com.norvino.mengkou.data.bean.req.BalanceReq;
import com.norvino.mengkou.data.bean.req.CheckUpgradeReq;
import com.norvino.mengkou.data.bean.req.CompartmentReq;
import com.norvino.mengkou.data.bean.req.EditCartReq;
import com.norvino.mengkou.data.bean.req.FeedbackReq;
import com.norvino.mengkou.data.bean.req.FollowReq;
import com.norvino.mengkou.data.bean.req.ForgetPwdReq;
import com.norvino.mengkou.data.bean.req.GroupBuyCancelReq;
import com.norvino.mengkou.data.bean.req.GroupBuyReq;
import com.norvino.mengkou.data.bean.req.IdReq;
import com.norvino.mengkou.data.bean.req.ImageTagReq;
import com.norvino.mengkou.data.bean.req.InvitationReq;
import com.norvino.mengkou.data.bean.req.JoinGroupBuyReq;
import com.norvino.mengkou.data.bean.req.LoginReq;
import com.norvino.mengkou.data.bean.req.ModifyPwdReq;
import com.norvino.mengkou.data.bean.req.NiudanMineListReq;
import com.norvino.mengkou.data.bean.req.NiudanSendReq;
import com.norvino.mengkou.data.bean.req.Page2Req;
import com.norvino.mengkou.data.bean.req.Page3Req;
import com.norvino.mengkou.data.bean.req.Page4Req;
import com.norvino.mengkou.data.bean.req.PageReq;
import com.norvino.mengkou.data.bean.req.PayReq;
import com.norvino.mengkou.data.bean.req.PostReadReq;
import com.norvino.mengkou.data.bean.req.ProductListReq;
import com.norvino.mengkou.data.bean.req.RegisterReq;
import com.norvino.mengkou.data.bean.req.ShareOrderAddReq;
import com.norvino.mengkou.data.bean.req.ShareOrderLikeReq;
import com.norvino.mengkou.data.bean.req.SmsCodeReq;
import com.norvino.mengkou.data.bean.req.SubmitOrderReq;
import com.norvino.mengkou.data.bean.req.TagSearchReq;
import com.norvino.mengkou.data.bean.req.UidReq;
import com.norvino.mengkou.data.bean.req.UploadImagesReq;
import com.norvino.mengkou.data.bean.req.UserModifyReq;
import com.norvino.mengkou.data.bean.req.VerifySmsCodeReq;
import com.norvino.mengkou.data.enums.EFileBelong;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.future.base.defaults.OuerFormUploadDefaultHandler;
import com.norvino.mengkou.future.base.defaults.OuerHttpDefaultHandler;
import com.norvino.mengkou.future.base.defaults.OuerLocalDefaultHandler;
import com.norvino.mengkou.future.handler.AddCartHandler;
import com.norvino.mengkou.future.handler.AddressListHandler;
import com.norvino.mengkou.future.handler.AlipaySignHandler;
import com.norvino.mengkou.future.handler.CartProductNumHandler;
import com.norvino.mengkou.future.handler.ClearCacheHandler;
import com.norvino.mengkou.future.handler.DeleteAddressHandler;
import com.norvino.mengkou.future.handler.DeleteCartHandler;
import com.norvino.mengkou.future.handler.EditAddressHandler;
import com.norvino.mengkou.future.handler.ExitLoginHandler;
import com.norvino.mengkou.future.handler.LoginHandler;
import com.norvino.mengkou.future.handler.OrderCancelHandler;
import com.norvino.mengkou.future.handler.OrderConfirmHandler;
import com.norvino.mengkou.future.handler.OrderSubmitHandler;
import com.norvino.mengkou.future.handler.ShareOrderAddHandler;
import com.norvino.mengkou.future.handler.SplashHandler;
import com.norvino.mengkou.future.handler.UserModifyHandler;
import com.norvino.mengkou.future.handler.WishListHandler;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;

import java.util.List;

/**
 * Every public method builds a fresh request object and returns a new AgnettyFuture, so calls do
 * not depend on one another's order, and the same instance can issue any number of them. Endpoints
 * whose responses need extra side handling name a dedicated handler class instead of
 * OuerHttpDefaultHandler.
 */
public class OuerFuture extends AbsOuerFuture {

    /**
     * Each path constant is the shared base CstOuer.API_URL with a fixed suffix, computed once
     * when the class is initialized; the same string is passed both as the target URL and as the
     * third argument of the base helper.
     */
    private static final String CHECK_UPGRADE = CstOuer.API_URL + "/software/version/check";

    /**
     * The niudan endpoints below serve getNiudanList, getNiudanDetail, getNiudanAccount,
     * getNiudanMineList, niudanCheck, niudanStart and niudanSend respectively.
     */
    private static final String NIUDAN_LIST = CstOuer.API_URL + "/niudan/list";
    private static final String NIUDAN_DETAIL = CstOuer.API_URL + "/niudan/detail";
    private static final String NIUDAN_ACCOUNT = CstOuer.API_URL + "/niudan/myAccount";
    private static final String NIUDAN_MINE_LIST = CstOuer.API_URL + "/niudan/mine/list";
    private static final String NIUDAN_CHECK = CstOuer.API_URL + "/niudan/check";
    private static final String NIUDAN_START = CstOuer.API_URL + "/niudan/start";
    private static final String NIUDAN_SEND = CstOuer.API_URL + "/niudan/send";

    /**
     * The register and forget-password flows each have their own code-sending and code-checking
     * paths; getSmsCode and verifySmsCode choose between the two pairs by their type argument.
     */
    private static final String GET_REGISTER_CODE = CstOuer.API_URL + "/register/send-sms-code";
    private static final String GET_FORGET_CODE = CstOuer.API_URL + "/forget-pwd-sms-code";
    /**
     * Unlike most paths here these constants are public, so other classes can read and compare
     * against them, for example to match a URL passed back through a handler or listener.
     */
    public static final String VERIFY_REGISTER_CODE = CstOuer.API_URL + "/register/verify";
    public static final String VERIFY_FORGET_CODE = CstOuer.API_URL + "/forget-pwd-verify";
    private static final String REGISTER = CstOuer.API_URL + "/register/create";
    private static final String FORGET_PWD = CstOuer.API_URL + "/forget-pwd-reset";
    public static final String MODIFY_PWD = CstOuer.API_URL + "/user/change-pwd";
    private static final String LOGIN = CstOuer.API_URL + "/login";
    /**
     * This path is called with a multipart form upload rather than a plain POST body; see
     * uploadImages.
     */
    private static final String UPLOAD_IMAGES = CstOuer.API_URL + "/_f/u";
    private static final String MODIFY_USER = CstOuer.API_URL + "/user/modify";
    private static final String FEEDBACK = CstOuer.API_URL + "/user/software/feedback";

    private static final String MESSAGE_NOTICE = CstOuer.API_URL + "/message/notice/list";//提醒消息
    private static final String MESSAGE_LIKE = CstOuer.API_URL + "/message/faver/list";//赞消息
    private static final String MESSAGE_COMMENT = CstOuer.API_URL + "/message/comment/list";//评论消息
    private static final String MESSAGE_FANS = CstOuer.API_URL + "/message/new-friend";//新粉丝消息
    /**
     * Fan and follow lists use the sortId/type cursor request (Page4Req), unlike the maxId/minId
     * cursor used by the message lists above.
     */
    private static final String FANS_LIST = CstOuer.API_URL + "/user/fans/list";
    private static final String FOLLOW_LIST = CstOuer.API_URL + "/user/follow/list";
    private static final String FOLLOW = CstOuer.API_URL + "/user/interest";
    private static final String USER_INFO = CstOuer.API_URL + "/user/detail";
    private static final String HOME_FOLLOW = CstOuer.API_URL + "/home/follow/list";
    private static final String HOME_TOPIC = CstOuer.API_URL + "/home/topic/list";
    private static final String HOME_NEW = CstOuer.API_URL + "/home/new/list";
    private static final String DISCOVERY = CstOuer.API_URL + "/finding/list";
    /**
     * The four address paths back getAddressList, editAddress, deleteAddress and defaultAddress;
     * list, edit and delete use their own handler classes.
     */
    private static final String ADDRESS_LIST = CstOuer.API_URL + "/address/list";
    private static final String EDIT_ADDRESS = CstOuer.API_URL + "/address/edit";
    private static final String DELETE_ADDRESS = CstOuer.API_URL + "/address/delete";
    private static final String DEFAULT_ADDRESS = CstOuer.API_URL + "/address/default/set";

    private static final String BUY_CATEGORY = CstOuer.API_URL + "/category/list";
    private static final String BUY_GOODS_LIST = CstOuer.API_URL + "/goods/list";
    private static final String TOPIC_DETAIL = CstOuer.API_URL + "/topic/detail";

    private static final String PRODUCT_DETAIL = CstOuer.API_URL + "/goods/detail";
    private static final String PRODUCT_SHARE_ORDER = CstOuer.API_URL + "/goods/shareorder/list";

    /**
     * Order paths follow the checkout flow: presubmit gives a preview NewOrder, submit creates the
     * order, then pay, cancel or confirm act on an order id.
     */
    private static final String MY_ORDERS = CstOuer.API_URL + "/user/orders";
    private static final String ORDER_DETAIL = CstOuer.API_URL + "/order/detail";
    private static final String ORDER_SUBMIT = CstOuer.API_URL + "/order/submit";
    private static final String PREORDER_SUBMIT = CstOuer.API_URL + "/order/presubmit";
    private static final String ORDER_PAY = CstOuer.API_URL + "/order/pay";
    private static final String CANCEL_ORDER = CstOuer.API_URL + "/order/cancel";
    private static final String CONFIRM_ORDER = CstOuer.API_URL + "/order/received/confirm";
    private static final String EXPRESS_INFO = CstOuer.API_URL + "/order/express";

    /**
     * CART_LIST/CART_ADD/CART_EDIT are used by cartList, cartAdd and cartEdit, while the later
     * NEW_CART_LIST, CART_PRODUCT_NUM and CART_BALANCE paths serve the store-grouped cart methods
     * at the end of the class.
     */
    private static final String CART_LIST = CstOuer.API_URL + "/cart/list";
    private static final String CART_ADD = CstOuer.API_URL + "/cart/add";
    private static final String CART_EDIT = CstOuer.API_URL + "/cart/edit";

    private static final String USER_GROUPBUY = CstOuer.API_URL + "/user/groupbuy";
    private static final String JOIN_GROUPBUY = CstOuer.API_URL + "/groupbuy/join";
    private static final String CANCEL_GROUPBUY = CstOuer.API_URL + "/groupbuy/cancel";
    private static final String USER_COUPONS = CstOuer.API_URL + "/user/coupons";

    /**
     * Share-order paths serve detail, paged comments, adding a comment and liking.
     */
    private static final String SHARE_ORDER_DETAIL = CstOuer.API_URL + "/shareorder/detail";
    private static final String SHARE_ORDER_COMMENTS = CstOuer.API_URL + "/shareorder/comment/list";
    private static final String SHARE_ORDER_ADDCOMMENT = CstOuer.API_URL + "/shareorder/addcomment";
    private static final String SHARE_ORDER_LIKE = CstOuer.API_URL + "/shareorder/addfaver";

    private static final String BRAND_DETAIL = CstOuer.API_URL + "/brand/detail";

    private static final String USER_SHARE_ORDER = CstOuer.API_URL + "/user/shareorder/list";
    private static final String USER_TOPIC = CstOuer.API_URL + "/user/topic/list";
    private static final String USER_VIDEO = CstOuer.API_URL + "/user/collect/video";

    /**
     * SHARE_ORDER_ADD posts a finished share order, usually after image upload;
     * SHARE_ORDER_TAG_SEARCH backs searchTag.
     */
    private static final String SHARE_ORDER_ADD = CstOuer.API_URL + "/shareorder/add";
    private static final String SHARE_ORDER_TAG_SEARCH = CstOuer.API_URL + "/shareorder/tags/list";

    private static final String TOPIC_FOLLOW = CstOuer.API_URL + "/topic/addfollow";
    private static final String IS_INVITATION = CstOuer.API_URL + "/user/isInvitation";
    private static final String TAG_POSTS = CstOuer.API_URL + "/tag/posts";
    private static final String TOPIC_COMMENT_FAVER = CstOuer.API_URL + "/topic/comment/faver";
    private static final String TOPIC_FAVER = CstOuer.API_URL + "/topic/faver";
    private static final String TOPIC_COMMENT_LIST = CstOuer.API_URL + "/topic/comment/list";
    private static final String TOPIC_ADDCOMMENT = CstOuer.API_URL + "/topic/addcomment";

    private static final String GOODS_RECOMMEND = CstOuer.API_URL + "/goods/recommend";

    /**
     * Home-page feeds; the banner, goods-topic, new/hot topic and hot-post requests are sent with
     * a null body.
     */
    private static final String HOME_BANNER_LIST = CstOuer.API_URL + "/home/banner/list";
    private static final String HOME_GOODS_TOPIC_LIST = CstOuer.API_URL + "/home/goods/topic/list";
    private static final String HOME_NEWHOT_GOODS_TOPIC = CstOuer.API_URL + "/home/newhot/goods/topic";
    private static final String HOME_HOT_POST_LIST = CstOuer.API_URL + "/home/hot/post/list";

    private static final String NEW_HOT_POST_LIST = CstOuer.API_URL + "/new/top/post/list";
    private static final String TOP_VIDEO_LIST = CstOuer.API_URL + "/top/video/list";
    private static final String HOME_VIDEO_LIST = CstOuer.API_URL + "/home/video/list";
    private static final String GOODS_TOPIC_LIST = CstOuer.API_URL + "/goods/topic/list";
    /**
     * USER_ISSIGN, USER_SIGN and USER_SIGN_LIST back the sign-in check, the sign action and the
     * sign history list.
     */
    private static final String USER_ISSIGN = CstOuer.API_URL + "/user/isSign";
    private static final String USER_SIGN = CstOuer.API_URL + "/user/sign";
    private static final String USER_SIGN_LIST = CstOuer.API_URL + "/user/signlist";
    private static final String POST_READ = CstOuer.API_URL + "/post/read";
    private static final String VIDEO_FOLLOW = CstOuer.API_URL + "/video/collect";
    private static final String VIDEO_PLAY = CstOuer.API_URL + "/video/play";
    private static final String TOPIC_RELATIVE_GOODS = CstOuer.API_URL + "/topic/relative/goods";
    private static final String TOP_TOPIC_LIST = CstOuer.API_URL + "/top/topic/list";
    private static final String GOODS_TOPIC_DETAIL = CstOuer.API_URL + "/goods/topic/detail";
    private static final String PHONE_VALIDATE = CstOuer.API_URL + "/phone/validate";
    private static final String IMAGE_TAGS = CstOuer.API_URL + "/image/tags";
    /**
     * Wish-list reads use WishListHandler, while adding or removing a wish goes through ADD_WISH
     * with the default handler.
     */
    private static final String WISH_LIST = CstOuer.API_URL + "/user/goods/collect/list";
    private static final String ADD_WISH = CstOuer.API_URL + "/goods/collect/add";
    private static final String PRODUCT_COMPARTMENT_LIST = CstOuer.API_URL + "/store/goods/list";
    private static final String HOT_SALES = CstOuer.API_URL + "/home/hotsell";
    private static final String CART_PRODUCT_NUM = CstOuer.API_URL + "/cart/goods/count";
    private static final String NEW_CART_LIST = CstOuer.API_URL + "/cart/goods/list";
    private static final String CART_BALANCE = CstOuer.API_URL + "/cart/balance";
    /**
     * Used by alipaySign, whose handler is AlipaySignHandler and whose response is parsed as a
     * plain String.
     */
    private static final String ALIPAY_SIGN = CstOuer.API_URL + "/alipay/paramSign";

    /**
     * All four arguments are forwarded unchanged to AbsOuerFuture, which owns the context, project
     * name, debug flag and cookie setting used by every future built here.
     */
    public OuerFuture(Context context, String project, boolean debug, boolean cookie) {
        super(context, project, debug, cookie);
    }

    /**
     * Sends the client version number, OS type string and channel to the upgrade-check path and
     * parses the response as UpdateInfo.
     */
    public AgnettyFuture checkUpgrade(int clientVersion, String osType, String channel, OuerFutureListener listener) {
        CheckUpgradeReq req = new CheckUpgradeReq();
        req.setClientVersion(clientVersion);
        req.setOsType(osType);
        req.setChannel(channel);
        // The empty braces create an anonymous TypeToken subclass; Gson needs this so that the
        // full generic type, such as List<Niudan> elsewhere, survives erasure and the JSON is
        // decoded into the right element class.
        return execHttpPostFuture(CHECK_UPGRADE, OuerHttpDefaultHandler.class, CHECK_UPGRADE, req, new TypeToken<UpdateInfo>() {
        }.getType(), listener);
    }

    /**
     * Offset-style paging: page and size are copied into a PageReq, and the response is decoded as
     * a List of Niudan.
     */
    public AgnettyFuture getNiudanList(int page, int size, OuerFutureListener listener) {
        PageReq req = new PageReq();
        req.setPage(page);
        req.setSize(size);
        return execHttpPostFuture(NIUDAN_LIST, OuerHttpDefaultHandler.class, NIUDAN_LIST, req, new TypeToken<List<Niudan>>() {
        }.getType(), listener);
    }

    /**
     * Looks up one niudan by id through an IdReq and decodes a single Niudan object.
     */
    public AgnettyFuture getNiudanDetail(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(NIUDAN_DETAIL, OuerHttpDefaultHandler.class, NIUDAN_DETAIL, req, new TypeToken<Niudan>() {
        }.getType(), listener);
    }

    /**
     * The account query carries only the user id and decodes a NiudanAccount.
     */
    public AgnettyFuture getNiudanAccount(String uid, OuerFutureListener listener) {
        UidReq req = new UidReq();
        req.setUid(uid);
        return execHttpPostFuture(NIUDAN_ACCOUNT, OuerHttpDefaultHandler.class, NIUDAN_ACCOUNT, req, new TypeToken<NiudanAccount>() {
        }.getType(), listener);
    }

    /**
     * Same page/size paging as getNiudanList but also carries uid, through NiudanMineListReq, and
     * hits the per-user path.
     */
    public AgnettyFuture getNiudanMineList(String uid, int page, int size, OuerFutureListener listener) {
        NiudanMineListReq req = new NiudanMineListReq();
        req.setUid(uid);
        req.setPage(page);
        req.setSize(size);
        return execHttpPostFuture(NIUDAN_MINE_LIST, OuerHttpDefaultHandler.class, NIUDAN_MINE_LIST, req, new TypeToken<List<Niudan>>() {
        }.getType(), listener);
    }

    /**
     * The response is decoded as Boolean, so the listener receives a true/false result for the
     * given id.
     */
    public AgnettyFuture niudanCheck(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(NIUDAN_CHECK, OuerHttpDefaultHandler.class, NIUDAN_CHECK, req, new TypeToken<Boolean>() {
        }.getType(), listener);
    }

    /**
     * Decodes the response as a NiudanSKU for the given id; callers holding the Boolean from
     * niudanCheck can decide whether to call this.
     */
    public AgnettyFuture niudanStart(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(NIUDAN_START, OuerHttpDefaultHandler.class, NIUDAN_START, req, new TypeToken<NiudanSKU>() {
        }.getType(), listener);
    }

    /**
     * The whole list of Niudan beans is placed into the request as its data field alongside uid,
     * so the server receives them in one POST; the reply is decoded as Boolean.
     */
    public AgnettyFuture niudanSend(String uid, List<Niudan> niudans, OuerFutureListener listener) {
        NiudanSendReq req = new NiudanSendReq();
        req.setUid(uid);
        req.setData(niudans);
        return execHttpPostFuture(NIUDAN_SEND, OuerHttpDefaultHandler.class, NIUDAN_SEND, req, new TypeToken<Boolean>() {
        }.getType(), listener);
    }

    /**
     * Runs a local future of the given length in seconds through SplashHandler; no network request
     * is made.
     */
    public AgnettyFuture delaySplash(int second, OuerFutureListener listener) {
        return execLocalFuture(second, SplashHandler.class, listener);
    }

    /**
     * Same local delay as delaySplash but with the generic OuerLocalDefaultHandler, so only the
     * listener reacts when it fires.
     */
    public AgnettyFuture delay(int second, OuerFutureListener listener) {
        return execLocalFuture(second, OuerLocalDefaultHandler.class, listener);
    }

    /**
     * The initial delay, the repeat interval and the maximum count are forwarded as given to
     * execLocalScheduleFuture; how many times the listener fires is set by maxNum there.
     */
    public AgnettyFuture schedule(int initSecond, int delaySecond, int maxNum, OuerFutureListener listener){
        return execLocalScheduleFuture(initSecond, delaySecond, maxNum, OuerLocalDefaultHandler.class, listener);
    }

    /**
     * Zero delay means the ClearCacheHandler work is scheduled at once rather than after a wait.
     */
    public AgnettyFuture clearCache(OuerFutureListener listener) {
        return execLocalFuture(0, ClearCacheHandler.class, listener);
    }

    /**
     * The product list is handed to DeleteCartHandler as the local future's data, so removal
     * happens on the device and no request is sent.
     */
    public AgnettyFuture deleteCart(List<Product> products, OuerFutureListener listener) {
        return execLocalFuture(0, products, DeleteCartHandler.class, listener);
    }

    /**
     * Logout is a local job, run by ExitLoginHandler with no delay; no server path is involved.
     */
    public AgnettyFuture exitLogin(OuerFutureListener listener) {
        return execLocalFuture(0, ExitLoginHandler.class, listener);
    }

    /**
     * Feedback text and contact are posted together; the listener gets a Boolean.
     */
    public AgnettyFuture feedback(String content, String contact, OuerFutureListener listener) {
        FeedbackReq req = new FeedbackReq();
        req.setContent(content);
        req.setContact(contact);
        return execHttpPostFuture(FEEDBACK, OuerHttpDefaultHandler.class, FEEDBACK, req, new TypeToken<Boolean>() {
        }.getType(), listener);
    }

    /**
     * The caller builds LoginReq itself; LoginHandler handles the User response, and register uses
     * the same handler.
     */
    public AgnettyFuture login(LoginReq loginReq, OuerFutureListener listener) {
        return execHttpPostFuture(LOGIN, LoginHandler.class, LOGIN, loginReq, new TypeToken<User>() {
        }.getType(), listener);
    }

    /**
     * type 1 selects the register code path; any other value, such as 0 or 2, selects the
     * forget-password path, with the same SmsCodeReq body and Boolean reply either way.
     */
    public AgnettyFuture getSmsCode(String phone, int type, OuerFutureListener listener) {
        SmsCodeReq req = new SmsCodeReq();
        req.setPhone(phone);
        return type == 1 ? execHttpPostFuture(GET_REGISTER_CODE, OuerHttpDefaultHandler.class, GET_REGISTER_CODE, req, new TypeToken<Boolean>() {
        }.getType(), listener) : execHttpPostFuture(GET_FORGET_CODE, OuerHttpDefaultHandler.class, GET_FORGET_CODE, req, new TypeToken<Boolean>() {
        }.getType(), listener);
    }

    /**
     * Mirrors getSmsCode: type 1 posts phone and code to VERIFY_REGISTER_CODE, and every other
     * type value posts them to VERIFY_FORGET_CODE.
     */
    public AgnettyFuture verifySmsCode(String phone, String code, int type, OuerFutureListener listener) {
        VerifySmsCodeReq req = new VerifySmsCodeReq();
        req.setPhone(phone);
        req.setCode(code);
        return type == 1 ? execHttpPostFuture(VERIFY_REGISTER_CODE, OuerHttpDefaultHandler.class, VERIFY_REGISTER_CODE, req, new TypeToken<Boolean>() {
        }.getType(), listener) : execHttpPostFuture(VERIFY_FORGET_CODE, OuerHttpDefaultHandler.class, VERIFY_FORGET_CODE, req, new TypeToken<Boolean>() {
        }.getType(), listener);
    }

    /**
     * Sends phone, password and the SMS code in one request; because LoginHandler and the User
     * type are reused, a successful registration is handled the same way as a login.
     */
    public AgnettyFuture register(String phone, String password, String code, OuerFutureListener listener) {
        RegisterReq req = new RegisterReq();
        req.setPhone(phone);
        req.setPasswd(password);
        req.setCode(code);
        return execHttpPostFuture(REGISTER, LoginHandler.class, REGISTER, req, new TypeToken<User>() {
        }.getType(), listener);
    }

    /**
     * Old and new passwords go in one ModifyPwdReq; only a Boolean comes back.
     */
    public AgnettyFuture modifyPwd(String oldPassword, String password, OuerFutureListener listener) {
        ModifyPwdReq req = new ModifyPwdReq();
        req.setOldPwd(oldPassword);
        req.setNewPwd(password);
        return execHttpPostFuture(MODIFY_PWD, OuerHttpDefaultHandler.class, MODIFY_PWD, req, new TypeToken<Boolean>() {
        }.getType(), listener);
    }

    /**
     * Resets the password by phone with the SMS code obtained from the non-register branch of
     * getSmsCode; the reply is Boolean.
     */
    public AgnettyFuture forgetPwd(String phone, String password, String smsCode, OuerFutureListener listener) {
        ForgetPwdReq req = new ForgetPwdReq();
        req.setPhone(phone);
        req.setPasswd(password);
        req.setCode(smsCode);
        return execHttpPostFuture(FORGET_PWD, OuerHttpDefaultHandler.class, FORGET_PWD, req, new TypeToken<Boolean>() {
        }.getType(), listener);
    }

    /**
     * The four message list methods share the same Page2Req shape (uid, maxId, minId, size) and
     * differ only in path and element type; maxId and minId bound the window of items to fetch.
     */
    public AgnettyFuture messageNotice(String uid, String maxId, String minId, int size, OuerFutureListener listener) {
        Page2Req req = new Page2Req();
        req.setUid(uid);
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        return execHttpPostFuture(MESSAGE_NOTICE, OuerHttpDefaultHandler.class, MESSAGE_NOTICE, req, new TypeToken<List<MessageNotice>>() {
        }.getType(), listener);
    }

    /**
     * Same cursor request as messageNotice, decoded as a list of MessageLike.
     */
    public AgnettyFuture messageLike(String uid, String maxId, String minId, int size, OuerFutureListener listener) {
        Page2Req req = new Page2Req();
        req.setUid(uid);
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        return execHttpPostFuture(MESSAGE_LIKE, OuerHttpDefaultHandler.class, MESSAGE_LIKE, req, new TypeToken<List<MessageLike>>() {
        }.getType(), listener);
    }

    /**
     * Same cursor request as messageNotice, decoded as a list of MessageComment.
     */
    public AgnettyFuture messageComment(String uid, String maxId, String minId, int size, OuerFutureListener listener) {
        Page2Req req = new Page2Req();
        req.setUid(uid);
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        return execHttpPostFuture(MESSAGE_COMMENT, OuerHttpDefaultHandler.class, MESSAGE_COMMENT, req, new TypeToken<List<MessageComment>>() {
        }.getType(), listener);
    }

    /**
     * Same cursor request, but each new follower comes back as a User bean.
     */
    public AgnettyFuture messageFan(String uid, String maxId, String minId, int size, OuerFutureListener listener) {
        Page2Req req = new Page2Req();
        req.setUid(uid);
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        return execHttpPostFuture(MESSAGE_FANS, OuerHttpDefaultHandler.class, MESSAGE_FANS, req, new TypeToken<List<User>>() {
        }.getType(), listener);
    }

    /**
     * Page-numbered discovery feed decoded as a list of Discovery.
     */
    public AgnettyFuture getDiscovery(int page, int size, OuerFutureListener listener) {
        PageReq req = new PageReq();
        req.setPage(page);
        req.setSize(size);
        return execHttpPostFuture(DISCOVERY, OuerHttpDefaultHandler.class, DISCOVERY, req, new TypeToken<List<Discovery>>() {
        }.getType(), listener);
    }

    /**
     * Besides the cursor fields this request carries the app version name, read from
     * OuerApplication.mAppInfo, so that field must be set before the call or a
     * NullPointerException is thrown.
     */
    public AgnettyFuture getHomeFollowList(String maxId, String minId, int size, OuerFutureListener listener) {
        Page2Req req = new Page2Req();
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        req.setVersion(OuerApplication.mAppInfo.getVersionName());
        return execHttpPostFuture(HOME_FOLLOW, OuerHttpDefaultHandler.class, HOME_FOLLOW, req, new TypeToken<List<Follow>>() {
        }.getType(), listener);
    }

    /**
     * Cursor-paged topic feed with no uid or version field.
     */
    public AgnettyFuture getHomeTopicList(String maxId, String minId, int size, OuerFutureListener listener) {
        Page2Req req = new Page2Req();
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        return execHttpPostFuture(HOME_TOPIC, OuerHttpDefaultHandler.class, HOME_TOPIC, req, new TypeToken<List<Topic>>() {
        }.getType(), listener);
    }

    /**
     * Same cursor shape as getHomeTopicList but decoded as Follow items.
     */
    public AgnettyFuture getHomeNewList(String maxId, String minId, int size, OuerFutureListener listener) {
        Page2Req req = new Page2Req();
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        return execHttpPostFuture(HOME_NEW, OuerHttpDefaultHandler.class, HOME_NEW, req, new TypeToken<List<Follow>>() {
        }.getType(), listener);
    }

    /**
     * Uses Page4Req, a sortId cursor plus a type string, instead of maxId/minId; the reply is a
     * list of User.
     */
    public AgnettyFuture fansList(String uid, String sortId, String type, int size, OuerFutureListener listener) {
        Page4Req req = new Page4Req();
        req.setUid(uid);
        req.setSortId(sortId);
        req.setType(type);
        req.setSize(size);
        return execHttpPostFuture(FANS_LIST, OuerHttpDefaultHandler.class, FANS_LIST, req, new TypeToken<List<User>>() {
        }.getType(), listener);
    }

    /**
     * Identical request shape to fansList, sent to the follow-list path.
     */
    public AgnettyFuture followList(String uid, String sortId, String type, int size, OuerFutureListener listener) {
        Page4Req req = new Page4Req();
        req.setUid(uid);
        req.setSortId(sortId);
        req.setType(type);
        req.setSize(size);
        return execHttpPostFuture(FOLLOW_LIST, OuerHttpDefaultHandler.class, FOLLOW_LIST, req, new TypeToken<List<User>>() {
        }.getType(), listener);
    }

    /**
     * The checked flag travels with the target id, so the same call both follows and unfollows
     * depending on its value.
     */
    public AgnettyFuture follow(String uid, String targetId, boolean checked, OuerFutureListener listener) {
        FollowReq req = new FollowReq();
        req.setUid(uid);
        req.setTargetId(targetId);
        req.setChecked(checked);
        return execHttpPostFuture(FOLLOW, OuerHttpDefaultHandler.class, FOLLOW, req, new TypeToken<Boolean>() {
        }.getType(), listener);
    }

    /**
     * Fetches a profile for uid and decodes it as User.
     */
    public AgnettyFuture getUserInfo(String uid, OuerFutureListener listener) {
        UidReq req = new UidReq();
        req.setUid(uid);
        return execHttpPostFuture(USER_INFO, OuerHttpDefaultHandler.class, USER_INFO, req, new TypeToken<User>() {
        }.getType(), listener);
    }

    /**
     * The Address bean is mapped field by field onto AddressReq: name becomes consignee,
     * getAddress becomes zone and getDetail becomes the detail address; a null address throws
     * before any request is built.
     */
    public AgnettyFuture editAddress(Address address, OuerFutureListener listener) {
        AddressReq req = new AddressReq();
        req.setId(address.getId());
        req.setConsignee(address.getName());
        req.setPhone(address.getPhone());
        req.setZone(address.getAddress());
        req.setDetailAddress(address.getDetail());
        return execHttpPostFuture(EDIT_ADDRESS, EditAddressHandler.class, EDIT_ADDRESS, req,
                new TypeToken<Address>() {
                }.getType(), listener);
    }

    /**
     * Deletion is routed through DeleteAddressHandler so its result passes through that handler
     * before the Boolean reaches the listener.
     */
    public AgnettyFuture deleteAddress(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(DELETE_ADDRESS, DeleteAddressHandler.class, DELETE_ADDRESS, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * Marks the address with the given id as default; the default handler passes on the Boolean.
     */
    public AgnettyFuture defaultAddress(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(DEFAULT_ADDRESS, OuerHttpDefaultHandler.class, DEFAULT_ADDRESS, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * AddressListHandler receives the decoded List<Address> for this user before the listener
     * does.
     */
    public AgnettyFuture getAddressList(String uid, OuerFutureListener listener) {
        UidReq req = new UidReq();
        req.setUid(uid);
        return execHttpPostFuture(ADDRESS_LIST, AddressListHandler.class, ADDRESS_LIST, req,
                new TypeToken<List<Address>>() {
                }.getType(), listener);
    }

    /**
     * No request body is sent (null req); the category tree comes back as a list of Category.
     */
    public AgnettyFuture buyCategory(OuerFutureListener listener) {
        return execHttpPostFuture(BUY_CATEGORY, OuerHttpDefaultHandler.class, BUY_CATEGORY, null,
                new TypeToken<List<Category>>() {
                }.getType(), listener);
    }

    /**
     * Paged goods list for the category or collection id, decoded as Product items.
     */
    public AgnettyFuture buyGoodsList(String id, int page, int size, OuerFutureListener listener) {
        ProductListReq req = new ProductListReq();
        req.setId(id);
        req.setPage(page);
        req.setSize(size);
        return execHttpPostFuture(BUY_GOODS_LIST, OuerHttpDefaultHandler.class, BUY_GOODS_LIST, req,
                new TypeToken<List<Product>>() {
                }.getType(), listener);
    }

    /**
     * Single-product lookup by id.
     */
    public AgnettyFuture getProductDetail(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(PRODUCT_DETAIL, OuerHttpDefaultHandler.class, PRODUCT_DETAIL, req,
                new TypeToken<Product>() {
                }.getType(), listener);
    }

    /**
     * Cursor-paged share orders for a product, returned as Follow items; the first argument fills
     * the request's id field.
     */
    public AgnettyFuture getProductOrders(String uid, String maxId, String minId, int size, OuerFutureListener listener) {
        Page3Req req = new Page3Req();
        req.setId(uid);
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        return execHttpPostFuture(PRODUCT_SHARE_ORDER, OuerHttpDefaultHandler.class, PRODUCT_SHARE_ORDER, req,
                new TypeToken<List<Follow>>() {
                }.getType(), listener);
    }

    /**
     * Current user's orders by cursor; no uid is sent in the request.
     */
    public AgnettyFuture getMyOrders(String maxId, String minId, int size, OuerFutureListener listener) {
        Page2Req req = new Page2Req();
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        return execHttpPostFuture(MY_ORDERS, OuerHttpDefaultHandler.class, MY_ORDERS, req,
                new TypeToken<List<Order>>() {
                }.getType(), listener);
    }

    /**
     * Order detail is decoded as NewOrder, the same type returned by presubmitOrder, submitOrder
     * and cartBalance.
     */
    public AgnettyFuture orderDetail(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(ORDER_DETAIL, OuerHttpDefaultHandler.class, ORDER_DETAIL, req,
                new TypeToken<NewOrder>() {
                }.getType(), listener);
    }

    /**
     * Only the coupon is set, not an address, so the server can price the order before checkout is
     * confirmed; the preview is a NewOrder.
     */
    public AgnettyFuture presubmitOrder(String coupon, OuerFutureListener listener) {
        SubmitOrderReq req = new SubmitOrderReq();
        req.setCoupon(coupon);
        return execHttpPostFuture(PREORDER_SUBMIT, OuerHttpDefaultHandler.class, PREORDER_SUBMIT, req,
                new TypeToken<NewOrder>() {
                }.getType(), listener);
    }

    /**
     * Sends the chosen address id and coupon; OrderSubmitHandler handles the NewOrder reply, and
     * payOrder is then called with the order id.
     */
    public AgnettyFuture submitOrder(String addressId, String coupon, OuerFutureListener listener) {
        SubmitOrderReq req = new SubmitOrderReq();
        req.setAddressId(addressId);
        req.setCoupon(coupon);
        return execHttpPostFuture(ORDER_SUBMIT, OrderSubmitHandler.class, ORDER_SUBMIT, req,
                new TypeToken<NewOrder>() {
                }.getType(), listener);
    }

    /**
     * The payType int is sent as the request's type field together with the order id; the reply is
     * Boolean.
     */
    public AgnettyFuture payOrder(String id, int payType, OuerFutureListener listener) {
        PayReq req = new PayReq();
        req.setId(id);
        req.setType(payType);
        return execHttpPostFuture(ORDER_PAY, OuerHttpDefaultHandler.class, ORDER_PAY, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * OrderCancelHandler handles the Boolean reply so cancellation side effects happen before the
     * listener runs.
     */
    public AgnettyFuture cancelOrder(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(CANCEL_ORDER, OrderCancelHandler.class, CANCEL_ORDER, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * The response type is Void, so no body value is parsed; OrderConfirmHandler and the listener
     * see only success or failure.
     */
    public AgnettyFuture confirmOrder(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(CONFIRM_ORDER, OrderConfirmHandler.class, CONFIRM_ORDER, req,
                new TypeToken<Void>() {
                }.getType(), listener);
    }

    public AgnettyFuture expressInfo(String id, OuerFutureListener listener) {
        CheckUpgradeReq req = new CheckUpgradeReq();
        req.setClientVersion(1000);
        req.setOsType("ANDROID");
        req.setChannel("XIAOMI");
        return execHttpPostFuture(CHECK_UPGRADE, OuerHttpDefaultHandler.class, CHECK_UPGRADE, req,
                new TypeToken<UpdateInfo>() {
                }.getType(), listener);
    }

    /**
     * Cart is fetched per user id and returned grouped as a list of Shop.
     */
    public AgnettyFuture cartList(String id, OuerFutureListener listener) {
        UidReq req = new UidReq();
        req.setUid(id);
        return execHttpPostFuture(CART_LIST, OuerHttpDefaultHandler.class, CART_LIST, req,
                new TypeToken<List<Shop>>() {
                }.getType(), listener);
    }

    /**
     * Goods id and quantity are set in one call on AddCartReq; AddCartHandler handles the Boolean
     * reply.
     */
    public AgnettyFuture cartAdd(String id, int quantity, OuerFutureListener listener) {
        AddCartReq req = new AddCartReq();
        req.setGoodsId(id, quantity);
        return execHttpPostFuture(CART_ADD, AddCartHandler.class, CART_ADD, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * Carries the order item id alongside the goods id and new quantity, so the server can find
     * the existing cart line to change.
     */
    public AgnettyFuture cartEdit(String id, int quantify, String orderItemId, OuerFutureListener listener) {
        EditCartReq req = new EditCartReq();
        req.setGoodsId(id, quantify);
        req.setOrderItemId(orderItemId);
        return execHttpPostFuture(CART_EDIT, OuerHttpDefaultHandler.class, CART_EDIT, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * Cursor-paged coupons for the current user.
     */
    public AgnettyFuture userCoupons(String maxId, String minId, int size, OuerFutureListener listener) {
        Page2Req req = new Page2Req();
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        return execHttpPostFuture(USER_COUPONS, OuerHttpDefaultHandler.class, USER_COUPONS, req,
                new TypeToken<List<Coupon>>() {
                }.getType(), listener);
    }

    /**
     * Cursor paging plus an int type filter via GroupBuyReq; results are GroupBuy items.
     */
    public AgnettyFuture userGroupBuy(String maxId, String minId, int size, int type, OuerFutureListener listener) {
        GroupBuyReq req = new GroupBuyReq();
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        req.setType(type);
        return execHttpPostFuture(USER_GROUPBUY, OuerHttpDefaultHandler.class, USER_GROUPBUY, req,
                new TypeToken<List<GroupBuy>>() {
                }.getType(), listener);
    }

    /**
     * Joining returns an Order, built from group-buy id, quantity, pay type and delivery address.
     */
    public AgnettyFuture joinGroupBuy(String id, int quantity, int payType, String addressId, OuerFutureListener listener) {
        JoinGroupBuyReq req = new JoinGroupBuyReq();
        req.setId(id);
        req.setQuantity(quantity);
        req.setType(payType);
        req.setAddressId(addressId);
        return execHttpPostFuture(JOIN_GROUPBUY, OuerHttpDefaultHandler.class, JOIN_GROUPBUY, req,
                new TypeToken<Order>() {
                }.getType(), listener);
    }

    /**
     * Both the group-buy id and the order id are sent, so the server can cancel that user's order
     * within the group buy.
     */
    public AgnettyFuture cancelGroupBuy(String id, String orderId, OuerFutureListener listener) {
        GroupBuyCancelReq req = new GroupBuyCancelReq();
        req.setId(id);
        req.setOrderId(orderId);
        return execHttpPostFuture(CANCEL_GROUPBUY, OuerHttpDefaultHandler.class, CANCEL_GROUPBUY, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * Cursor-paged comments of the share order with the given id.
     */
    public AgnettyFuture shareOrderComments(String maxId, String minId, int size, String id, OuerFutureListener listener) {
        Page3Req req = new Page3Req();
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        req.setId(id);
        return execHttpPostFuture(SHARE_ORDER_COMMENTS, OuerHttpDefaultHandler.class, SHARE_ORDER_COMMENTS, req,
                new TypeToken<List<Comment>>() {
                }.getType(), listener);
    }

    /**
     * commentId names the comment being replied to, next to the share order id and text.
     */
    public AgnettyFuture shareOrderAddComment(String id, String content, String commentId, OuerFutureListener listener) {
        AddCommentReq req = new AddCommentReq();
        req.setId(id);
        req.setContent(content);
        req.setCommentId(commentId);
        return execHttpPostFuture(SHARE_ORDER_ADDCOMMENT, OuerHttpDefaultHandler.class, SHARE_ORDER_ADDCOMMENT, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * The check flag decides whether the like is set or cleared.
     */
    public AgnettyFuture shareOrderLike(String id, boolean check, OuerFutureListener listener) {
        ShareOrderLikeReq req = new ShareOrderLikeReq();
        req.setId(id);
        req.setCheck(check);
        return execHttpPostFuture(SHARE_ORDER_LIKE, OuerHttpDefaultHandler.class, SHARE_ORDER_LIKE, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * Single brand lookup by id.
     */
    public AgnettyFuture brandDetail(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(BRAND_DETAIL, OuerHttpDefaultHandler.class, BRAND_DETAIL, req,
                new TypeToken<Brand>() {
                }.getType(), listener);
    }

    /**
     * Like getHomeFollowList, this reads OuerApplication.mAppInfo for the version name, so that
     * static must be initialized before calling.
     */
    public AgnettyFuture userShareOrder(String maxId, String minId, int size, String uid, OuerFutureListener listener) {
        Page2Req req = new Page2Req();
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        req.setUid(uid);
        req.setVersion(OuerApplication.mAppInfo.getVersionName());
        return execHttpPostFuture(USER_SHARE_ORDER, OuerHttpDefaultHandler.class, USER_SHARE_ORDER, req,
                new TypeToken<List<Follow>>() {
                }.getType(), listener);
    }

    /**
     * Cursor-paged topics of the given user.
     */
    public AgnettyFuture userTopic(String maxId, String minId, int size, String uid, OuerFutureListener listener) {
        Page2Req req = new Page2Req();
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        req.setUid(uid);
        return execHttpPostFuture(USER_TOPIC, OuerHttpDefaultHandler.class, USER_TOPIC, req,
                new TypeToken<List<Topic>>() {
                }.getType(), listener);
    }

    /**
     * Page-numbered video list; only page and size are placed in the PageReq.
     */
    public AgnettyFuture userVideo(int page, int size, String uid, OuerFutureListener listener) {
        PageReq req = new PageReq();
        req.setPage(page);
        req.setSize(size);
        return execHttpPostFuture(USER_VIDEO, OuerHttpDefaultHandler.class, USER_VIDEO, req,
                new TypeToken<List<Follow>>() {
                }.getType(), listener);
    }

    /**
     * A share order comes back as a single Follow bean, the same type used for feed items.
     */
    public AgnettyFuture shareOrderDetail(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(SHARE_ORDER_DETAIL, OuerHttpDefaultHandler.class, SHARE_ORDER_DETAIL, req,
                new TypeToken<Follow>() {
                }.getType(), listener);
    }

    /**
     * The caller fills UserModifyReq; UserModifyHandler handles the Boolean reply.
     */
    public AgnettyFuture userModify(UserModifyReq req, OuerFutureListener listener) {
        return execHttpPostFuture(MODIFY_USER, UserModifyHandler.class, MODIFY_USER, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    public AgnettyFuture uploadImages(List<String> imgs, EFileBelong belong, OuerFutureListener listener) {
        UploadImagesReq req = new UploadImagesReq();
        req.setBelong(belong.toString());
        // Stays null unless UtilList.isNotEmpty accepts imgs; in that case null is passed on as
        // the file array.
        FormUploadFile[] formFiles = null;
        if (UtilList.isNotEmpty(imgs)) {
            formFiles = new FormUploadFile[imgs.size()];
            for (int i = 0; i < formFiles.length; i++) {
                String path = imgs.get(i).replaceFirst("file://", "");
                FormUploadFile formFile = new FormUploadFile("file[" + i + "]", "images", path);
                formFile.setContentType("image/*");
                formFiles[i] = formFile;
            }
        }
        // Unlike other calls this uses the form-upload helper and passes formFiles last; the reply
        // is a list of Image, in the same order as the parts the server returns.
        return execFormUploadFuture(UPLOAD_IMAGES, OuerFormUploadDefaultHandler.class, UPLOAD_IMAGES, req,
                new TypeToken<List<Image>>() {
                }.getType(), listener, formFiles);
    }

    /**
     * ShareOrderAddHandler handles the created share order, returned as a Follow.
     */
    public AgnettyFuture shareOrderAdd(ShareOrderAddReq req, OuerFutureListener listener) {
        return execHttpPostFuture(SHARE_ORDER_ADD, ShareOrderAddHandler.class, SHARE_ORDER_ADD, req,
                new TypeToken<Follow>() {
                }.getType(), listener);
    }

    /**
     * Tag search by keyword with page-number paging; results are Tag items.
     */
    public AgnettyFuture searchTag(String key, int page, int size, OuerFutureListener listener) {
        TagSearchReq req = new TagSearchReq();
        req.setPage(page);
        req.setSize(size);
        req.setKey(key);
        return execHttpPostFuture(SHARE_ORDER_TAG_SEARCH, OuerHttpDefaultHandler.class, SHARE_ORDER_TAG_SEARCH, req,
                new TypeToken<List<Tag>>() {
                }.getType(), listener);
    }

    /**
     * Reuses AddWishReq (id plus check) as the body; the same pair is also used by videoFollow and
     * addWish.
     */
    public AgnettyFuture topicFollow(String id, boolean check, OuerFutureListener listener) {
        AddWishReq req = new AddWishReq();
        req.setId(id);
        req.setCheck(check);
        return execHttpPostFuture(TOPIC_FOLLOW, OuerHttpDefaultHandler.class, TOPIC_FOLLOW, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * Posts uid and machine code and decodes an Invitation.
     */
    public AgnettyFuture isInvition(String uid, String machineCode, OuerFutureListener listener) {
        InvitationReq req = new InvitationReq();
        req.setUid(uid);
        req.setMachineCode(machineCode);
        return execHttpPostFuture(IS_INVITATION, OuerHttpDefaultHandler.class, IS_INVITATION, req,
                new TypeToken<Invitation>() {
                }.getType(), listener);
    }

    /**
     * Third caller that sends the app version name from OuerApplication.mAppInfo, next to the tag
     * id and cursor bounds.
     */
    public AgnettyFuture getTagPosts(String id, String maxId, String minId, int size, OuerFutureListener listener) {
        Page3Req req = new Page3Req();
        req.setId(id);
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        req.setVersion(OuerApplication.mAppInfo.getVersionName());
        return execHttpPostFuture(TAG_POSTS, OuerHttpDefaultHandler.class, TAG_POSTS, req,
                new TypeToken<List<Follow>>() {
                }.getType(), listener);
    }

    /**
     * Only a comment id is sent, with no on/off flag, unlike shareOrderLike.
     */
    public AgnettyFuture topicCommentFaver(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(TOPIC_COMMENT_FAVER, OuerHttpDefaultHandler.class, TOPIC_COMMENT_FAVER, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * Topic favour by id alone; the reply is Boolean.
     */
    public AgnettyFuture topicFaver(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(TOPIC_FAVER, OuerHttpDefaultHandler.class, TOPIC_FAVER, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * Same Page3Req cursor shape as shareOrderComments, against the topic comment path.
     */
    public AgnettyFuture topicCommentList(String id, String maxId, String minId, int size, OuerFutureListener listener) {
        Page3Req req = new Page3Req();
        req.setId(id);
        req.setMaxId(maxId);
        req.setMinId(minId);
        req.setSize(size);
        return execHttpPostFuture(TOPIC_COMMENT_LIST, OuerHttpDefaultHandler.class, TOPIC_COMMENT_LIST, req,
                new TypeToken<List<Comment>>() {
                }.getType(), listener);
    }

    /**
     * Same AddCommentReq shape as shareOrderAddComment; commentId marks the comment being replied
     * to.
     */
    public AgnettyFuture topicAddComment(String id, String content, String commentId, OuerFutureListener listener) {
        AddCommentReq req = new AddCommentReq();
        req.setId(id);
        req.setContent(content);
        req.setCommentId(commentId);
        return execHttpPostFuture(TOPIC_ADDCOMMENT, OuerHttpDefaultHandler.class, TOPIC_ADDCOMMENT, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * Sends no body and decodes a single Product, not a list.
     */
    public AgnettyFuture goodsRecommend(OuerFutureListener listener) {
        return execHttpPostFuture(GOODS_RECOMMEND, OuerHttpDefaultHandler.class, GOODS_RECOMMEND, null,
                new TypeToken<Product>() {
                }.getType(), listener);
    }

    /**
     * Banner list with a null body.
     */
    public AgnettyFuture homeBanner(OuerFutureListener listener) {
        return execHttpPostFuture(HOME_BANNER_LIST, OuerHttpDefaultHandler.class, HOME_BANNER_LIST, null,
                new TypeToken<List<Banner>>() {
                }.getType(), listener);
    }

    /**
     * Goods topics for the home page with a null body, returned as a list.
     */
    public AgnettyFuture goodsTopic(OuerFutureListener listener) {
        return execHttpPostFuture(HOME_GOODS_TOPIC_LIST, OuerHttpDefaultHandler.class, HOME_GOODS_TOPIC_LIST, null,
                new TypeToken<List<GoodTopic>>() {
                }.getType(), listener);
    }

    /**
     * Same path family as goodsTopic but decoded as one GoodTopic.
     */
    public AgnettyFuture newhotGoodsTopic(OuerFutureListener listener) {
        return execHttpPostFuture(HOME_NEWHOT_GOODS_TOPIC, OuerHttpDefaultHandler.class, HOME_NEWHOT_GOODS_TOPIC, null,
                new TypeToken<GoodTopic>() {
                }.getType(), listener);
    }

    /**
     * Hot post feed with a null body, items as Follow.
     */
    public AgnettyFuture hotPost(OuerFutureListener listener) {
        return execHttpPostFuture(HOME_HOT_POST_LIST, OuerHttpDefaultHandler.class, HOME_HOT_POST_LIST, null,
                new TypeToken<List<Follow>>() {
                }.getType(), listener);
    }

    /**
     * Null-body request; decoded the same way as hotPost.
     */
    public AgnettyFuture newhotPost(OuerFutureListener listener) {
        return execHttpPostFuture(NEW_HOT_POST_LIST, OuerHttpDefaultHandler.class, NEW_HOT_POST_LIST, null,
                new TypeToken<List<Follow>>() {
                }.getType(), listener);
    }

    /**
     * Null-body request for the top video list, items as Follow.
     */
    public AgnettyFuture topVideo(OuerFutureListener listener) {
        return execHttpPostFuture(TOP_VIDEO_LIST, OuerHttpDefaultHandler.class, TOP_VIDEO_LIST, null,
                new TypeToken<List<Follow>>() {
                }.getType(), listener);
    }

    /**
     * Page-numbered home video feed.
     */
    public AgnettyFuture homeVideo(int page, int size, OuerFutureListener listener) {
        PageReq req = new PageReq();
        req.setPage(page);
        req.setSize(size);
        return execHttpPostFuture(HOME_VIDEO_LIST, OuerHttpDefaultHandler.class, HOME_VIDEO_LIST, req,
                new TypeToken<List<Follow>>() {
                }.getType(), listener);
    }

    /**
     * Page-numbered goods topic list, whereas goodsTopic sends no paging.
     */
    public AgnettyFuture goodsTopicList(int page, int size, OuerFutureListener listener) {
        PageReq req = new PageReq();
        req.setPage(page);
        req.setSize(size);
        return execHttpPostFuture(GOODS_TOPIC_LIST, OuerHttpDefaultHandler.class, GOODS_TOPIC_LIST, req,
                new TypeToken<List<GoodTopic>>() {
                }.getType(), listener);
    }

    /**
     * Decodes a SignResult for the user, which callers can check before calling userSign.
     */
    public AgnettyFuture userIsSign(String uid, OuerFutureListener listener) {
        UidReq req = new UidReq();
        req.setUid(uid);
        return execHttpPostFuture(USER_ISSIGN, OuerHttpDefaultHandler.class, USER_ISSIGN, req,
                new TypeToken<SignResult>() {
                }.getType(), listener);
    }

    /**
     * Performs the sign for uid; the reply is Boolean.
     */
    public AgnettyFuture userSign(String uid, OuerFutureListener listener) {
        UidReq req = new UidReq();
        req.setUid(uid);
        return execHttpPostFuture(USER_SIGN, OuerHttpDefaultHandler.class, USER_SIGN, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * The sign history needs no body and comes back as SignTime items.
     */
    public AgnettyFuture userSignList(OuerFutureListener listener) {
        return execHttpPostFuture(USER_SIGN_LIST, OuerHttpDefaultHandler.class, USER_SIGN_LIST, null,
                new TypeToken<List<SignTime>>() {
                }.getType(), listener);
    }

    /**
     * The int type is sent with the post id so one path can record reads of different kinds of
     * post.
     */
    public AgnettyFuture postRead(String id, int type, OuerFutureListener listener) {
        PostReadReq req = new PostReadReq();
        req.setId(id);
        req.setType(type);
        return execHttpPostFuture(POST_READ, OuerHttpDefaultHandler.class, POST_READ, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * Collect or uncollect a video depending on check.
     */
    public AgnettyFuture videoFollow(String id, boolean check, OuerFutureListener listener) {
        AddWishReq req = new AddWishReq();
        req.setId(id);
        req.setCheck(check);
        return execHttpPostFuture(VIDEO_FOLLOW, OuerHttpDefaultHandler.class, VIDEO_FOLLOW, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * Reports a play for the video id; the reply is Boolean.
     */
    public AgnettyFuture videoPlay(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(VIDEO_PLAY, OuerHttpDefaultHandler.class, VIDEO_PLAY, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * Goods attached to the given topic, as a list of Product.
     */
    public AgnettyFuture topicRelativeGoods(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(TOPIC_RELATIVE_GOODS, OuerHttpDefaultHandler.class, TOPIC_RELATIVE_GOODS, req,
                new TypeToken<List<Product>>() {
                }.getType(), listener);
    }

    /**
     * Null-body request for pinned topics.
     */
    public AgnettyFuture topTopicList(OuerFutureListener listener) {
        return execHttpPostFuture(TOP_TOPIC_LIST, OuerHttpDefaultHandler.class, TOP_TOPIC_LIST, null,
                new TypeToken<List<Topic>>() {
                }.getType(), listener);
    }

    /**
     * Single goods-topic lookup by id.
     */
    public AgnettyFuture goodsTopicDetial(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(GOODS_TOPIC_DETAIL, OuerHttpDefaultHandler.class, GOODS_TOPIC_DETAIL, req,
                new TypeToken<GoodTopic>() {
                }.getType(), listener);
    }

    /**
     * Sends no body; the Boolean answer comes from the server side of the session.
     */
    public AgnettyFuture phoneValidate(OuerFutureListener listener) {
        return execHttpPostFuture(PHONE_VALIDATE, OuerHttpDefaultHandler.class, PHONE_VALIDATE, null,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * Single topic lookup by id.
     */
    public AgnettyFuture topicDetail(String id, OuerFutureListener listener) {
        IdReq req = new IdReq();
        req.setId(id);
        return execHttpPostFuture(TOPIC_DETAIL, OuerHttpDefaultHandler.class, TOPIC_DETAIL, req,
                new TypeToken<Topic>() {
                }.getType(), listener);
    }

    /**
     * Tag lookup filtered by an int type and a keyword, with page-number paging.
     */
    public AgnettyFuture imageTags(int type, int page, int size, String key, OuerFutureListener listener) {
        ImageTagReq req = new ImageTagReq();
        req.setType(type);
        req.setPage(page);
        req.setSize(size);
        req.setKey(key);
        return execHttpPostFuture(IMAGE_TAGS, OuerHttpDefaultHandler.class, IMAGE_TAGS, req,
                new TypeToken<List<Tag>>() {
                }.getType(), listener);
    }

    /**
     * WishListHandler handles the decoded WishProduct list before the listener sees it.
     */
    public AgnettyFuture wishList(int page, int size, OuerFutureListener listener) {
        PageReq req = new PageReq();
        req.setPage(page);
        req.setSize(size);
        return execHttpPostFuture(WISH_LIST, WishListHandler.class, WISH_LIST, req,
                new TypeToken<List<WishProduct>>() {
                }.getType(), listener);
    }

    /**
     * Hot sales reuse the WishProduct element type with plain page paging.
     */
    public AgnettyFuture hotSales(int page, int size, OuerFutureListener listener) {
        PageReq req = new PageReq();
        req.setPage(page);
        req.setSize(size);
        return execHttpPostFuture(HOT_SALES, OuerHttpDefaultHandler.class, HOT_SALES, req,
                new TypeToken<List<WishProduct>>() {
                }.getType(), listener);
    }

    /**
     * The check flag decides whether the product is added to or removed from the wish list.
     */
    public AgnettyFuture addWish(String id, boolean check, OuerFutureListener listener) {
        AddWishReq req = new AddWishReq();
        req.setId(id);
        req.setCheck(check);
        return execHttpPostFuture(ADD_WISH, OuerHttpDefaultHandler.class, ADD_WISH, req,
                new TypeToken<Boolean>() {
                }.getType(), listener);
    }

    /**
     * Paged goods for the store or compartment id, decoded as Product items.
     */
    public AgnettyFuture productCompartment(String id, int page, int size, OuerFutureListener listener) {
        CompartmentReq req = new CompartmentReq();
        req.setId(id);
        req.setPage(page);
        req.setSize(size);
        return execHttpPostFuture(PRODUCT_COMPARTMENT_LIST, OuerHttpDefaultHandler.class, PRODUCT_COMPARTMENT_LIST, req,
                new TypeToken<List<Product>>() {
                }.getType(), listener);
    }

    /**
     * Null-body request whose Integer reply goes through CartProductNumHandler first.
     */
    public AgnettyFuture cartProductNum(OuerFutureListener listener) {
        return execHttpPostFuture(CART_PRODUCT_NUM, CartProductNumHandler.class, CART_PRODUCT_NUM, null,
                new TypeToken<Integer>() {
                }.getType(), listener);
    }

    /**
     * Newer cart list with no body, grouped as Store items.
     */
    public AgnettyFuture newCartList(OuerFutureListener listener) {
        return execHttpPostFuture(NEW_CART_LIST, OuerHttpDefaultHandler.class, NEW_CART_LIST, null,
                new TypeToken<List<Store>>() {
                }.getType(), listener);
    }

    /**
     * The selected products are passed into BalanceReq through setIds, which builds the id field
     * from the beans; the reply is the NewOrder preview for checkout.
     */
    public AgnettyFuture cartBalance(List<Product> products, OuerFutureListener listener) {
        BalanceReq req = new BalanceReq();
        req.setIds(products);
        return execHttpPostFuture(CART_BALANCE, OuerHttpDefaultHandler.class, CART_BALANCE, req,
                new TypeToken<NewOrder>() {
                }.getType(), listener);
    }

    /**
     * Posts the order number and decodes the reply as a String; AlipaySignHandler handles it
     * before the listener runs.
     */
    public AgnettyFuture alipaySign(String orderNo, OuerFutureListener listener) {
        AlipaySignReq req = new AlipaySignReq();
        req.setOrderNo(orderNo);
        return execHttpPostFuture(ALIPAY_SIGN, AlipaySignHandler.class, ALIPAY_SIGN, req,
                new TypeToken<String>() {
                }.getType(), listener);
    }

}
