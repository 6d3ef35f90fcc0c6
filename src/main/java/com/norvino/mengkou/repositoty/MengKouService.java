/*
 * Declares the app's HTTP API as a Retrofit interface in which every method maps to one POST
 * endpoint and sends its arguments as form fields, except uploadImage, which sends a query
 * parameter plus a raw request body. Retrofit builds the implementation at runtime, and RestClient
 * hands out the single instance. That instance's client adds the stored session cookies to each
 * request, and its Gson converter turns each JSON reply into a DataObject for single results or a
 * DataList for lists. Lists page in three ways: maxId and minId bounds with a size, a type with a
 * sortId and size for lists scoped to one user, or a page number and size for tags and skills.
 */
package com.norvino.mengkou.repositoty;

import com.norvino.mengkou.common.Banner;
import com.norvino.mengkou.common.ChatData;
import com.norvino.mengkou.common.Comment;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.DataObject;
import com.norvino.mengkou.common.FaverOrComment;
import com.norvino.mengkou.common.Flag;
import com.norvino.mengkou.common.Game;
import com.norvino.mengkou.common.Image2;
import com.norvino.mengkou.common.Message;
import com.norvino.mengkou.common.MessageCount;
import com.norvino.mengkou.common.Post;
import com.norvino.mengkou.common.PostInfo3;
import com.norvino.mengkou.common.PostWithSortId;
import com.norvino.mengkou.common.Recommend;
import com.norvino.mengkou.common.Reply;
import com.norvino.mengkou.common.Result;
import com.norvino.mengkou.common.Skill;
import com.norvino.mengkou.common.Tag;
import com.norvino.mengkou.common.UnlockPost;
import com.norvino.mengkou.common.UserInfo;
import com.norvino.mengkou.common.UserInfo2;
import com.squareup.okhttp.RequestBody;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Query;

public interface MengKouService {
    //登录
    @FormUrlEncoded
    @POST("/login")
    Call<DataObject<UserInfo>> login(@Field("type") int type,
                                     @Field("phone") String phone,
                                     @Field("passWord") String passWord,
                                     @Field("authToken") String authToken,
                                     @Field("refreshToken") String refreshToken,
                                     @Field("expiredTime") String expiredTime,
                                     @Field("openId") String openId,
                                     @Field("uid") String uid);

    //设置用户基本信息
    @FormUrlEncoded
    @POST("/user/modify")
    Call<DataObject<Object>> setUserInfo(@Field("uid") String uid,
                                         @Field("avatarKey") String avatarKey,
                                         @Field("nick") String nick,
                                         @Field("longitude") double longitude,
                                         @Field("latitude") double latitude,
                                         @Field("location") String location,
                                         @Field("invitationCode") String invitationCode,
                                         @Field("machineCode") String machineCode,
                                         @Field("age") int age,
                                         @Field("sex") int sex,
                                         @Field("skill") List<String> skill,
                                         @Field("interests") List<String> interests);

    //获取用户基本信息
    @FormUrlEncoded
    @POST("/user/info")
    Call<DataObject<UserInfo>> getUserInfo(@Field("uid") String uid);



    //发布萌秀
    @FormUrlEncoded
    @POST("/post/publish")
    Call<DataObject<Post>> publich(@Field("type") int type,
                                   @Field("title") String title,
                                   @Field("tags") List<Tag> tags,
                                   @Field("description") String description,
                                   @Field("images") List<String> images);


    //获取用户简略萌秀列表
    @FormUrlEncoded
    @POST("/user/post/list")
    Call<DataList<Post>> getUserPostList(@Field("uid") String uid,
                                         @Field("type") String type,
                                         @Field("sortId") long sortId,
                                         @Field("size") int size);


    //批量上传图片
    @POST("/_f/u")
    Call<DataList<Image2>> uploadImage(@Query("belong") String belong,
                                       @Body RequestBody file);


    //列出最新的被赞或者是被评论
    @FormUrlEncoded
    @POST("/message/faver-comment/list")
    Call<DataList<FaverOrComment>> getFaverOrCommentList(@Field("uid") String uid,
                                                         @Field("maxId") long maxId,
                                                         @Field("minId") long minId,
                                                         @Field("size") int size);

    //回帖列表
    @FormUrlEncoded
    @POST("/post/reply/list")
    Call<DataList<Reply>> getReplyList(@Field("maxId") long maxId,
                                       @Field("minId") long minId,
                                       @Field("size") int size,
                                       @Field("id") String id);

    //首页帖子推荐
    @FormUrlEncoded
    @POST("/home/follow/post/list")
    Call<DataList<Recommend>> getRecommendList(@Field("maxId") long maxId,
                                               @Field("minId") long minId,
                                               @Field("size") int size);

