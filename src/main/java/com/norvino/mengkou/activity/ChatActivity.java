/*
 * Runs a one-to-one chat screen with the user whose id arrives as the "uid" extra: history is
 * fetched through mService into mDatas, kept in ascending id order, and shown in a ListView.
 * getData prepends older pages, both at start and when the user scrolls near the top.
 * getLatestData appends rows above the newest id after each successful send and on a push.
 * setAdapter creates the adapter once and afterwards only notifies it. Text, emoji codes and
 * uploaded image keys all go out through sendMessage, and pushes reach the screen through the
 * static sHandler that onCreate installs.
 */
package com.norvino.mengkou.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.norvino.mengkou.R;
import com.norvino.mengkou.ViewHolder.ChatViewHolder;
import com.norvino.mengkou.ViewHolder.EmojViewHolder;
import com.norvino.mengkou.ViewHolder.FixedGridLayoutManager;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.common.ChatData;
import com.norvino.mengkou.common.DataList;
import com.norvino.mengkou.common.DataObject;
import com.norvino.mengkou.common.Image2;
import com.norvino.mengkou.utils.Logger;
import com.norvino.mengkou.utils.Tools;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import uk.co.ribot.easyadapter.EasyAdapter;
import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

public class ChatActivity extends BaseActivity {