    /**
     * Posts to the same endpoint as the three-argument getRecommendList, but the form body has no
     * size field at all rather than a zero, so the page length is whatever the server chooses.
     * Java picks between the two overloads by argument count, so passing only the two bounds
     * selects this one. The same pairing exists for getHotPostList.
     */
    @FormUrlEncoded
    @POST("/home/follow/post/list")
    Call<DataList<Recommend>> getRecommendList(@Field("maxId") long maxId,
                                               @Field("minId") long minId);

    //添加回帖
    @FormUrlEncoded
    @POST("/post/reply/add")
    Call<DataObject<Post>> addReply(@Field("id") String id,
                                    @Field("type") int type,
                                    @Field("content") String content,
                                    @Field("imageKeys") List<String> imageKeys);

    //获取萌秀详细信息
    @FormUrlEncoded
    @POST("/post/detail")
    Call<DataObject<Post>> getPostDetail(@Field("id") String id);

    //寻求回答帖列表
    @FormUrlEncoded
    @POST("/new/request/list")
    Call<DataList<Post>> getKouQiuPostList(@Field("maxId") long maxId,
                                           @Field("minId") long minId,
                                           @Field("size") int size);

    //分享萌秀列表
    @FormUrlEncoded
    @POST("/new/show/list")
    Call<DataList<Post>> getMengXiuPostList(@Field("maxId") long maxId,
                                            @Field("minId") long minId,
                                            @Field("size") int size);

    //萌秀点赞
    @FormUrlEncoded
    @POST("/post/up")
    Call<DataObject<Post>> likeMengXiu(@Field("id") String id,
                                       @Field("checked") boolean checked);

    //扣球回帖点赞
    @FormUrlEncoded
    @POST("/post/reply/up")
    Call<DataObject<Reply>> likeKouQiuAnswer(@Field("id") String id,
                                             @Field("checked") boolean checked);

    //获取未读消息列表
    @FormUrlEncoded
    @POST("/message/unread-count")
    Call<DataList<MessageCount>> getUnreadMsgList(@Field("uid") int uid);

    /**
     * Lists the posts under one hot operation, selected by a type and a key sent alongside the
     * usual maxId, minId and size. The replies are PostWithSortId items, the same element type
     * that getHotPostList and getUserCommentList return. The key is sent as a String form field,
     * so a null key is dropped from the body, while type, which is an int, is always present.
     */
    @FormUrlEncoded
    @POST("/home/hot/operation/recommend/list")
    Call<DataList<PostWithSortId>> getGameDetailList(@Field("maxId") long maxId,
                                                     @Field("minId") long minId,
                                                     @Field("size") int size,
                                                     @Field("type") int type,
                                                     @Field("key") String key);

    //游戏列表
    @POST("/home/hot/operation/list")
    Call<DataList<Game>> getGameList();

    /**
     * Reads /new/post/list with the same maxId, minId and size paging as getKouQiuPostList and
     * getMengXiuPostList. It differs from them only in its path, and each of the three yields a
     * DataList of Post.
     */
    @FormUrlEncoded
    @POST("/new/post/list")
    Call<DataList<Post>> getAllPostList(@Field("maxId") long maxId,
                                        @Field("minId") long minId,
                                        @Field("size") int size);

    //获取帖子评论
    @FormUrlEncoded
    @POST("/post/reply/comment/list")
    Call<DataList<Comment>> getReplyCommentList(@Field("maxId") long maxId,
                                                @Field("minId") long minId,
                                                @Field("size") int size,
                                                @Field("id") String id);

    //@用户系统消息列表
    @FormUrlEncoded
    @POST("/message/notice/list")
    Call<DataList<Message>> getNotice(@Field("uid") String uid,
                                      @Field("maxId") long maxId,
                                      @Field("minId") long minId,
                                      @Field("size") int size);

    //@用户新好友列表
    @FormUrlEncoded
    @POST("/message/new-friend")
    Call<DataList<UserInfo2>> getFunList(@Field("uid") String uid,
                                         @Field("maxId") long maxId,
                                         @Field("minId") long minId,
                                         @Field("size") int size);
    //@用户私信列表
    @FormUrlEncoded
    @POST("/message/chat/list")
    Call<DataList<ChatData>> getChatList(@Field("uid") String uid,
                                         @Field("maxId") long maxId,
                                         @Field("minId") long minId,
                                         @Field("size") int size);

    /**
     * Sends only the target id and the text. Unlike addReply, it has no type field and no image
     * keys, so a comment carries text alone. The result is decoded as a DataObject of Reply.
     * Comments added here are read back through getReplyCommentList, which takes the same id field
     * name together with the usual paging bounds.
     */
    @FormUrlEncoded
    @POST("/post/reply/comment/add")
    Call<DataObject<Reply>> addCommentToReply(@Field("id") String id,
                                              @Field("content") String content);
    //获取首页推荐列表
    @FormUrlEncoded
    @POST("/home/hot/post/list")
    Call<DataList<PostWithSortId>> getHotPostList(@Field("maxId") long maxId,
                                                  @Field("minId") long minId,
                                                  @Field("size") int size);

    /**
     * Posts to the same hot-list path as the three-argument overload but omits the size field,
     * leaving the page length to the server. A caller that passes only maxId and minId lands here
     * by overload resolution.
     */
    @FormUrlEncoded
    @POST("/home/hot/post/list")
    Call<DataList<PostWithSortId>> getHotPostList(@Field("maxId") long maxId,
                                                  @Field("minId") long minId);
    //发布帖子时的话题列表
    @FormUrlEncoded
    @POST("/post/publish/tags")
    Call<DataList<Tag>> getPublishTagList(@Field("uid") String uid,
                                          @Field("maxId") long maxId,
                                          @Field("minId") long minId,
                                          @Field("size") int size);

    //首页banner
    @POST("/home/hot/banner/list")
    Call<DataList<Banner>> getBannerList();

    //粉丝列表
    @FormUrlEncoded
    @POST("/user/fans/list")
    Call<DataList<UserInfo2>> getFansList(@Field("uid") String uid,
                                          @Field("type") String type,
                                          @Field("sortId") long sortId,
                                          @Field("size") int size);
    //关注列表
    @FormUrlEncoded
    @POST("/user/follow/list")
    Call<DataList<UserInfo2>> getFollowList(@Field("uid") String uid,
                                          @Field("type") String type,
                                          @Field("sortId") long sortId,
                                          @Field("size") int size);

    /**
     * Pages by page number and size instead of id bounds, filtered by the key text. With a null
     * key, Retrofit drops the key field from the body rather than sending an empty value. The uid
     * field names the user the list is requested for, and the items come back as Tag, the same
     * type publich sends in its tags list.
     */
    @FormUrlEncoded
    @POST("/user/interest-tag/list")
    Call<DataList<Tag>> getTagList(@Field("uid") String uid,
                                   @Field("key") String key,
                                   @Field("page") int page,
                                   @Field("size") int size);

    /**
     * Uses the same page and size paging as getTagList but takes no key filter, so only the user
     * id narrows the request. The items come back as Skill objects.
     */
    @FormUrlEncoded
    @POST("/user/skill/list")
    Call<DataList<Skill>> getSkillList(@Field("uid") String uid,
                                       @Field("page") int page,
                                       @Field("size") int size);

    //私信聊天
    @FormUrlEncoded
    @POST("/message/chat")
    Call<DataObject<Object>> chat(@Field("uid") String uid,
                                  @Field("targetId") String targetId,
                                  @Field("text") String text);

    //聊天记录
    @FormUrlEncoded
    @POST("/message/chat/history")
    Call<DataList<ChatData>> getChatHistoryList(@Field("uid") String uid,
                                                @Field("targetId") String targetId,
                                                @Field("maxId") long maxId,
                                                @Field("minId") long minId,
                                                @Field("size") int size);

    //关注/取消关注
    @FormUrlEncoded
    @POST("/user/interest")
    Call<DataObject<Object>> follow(@Field("uid") String uid,
                                    @Field("targetId") String targetId,
                                    @Field("checked") boolean checked);

    //签到
    @FormUrlEncoded
    @POST("/user/sign")
    Call<DataObject<Object>> sign(@Field("uid") String uid);


    //获取用户是否签到
    @FormUrlEncoded
    @POST("/user/isSign")
    Call<DataObject<Flag>> isSign(@Field("uid") String uid);

    //用户是否已被邀请
    @FormUrlEncoded
    @POST("/user/isInvitation")
    Call<DataObject<Result>> isInvited(@Field("uid") String uid,
                                       @Field("machineCode") String machineCode);

    //获取用户评论列表
    @FormUrlEncoded
    @POST("/user/reply/list")
    Call<DataList<PostWithSortId>> getUserCommentList(@Field("uid") String uid,
                                                      @Field("type") String type,
                                                      @Field("sortId") long sortId,
                                                      @Field("size") int size);

    //获取用户点赞列表
    @FormUrlEncoded
    @POST("/user/post/like/list")
    Call<DataList<PostInfo3>> getUserLikedPostList(@Field("uid") String uid,
                                                   @Field("type") String type,
                                                   @Field("sortId") long sortId,
                                                   @Field("size") int size);

    //@用户扣球私信列表
    @FormUrlEncoded
    @POST("/message/post/reply/list")
    Call<DataList<UnlockPost>> getUnlockKouQiuList(@Field("uid") String uid,
                                                   @Field("maxId") long maxId,
                                                   @Field("minId") long minId,
                                                   @Field("size") int size);

    //注册获取验证码
    @FormUrlEncoded
    @POST("/register/send-sms-code")
    Call<DataObject<Object>> sendSmsCode(@Field("mobile") String mobile);

    //注册
    @FormUrlEncoded
    @POST("/register/create")
    Call<DataObject<Object>> register(@Field("mobile") String mobile,
                                      @Field("smsCode") String smsCode,
                                      @Field("pwd") String pwd);
}