    /**
     * Static flag, set true in onCreate and false in onDestroy, readable from other classes
     * without an instance.
     */
    public static boolean sIsChat = false;
    /**
     * Id of the other chat party, from the "uid" extra; every chat request passes it together with
     * Tools.getUid(this).
     */
    String mUid;
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.iv_emoji)
    ImageView mOpenEmojiIV;
    @Bind(R.id.et_content)
    EditText mContentET;
    @Bind(R.id.tv_send)
    TextView mSendTV;
    @Bind(R.id.framLayout)
    FrameLayout mFramLayout;
    @Bind(R.id.ll_picture)
    LinearLayout mPictureLL;
    @Bind(R.id.iv_camera)
    ImageView mCameraIV;
    @Bind(R.id.iv_album)
    ImageView mAlbumIV;
    @Bind(R.id.rv_emoji)
    RecyclerView mEmojiRV;

    /**
     * Static so the static MiPushReceiver can reach the screen; each onCreate replaces it with a
     * handler holding a weak reference to the new instance.
     */
    static Handler sHandler;

    /**
     * Messages in ascending id order: index 0 is the oldest and the last index the newest, which
     * both paging methods rely on.
     */
    List<ChatData> mDatas;

    /**
     * Request code for the gallery pick started in takePicFromAlbum.
     */
    final int GET_PIC = 999;

    /**
     * Stops overlapping history requests; the scroll listener sets it and both getData callbacks
     * clear it.
     */
    boolean mLoadingHistory = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Views must be bound before setEmojAdapter and the network callbacks touch mEmojiRV and
        // mListView.
        ButterKnife.bind(this);
        sIsChat = true;
        // Created before getData so the first callback has a list to prepend to.
        mDatas = new ArrayList<>();
        enableBackButton();
        setTitle("私聊");
        mUid = getIntent().getStringExtra("uid");
        setEmojAdapter();
        getData();

        // The WeakReference lets the static handler reach this activity without static state
        // holding it strongly.
        sHandler = new PushHandler(new WeakReference<>(this));
    }

    /**
     * The target user id becomes the "uid" extra that onCreate reads.
     */
    public static void startActivity(Context context, String targetId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("uid", targetId);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        sIsChat = false;
    }

    @OnClick(R.id.iv_emoji)
    void onClickAddEmoji() {
        Tools.hitSoftInputMethod(this, mOpenEmojiIV.getWindowToken());
        mEmojiRV.setVisibility(View.VISIBLE);
        mFramLayout.setVisibility(View.VISIBLE);
        mPictureLL.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_picture)
    void onClickAddPicture() {
        Tools.hitSoftInputMethod(this, mOpenEmojiIV.getWindowToken());
        mEmojiRV.setVisibility(View.GONE);
        mFramLayout.setVisibility(View.VISIBLE);
        mPictureLL.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_camera)
    void takePicFromCamera() {

        Intent intent = new Intent(this, CameraActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.iv_album)
    void takePicFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, GET_PIC);
    }

    /**
     * Any successful result opens CropActivity with the picked image's URI as the "uri" extra,
     * which CropActivity prefers over a file path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("uri", uri);
            startActivity(intent);
        }
    }

    /**
     * A non-empty "filePath" extra in an intent delivered to this existing instance is uploaded
     * and then sent as a message; other intents only log.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i("onNewIntent");
        String filePath = intent.getStringExtra("filePath");
        if (filePath != null && !"".equals(filePath)) {
            uploadImage(filePath);
        }
    }

    /**
     * Touching the list closes the emoji and picture panel and calls Tools.hitSoftInputMethod; the
     * activity's own onTouchEvent result decides whether the list still handles the touch.
     */
    @OnTouch(R.id.listView)
    boolean onTouchListView(MotionEvent event) {
        mFramLayout.setVisibility(View.GONE);
        Tools.hitSoftInputMethod(this, mOpenEmojiIV.getWindowToken());
        return super.onTouchEvent(event);
    }

    @OnClick(R.id.et_content)
    void onClickContentET() {
        mFramLayout.setVisibility(View.GONE);
    }


    /**
     * Empty input is ignored; the field is cleared only later, in sendMessage's success callback.
     */
    @OnClick(R.id.tv_send)
    void onClickSend() {
        String content = mContentET.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            sendMessage(content);
        }
    }

    /**
     * Fills the emoji grid with the codes "01" to "16"; a tap sends the code wrapped as text, e.g.
     * item "05" becomes the message "[emoj_05]". A horizontal GridLayoutManager with span 2 lays
     * the 16 items out as two rows of eight that scroll sideways.
     */
    void setEmojAdapter() {
        EmojViewHolder.ItemClickListener l = new EmojViewHolder.ItemClickListener() {
            @Override
            public void onItemClicked(String item) {
                sendMessage("[emoj_" + item + "]");
            }
        };

        GridLayoutManager glm = new GridLayoutManager(this, 2);
        glm.setOrientation(GridLayoutManager.HORIZONTAL);
        List<String> emojis = new ArrayList();
        emojis.add("01");
        emojis.add("02");
        emojis.add("03");
        emojis.add("04");
        emojis.add("05");
        emojis.add("06");
        emojis.add("07");
        emojis.add("08");
        emojis.add("09");
        emojis.add("10");
        emojis.add("11");
        emojis.add("12");
        emojis.add("13");
        emojis.add("14");
        emojis.add("15");
        emojis.add("16");

        mEmojiRV.setLayoutManager(glm);
        // Item spacing is 8 dp, converted to pixels by Tools.dip2px.
        mEmojiRV.addItemDecoration(new FixedGridLayoutManager.SpacesItemDecoration(Tools.dip2px(8)));
        mEmojiRV.setAdapter(new EasyRecyclerAdapter<>(this, EmojViewHolder.class, emojis, l));
    }

    /**
     * Requests the range between the current mMaxId and mMinId, sorts the page ascending and
     * inserts it at index 0, so older messages land above the rows already shown. onCreate calls
     * it with the ids' initial values, and the scroll listener lowers mMaxId to the oldest id
     * first. Both callbacks clear mLoadingHistory, even for an empty or failed reply, so paging
     * can retry.
     */
    void getData() {
        Call<DataList<ChatData>> call = mService.getChatHistoryList(Tools.getUid(this), mUid, mMaxId, mMinId, 10);
        call.enqueue(new retrofit.Callback<DataList<ChatData>>() {
            @Override
            public void onResponse(Response<DataList<ChatData>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response)) {
                    List<ChatData> tmp = response.body().getData();
                    if (tmp != null && tmp.size() > 0) {
                        sortChatDataById(tmp);
                        mDatas.addAll(0, tmp);
                        setAdapter();
                    }
                }
                mLoadingHistory = false;
            }

            @Override
            public void onFailure(Throwable t) {
                mLoadingHistory = false;
            }
        });
    }

    /**
     * Sorts in place by ascending id: ids 7, 3, 5 become 3, 5, 7.
     */
    void sortChatDataById(List<ChatData> list) {
        Collections.sort(list, new Comparator<ChatData>() {
            @Override
            public int compare(ChatData lhs, ChatData rhs) {
                return lhs.getId() >= rhs.getId() ? 1 : -1;
            }
        });
    }


    /**
     * Fetches the range above the newest row and appends it: if the last row has id 42, the
     * request passes Integer.MAX_VALUE and 42, and the sorted reply is added at the end. With no
     * rows yet the ids keep their current values. Failures are ignored, and mLoadingHistory is
     * left alone.
     */
    void getLatestData() {
        if (mDatas != null && mDatas.size() > 0) {
            mMaxId = Integer.MAX_VALUE;
            mMinId = mDatas.get(mDatas.size() - 1).getId();
        }

        Call<DataList<ChatData>> call = mService.getChatHistoryList(Tools.getUid(this), mUid, mMaxId, mMinId, 10);
        call.enqueue(new retrofit.Callback<DataList<ChatData>>() {
            @Override
            public void onResponse(Response<DataList<ChatData>> response, Retrofit retrofit) {
                if (Tools.isResponseOk(response)) {
                    List<ChatData> tmp = response.body().getData();
                    if (tmp != null && tmp.size() > 0) {
                        sortChatDataById(tmp);
                        mDatas.addAll(tmp);
                        setAdapter();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }


    /**
     * Any error code other than "200" shows a failure toast. On success the input is cleared if it
     * still holds the sent text, and
     * the newest messages are pulled, so the sent message appears only after the server round
     * trip.
     */
    void sendMessage(final String message) {
        Call<DataObject<Object>> call = mService.chat(Tools.getUid(this), mUid, message);
        call.enqueue(new retrofit.Callback<DataObject<Object>>() {
            @Override
            public void onResponse(Response<DataObject<Object>> response, Retrofit retrofit) {
                // A reply that fails Tools.isResponseOk shows no toast; only a transport failure
                // or a non-"200" errorCode does.
                if (Tools.isResponseOk(response)) {
                    String errorCode = response.body().getErrorCode();
                    if ("200".equals(errorCode)) {
                        if (message.equals(mContentET.getText().toString())) {
                            mContentET.setText("");
                        }
                        getLatestData();
                    } else {
                        Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    void uploadImage(String filePath) {

        MultipartBuilder multipartBuilder = new MultipartBuilder("00000000-0000-0000-0000-000000000000").type(MultipartBuilder.FORM);

        //这里是上传的文件
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        multipartBuilder.addFormDataPart("file", file.getName(), fileBody);

        RequestBody requestBody = multipartBuilder.build();

        Call<DataList<Image2>> call = mService.uploadImage("PRODUCT", requestBody);
        call.enqueue(new retrofit.Callback<DataList<Image2>>() {
            @Override
            public void onResponse(Response<DataList<Image2>> response, Retrofit retrofit) {
                // moreInfo is logged whenever a body exists, even if the response is not ok.
                if (response.body() != null) {
                    Logger.i(response.body().getMoreInfo() + "....");
                }
                if (Tools.isResponseOk(response)) {
                    List<Image2> list = response.body().getData();
                    if (list != null && list.size() > 0) {
                        sendMessage(list.get(0).getKey());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * When Tools.notifyListDataSetChanged returns false, a new EasyAdapter over mDatas and the
     * history-paging scroll listener are installed; when it returns true, nothing more happens
     * here.
     */
    void setAdapter() {
        if (!Tools.notifyListDataSetChanged(mListView)) {
            mListView.setAdapter(new EasyAdapter(this, ChatViewHolder.class, mDatas));
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Near the top (first visible below 2), with more than 8 rows, older history
                    // is requested below the oldest id. This fires on every scroll-state change,
                    // so a new request waits until the previous one has finished.
                    if (!mLoadingHistory && mListView.getFirstVisiblePosition() < 2 && mDatas.size() > 8) {
                        mLoadingHistory = true;
                        // The oldest shown id becomes mMaxId and mMinId drops to 0; e.g. a first
                        // row with id 120 makes getData pass 120 and 0.
                        mMaxId = mDatas.get(0).getId();
                        mMinId = 0;
                        getData();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
    }


    /**
     * Handles MiPush pass-through messages and register results. When ChatActivity is in the
     * foreground, a push only asks sHandler to fetch the newest messages. Otherwise a notification
     * with the push content is posted, and tapping it opens MainActivity.
     */
    public static class MiPushReceiver extends PushMessageReceiver {

        @Override
        public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
            super.onReceivePassThroughMessage(context, miPushMessage);

            String content = miPushMessage.getContent();
            Logger.i("get from push..." + content);

            if (Tools.isActivityForground(context, ChatActivity.class.getName())) {
                sHandler.sendEmptyMessage(0);
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // setDefaults(-1) turns on every default, the same value as
                // Notification.DEFAULT_ALL.
                Notification notification = new Notification.Builder(context)
                        .setContentTitle("萌扣")
                        .setContentText(content)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.asura_common_ic_launcher)
                        .setDefaults(-1)
                        .setContentIntent(pendingIntent)
                        .build();

                // A fixed id, so each new notification replaces the previous one instead of
                // stacking.
                int notifyId = 0x57;
                mNotificationManager.notify(notifyId, notification);
            }
        }


        @Override
        public void onReceiveRegisterResult(Context context, MiPushCommandMessage cmdMessage) {
            String command = cmdMessage.getCommand();
            List<String> arguments = cmdMessage.getCommandArguments();
            String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

            if ("register".equals(command)) {
                if (cmdMessage.getResultCode() == 0L) {

                    if (OuerApplication.mUser != null && UtilString.isNotBlank(OuerApplication.mUser.getAlias())) {
                        MiPushClient.setAlias(context, OuerApplication.mUser.getAlias(), null);
                    }

                }
            }
        }
    }


    /**
     * Calls getLatestData for any message it receives, reaching the activity through a weak
     * reference; once the activity has been collected, the message is dropped.
     */
    class PushHandler extends Handler {

        WeakReference<ChatActivity> chatActivityWeakReference;

        public PushHandler(WeakReference<ChatActivity> chatActivityWeakReference) {
            this.chatActivityWeakReference = chatActivityWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatActivity activity = chatActivityWeakReference.get();
            if (activity != null) {
                activity.getLatestData();
            }
        }
    }
}
