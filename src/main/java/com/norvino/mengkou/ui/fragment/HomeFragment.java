/*
 * Runs the home screen: a pull-to-refresh list whose header holds a looping banner pager, a
 * recommended product, hot-sale and hot-topic images, a grid of hot posts and a tab bar that swaps
 * the list between a topic adapter and a video adapter. initViews fills these sections from the
 * caches, then starts requests whose callbacks save fresh data back to the caches and redraw each
 * section. Topics page by the last received id in mMaxId and videos by mPage, with direction 1
 * replacing the list and 2 appending. Broadcasts patch loaded video items in place, and sign-in
 * state is kept per user as a yyyyMMdd date.
 */
package com.norvino.mengkou.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilDate;
import com.torbeno.android.agm.lib.base.utils.UtilDevice;
import com.torbeno.android.agm.lib.base.utils.UtilList;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Banner;
import com.norvino.mengkou.data.bean.base.Follow;
import com.norvino.mengkou.data.bean.base.GoodTopic;
import com.norvino.mengkou.data.bean.base.Image;
import com.norvino.mengkou.data.bean.base.Product;
import com.norvino.mengkou.data.bean.base.SignResult;
import com.norvino.mengkou.data.bean.base.Topic;
import com.norvino.mengkou.data.bean.base.User;
import com.norvino.mengkou.data.bean.base.WishProduct;
import com.norvino.mengkou.data.bean.req.FollowReq;
import com.norvino.mengkou.data.bean.req.ShareOrderLikeReq;
import com.norvino.mengkou.data.cache.DataCacheImpl;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.adapter.HomeBannerAdapter;
import com.norvino.mengkou.ui.adapter.HomeTopicAdapter;
import com.norvino.mengkou.ui.adapter.HomeVideoAdapter;
import com.norvino.mengkou.ui.adapter.HotTopicAdapter;
import com.norvino.mengkou.ui.base.BaseSocialShareUIFragment;
import com.norvino.mengkou.ui.dialog.ShareDialog;
import com.norvino.mengkou.ui.dialog.SignDialog;
import com.norvino.mengkou.ui.view.BaseViewPager;
import com.norvino.mengkou.ui.view.LoopPageIndicator;
import com.norvino.mengkou.ui.view.LoopViewPager;
import com.norvino.mengkou.ui.view.LoopViewPagerAdapter;
import com.norvino.mengkou.ui.view.MyGridView;
import com.norvino.mengkou.utils.UtilOuer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own refresh listener, so the pull direction on the list maps to onPullDownToRefresh
 * (reload page one) or onPullUpToRefresh (next page) for whichever tab is selected.
 */
public class HomeFragment extends BaseSocialShareUIFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@Bind(R.id.home_id_sign)
	ImageButton mIbSign;
	@Bind(R.id.home_id_message)
	ImageButton mIbMessage;

	@Bind(R.id.common_pulltorefresh_id_list)
	PullToRefreshListView mPtrView;

	private LoopViewPagerAdapter mPagerAdapter;
	private HomeBannerAdapter mImageAdapter;
	private HotTopicAdapter mHotTopicAdapter;
	private HomeTopicAdapter mHomeTopicAdapter;
	private HomeVideoAdapter mHomeVideoAdapter;

	private SimpleDraweeView mSdvImage;

	private LoopViewPager mLvpPager;
	private LoopPageIndicator mLvpIndicator;
	private RelativeLayout mRlRcmdRoot;
	private SimpleDraweeView mSdvRcmdImage;
	private TextView mTvRcmdTitle;
	private TextView mTvRcmdPrice;
	private TextView mTvRcmdMarketPrice;
	private SimpleDraweeView mSdvHotSale;
	private GoodTopic mGoodTopic;
	private SimpleDraweeView mSdvHotTopic;
	private MyGridView mMgvRcmdFollow;

	private TabLayout mTlTab;

	// Scroll position of the list, restored when switching tabs
	private int mPosition;
	/**
	 * Pixel offset of the first visible child's top edge, paired with mPosition so
	 * setSelectionFromTop can put the list back at the same spot; it is 0 when no child is laid
	 * out.
	 */
	private int mLvChildTop;

	/**
	 * Paging cursor for the topic tab: the id of the last topic received, sent as maxId on
	 * pull-up, while reloads pass the default cursor instead of this field.
	 */
	private String mMaxId = CstOuer.PAGE.DEFAULT_MAXID;
	/**
	 * Index of the last loaded video page; pull-up asks for mPage + 1, a successful append
	 * increments it, and a reload sets it back to 0.
	 */
	private int mPage = 0;

	/**
	 * Item chosen in showShareDialog, read later by onClick when a share platform button is
	 * tapped.
	 */
	private Follow mShareFollow;

	@Override
	protected long initOptions() {
		return 65553L;
	}

	@Override
	protected void initAppCustom() {
		setAppCustomLayout(R.layout.layout_home_header);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.layout_common_pulltorefresh_list);
	}

	@Override
	protected void initViews() {
		// Binding must come before anything below touches mIbSign, mIbMessage or mPtrView, since
		// only this call sets those fields.
		ButterKnife.bind(this, getView());

		registerAction("com.norvino.mengkou.BROADCAST_ACTION.MESSAGE_ACTION");
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION");
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.VIDEO_FOLLOW_ACTION");
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION");
		registerAction("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_COMMENT_ACTION");

		setMessageIcon();

		// Sign-in is tracked per calendar day: today's yyyyMMdd string is compared with the date
		// stored for this user, so any earlier stored day shows the unsigned icon and asks the
		// server whether sign-in already happened today.
		String currDate = UtilDate.formatDate(Calendar.getInstance(), "yyyyMMdd");
		String lastDate = OuerApplication.mPreferences.getSigntime(OuerApplication.mUser.getUserId());

		if (!currDate.equals(lastDate)) {
			mIbSign.setImageResource(R.drawable.user_ic_unsign);

			userIsSign();
		} else {
			mIbSign.setImageResource(R.drawable.user_ic_signed);
		}

		final int width = UtilDevice.getDevice(mActivity).getWidth();

		View header = LayoutInflater.from(mActivity).inflate(R.layout.layout_home_list_header, null);
		// The header is added to the inner ListView before any adapter is set further down; as a
		// header it takes list position 0, so the saved mPosition counts it.
		mPtrView.getRefreshableView().addHeaderView(header);

		RelativeLayout rlBannerRoot = (RelativeLayout) header.findViewById(R.id.home_id_banner_root);
		// Banner height follows screen width at a ratio of 1.67, e.g. a 1080-pixel-wide screen
		// gives (int)(1080 / 1.67f) = 646 pixels.
		rlBannerRoot.getLayoutParams().height = (int) (width / 1.67f);
		mSdvImage = (SimpleDraweeView) header.findViewById(R.id.home_id_image);

		mLvpIndicator = (LoopPageIndicator) header.findViewById(R.id.home_id_indicator);
		mLvpPager = (LoopViewPager) header.findViewById(R.id.home_id_banner);
		// Auto-scroll is switched on here, but the pager only moves between startScroll in
		// onResume and cancelScroll in onPause.
		mLvpPager.setAutoScroll(true);

		// Cached data is shown first so the header is filled before the network replies; the same
		// setters run again from the request callbacks.
		List<Banner> banners = (List<Banner>) OuerApplication.mCacheFactory.getCache(DataCacheImpl.HomeBannerCache.class)
				.getData();
		setHomeBanner(banners);

		mRlRcmdRoot = (RelativeLayout) header.findViewById(R.id.home_id_recommend_root);
		mSdvRcmdImage = (SimpleDraweeView) header.findViewById(R.id.home_id_recommend_image);
		mTvRcmdTitle = (TextView) header.findViewById(R.id.home_id_recommend_title);
		mTvRcmdPrice = (TextView) header.findViewById(R.id.home_id_recommend_price);
		mTvRcmdMarketPrice = (TextView) header.findViewById(R.id.home_id_recommend_market_price);

		Product product = (Product) OuerApplication.mCacheFactory.getCache(DataCacheImpl.MallGoodRecommendCache.class)
				.getData();
		setGoodsRecommend(product);

		mSdvHotSale = (SimpleDraweeView) header.findViewById(R.id.home_id_sale_image);

		List<WishProduct> datas = (List<WishProduct>) OuerApplication.mCacheFactory.getCache(DataCacheImpl.HotSaleCache.class)
				.getData();
		// Only the first hot-sale item's image is shown; with an empty cache the view stays blank
		// until hotSales returns.
		if (UtilList.isNotEmpty(datas)) {
			OuerApplication.mImageLoader.loadImage(mSdvHotSale, datas.get(0).getImage().getUrl());
		}
		// A tap logs an analytics event and opens the hot-sale screen; the handler does not depend
		// on any loaded data.
		findViewById(R.id.home_id_hot_sale_root).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mActivity, "home_top_product");

				OuerDispatcher.presentHotSaleActivity(mActivity);
			}
		});

		mSdvHotTopic = (SimpleDraweeView) header.findViewById(R.id.home_id_topic_image);

		mGoodTopic = (GoodTopic) OuerApplication.mCacheFactory.getCache(DataCacheImpl.GoodsTopicCache.class).getData();
		if (mGoodTopic != null) {
			OuerApplication.mImageLoader.loadImage(mSdvHotTopic, mGoodTopic.getImage().getUrl());
		}

		findViewById(R.id.home_id_hot_topic_root).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mGoodTopic stays null until the cache or goodsTopic supplies one, so taps before
				// then do nothing.
				if (mGoodTopic != null) {
					MobclickAgent.onEvent(mActivity, "home_hot_product_topic");

					OuerDispatcher.presentGoodsTopicActivity(mActivity, mGoodTopic.getId(), mGoodTopic.getImage().getUrl());
				}
			}
		});

		mMgvRcmdFollow = (MyGridView) header.findViewById(R.id.home_id_recommend_follow);
		mHotTopicAdapter = new HotTopicAdapter(mActivity);
		mMgvRcmdFollow.setAdapter(mHotTopicAdapter);

		List<Follow> posts = (List<Follow>) OuerApplication.mCacheFactory.getCache(DataCacheImpl.HotPostCache.class)
				.getData();
		mHotTopicAdapter.setList(posts);

		mTlTab = (TabLayout) header.findViewById(R.id.home_id_tabs);

		TabLayout.Tab topicTab = mTlTab.newTab().setText(R.string.home_tab_topic);
		TabLayout.Tab videoTab = mTlTab.newTab().setText(R.string.home_tab_video);

		mTlTab.addTab(topicTab);
		mTlTab.addTab(videoTab);
		// Both tabs share one list view: switching swaps the adapter and restores the single saved
		// scroll position, so the offset saved on one tab is applied to the other.
		mTlTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if (tab.getPosition() == 0) {
					MobclickAgent.onEvent(mActivity, "home_tab_topic");

					mPtrView.setAdapter(mHomeTopicAdapter);
				} else {
					MobclickAgent.onEvent(mActivity, "home_tab_video");

					mPtrView.setAdapter(mHomeVideoAdapter);
				}
				mPtrView.getRefreshableView().setSelectionFromTop(mPosition, mLvChildTop);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		mPtrView.setOnRefreshListener(this);
		mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
		// The tag is a Boolean meaning the topic list already has content: false makes homeTopic
		// use the full-page loading and retry states, true makes it only end the pull indicator.
		// It must be set before any topic request so the cast in those callbacks finds a Boolean.
		mPtrView.setTag(false);
		// The position is saved only when scrolling comes to rest, which is all the tab switch
		// needs to restore it.
		mPtrView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					mPosition = mPtrView.getRefreshableView().getFirstVisiblePosition();
					View v = mPtrView.getRefreshableView().getChildAt(0);
					mLvChildTop = (v == null) ? 0 : v.getTop();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		mHomeTopicAdapter = new HomeTopicAdapter(mActivity);
		// The topic adapter goes in first to match tab 0, which TabLayout selects when the first
		// tab is added.
		mPtrView.setAdapter(mHomeTopicAdapter);

		List<Topic> homeTopics = (List<Topic>) OuerApplication.mCacheFactory.getCache(DataCacheImpl.HomeTopicCache.class)
				.getData();
		if (UtilList.isNotEmpty(homeTopics)) {
			// Cached topics mark the list as having content, so a failed first load keeps them on
			// screen instead of showing the retry view.
			mPtrView.setTag(true);
			mHomeTopicAdapter.setList(homeTopics);
		}

		mHomeVideoAdapter = new HomeVideoAdapter(mActivity, this);

		List<Follow> videos = (List<Follow>) OuerApplication.mCacheFactory.getCache(DataCacheImpl.HotVideoCache.class)
				.getData();
		mHomeVideoAdapter.setList(videos);

		// Retry reloads the banner, recommendation, hot posts and page one of both tabs; hot sales
		// and the goods topic are not requested again here.
		setOnRetryListener(new BaseUIFragment.OnRetryListener() {

			@Override
			public void onRetry() {
				homeBanner();
				goodsRecommend();
				hotPost();
				homeTopic(CstOuer.PAGE.DEFAULT_MAXID, 1);
				homeVideo(0, 1);
			}
		});

		// Each request's callback updates only its own section and cache, so the order in which
		// replies arrive does not change the result.
		homeBanner();
		goodsRecommend();
		hotPost();
		hotSales();
		goodsTopic();
		homeTopic(CstOuer.PAGE.DEFAULT_MAXID, 1);
		homeVideo(0, 1);
	}

	@Override
	protected void onReceive(Intent intent) {
		super.onReceive(intent);

		String action = intent.getAction();
		if ("com.norvino.mengkou.BROADCAST_ACTION.MESSAGE_ACTION".equals(action)) {
			setMessageIcon();
		} else if ("com.norvino.mengkou.BROADCAST_ACTION.FOLLOW_ACTION".equals(intent.getAction())) {
			// The same author can appear on several video items, so every item whose user id
			// matches the target gets the new interest state; the adapter is redrawn even when
			// nothing matched.
			FollowReq req = (FollowReq) intent.getSerializableExtra("follow");

			List<Follow> datas = mHomeVideoAdapter.getData();
			if (UtilList.isNotEmpty(datas)) {
				for (Follow follow : datas) {
					User user = follow.getUser();
					if (user.getUserId().equals(req.getTargetId())) {
						user.setInterested(req.isChecked());
					}
				}
			}

			mHomeVideoAdapter.notifyDataSetChanged();
		} else if ("com.norvino.mengkou.BROADCAST_ACTION.VIDEO_FOLLOW_ACTION".equals(intent.getAction())) {
			// Only the data changes here; no notifyDataSetChanged follows, so the collected state
			// shows when rows are next bound.
			String id = intent.getStringExtra("id");

			List<Follow> datas = mHomeVideoAdapter.getData();
			if (UtilList.isNotEmpty(datas)) {
				for (Follow follow : datas) {
					if (follow.getId().equals(id)) {
						follow.setCollected(true);
					}
				}
			}
		} else if ("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_LIKE_ACTION".equals(intent.getAction())) {
			ShareOrderLikeReq req = (ShareOrderLikeReq) intent.getSerializableExtra("like");

			List<Follow> datas = mHomeVideoAdapter.getData();
			// flag records whether any item matched so the adapter is redrawn only when something
			// changed; e.g. an item with 5 likes becomes 6 on a like and 4 on an unlike.
			boolean flag = false;
			if (UtilList.isNotEmpty(datas)) {
				for (Follow follow : datas) {
					if (follow.getId().equals(req.getId())) { // 判断是否当前订单
						follow.setLiked(req.isCheck());
						if (req.isCheck()) {
							follow.setFaverNum(follow.getFaverNum() + 1);
						} else {
							follow.setFaverNum(follow.getFaverNum() - 1);
						}

						flag = true;
					}
				}
			}

			if (flag) {
				mHomeVideoAdapter.notifyDataSetChanged();
			}
		} else if ("com.norvino.mengkou.BROADCAST_ACTION.SHARE_ORDER_COMMENT_ACTION".equals(intent.getAction())) {
			// Adds one to the comment count of each matching item; as with collecting, the adapter
			// is not refreshed here.
			String id = intent.getStringExtra("id");

			List<Follow> datas = mHomeVideoAdapter.getData();
			if (UtilList.isNotEmpty(datas)) {
				for (Follow follow : datas) {
					if (follow.getId().equals(id)) {
						follow.setCommentNum(follow.getCommentNum() + 1);
					}
				}
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads page one of the selected tab, using the default maxId for topics and
		// page 0 for videos; direction 1 makes the callbacks replace the list and rewrite the
		// cache.
		if (mTlTab.getSelectedTabPosition() == 0) {
			homeTopic(CstOuer.PAGE.DEFAULT_MAXID, 1);
		} else {
			homeVideo(0, 1);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up appends: topics continue from the last id received, and videos ask for the page
		// after mPage, e.g. mPage 2 requests page 3 and a success sets mPage to 3.
		if (mTlTab.getSelectedTabPosition() == 0) {
			homeTopic(mMaxId, 2);
		} else {
			homeVideo(mPage + 1, 2);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Banner auto-scroll runs only while the fragment is resumed, and the matching cancel is
		// in onPause.
		mLvpPager.startScroll();
	}

	@Override
	public void onPause() {
		super.onPause();

		mLvpPager.cancelScroll();
	}

	@OnClick(R.id.home_id_sign)
	public void sign() {
		userSign();
	}

	@OnClick(R.id.home_id_message)
	public void presentMessage() {
		// The unread flag is cleared before the icon is redrawn, so the normal image shows by the
		// time the message screen opens.
		OuerApplication.mPreferences.setMessage(false);
		setMessageIcon();

		OuerDispatcher.presentMessageActivity(mActivity);
	}

	private void setMessageIcon() {
		// Reads the unread-message flag from preferences; the message broadcast and presentMessage
		// both call this to redraw the icon from it.
		boolean isMessage = OuerApplication.mPreferences.getMessage();
		if (isMessage) {
			mIbMessage.setImageResource(R.drawable.home_ic_message_pressed);
		} else {
			mIbMessage.setImageResource(R.drawable.home_ic_message_normal);
		}
	}

	private void userIsSign() {
		// Asks the server whether the user already signed today; a true result stores today's
		// date, so later checks here and in userSign skip the request.
		AgnettyFuture future = OuerApplication.mOuerFuture.userIsSign(OuerApplication.mUser.getUserId(),
				new OuerFutureListener(mActivity) {

					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);

						SignResult data = (SignResult) result.getAttach();
						if (data.isResult()) {
							OuerApplication.mPreferences.setSigntime(OuerApplication.mUser.getUserId(),
									UtilDate.formatDate(Calendar.getInstance(), "yyyyMMdd"));
							mIbSign.setImageResource(R.drawable.user_ic_signed);
						}
					}
				});
		attachDestroyFutures(future);
	}

	private void userSign() {
		// Guards against a second sign on the same day using the stored date: only a different
		// date sends the request, and success stores today's date so the next tap just shows the
		// already-signed toast.
		String currDate = UtilDate.formatDate(Calendar.getInstance(), "yyyyMMdd");
		String lastDate = OuerApplication.mPreferences.getSigntime(OuerApplication.mUser.getUserId());

		if (!currDate.equals(lastDate)) {
			AgnettyFuture future = OuerApplication.mOuerFuture.userSign(OuerApplication.mUser.getUserId(),
					new OuerFutureListener(mActivity) {

						@Override
						public void onStart(AgnettyResult result) {
							super.onStart(result);

							setWaitingDialog(true);
						}

						@Override
						public void onComplete(AgnettyResult result) {
							super.onComplete(result);

							setWaitingDialog(false);

							UtilOuer.toast(mActivity, R.string.user_sign_success);
							mIbSign.setImageResource(R.drawable.user_ic_signed);

							OuerApplication.mPreferences.setSigntime(OuerApplication.mUser.getUserId(),
									UtilDate.formatDate(Calendar.getInstance(), "yyyyMMdd"));

							// After signing, the user's integral is fetched again and copied into
							// the shared user, then a sign broadcast is sent.
							userInfo();
						}

						@Override
						public void onException(AgnettyResult result) {
							super.onException(result);

							setWaitingDialog(false);

							UtilOuer.showExceptionToast(mActivity, result, R.string.user_sign_failure);
						}

						@Override
						public void onNetUnavaiable(AgnettyResult result) {
							super.onNetUnavaiable(result);

							setWaitingDialog(false);
						}
					});
			attachDestroyFutures(future);
		} else {
			UtilOuer.toast(mActivity, R.string.user_sign_signed);
		}
	}

	private void userSignList() {
		AgnettyFuture future = OuerApplication.mOuerFuture.userSignList(new OuerFutureListener(mActivity) {

			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);

				SignDialog dialog = new SignDialog(mActivity);
				dialog.show();
			}

			@Override
			public void onNetUnavaiable(AgnettyResult result) {
			}
		});
		attachDestroyFutures(future);
	}

	private void userInfo() {
		AgnettyFuture future = OuerApplication.mOuerFuture.getUserInfo(OuerApplication.mUser.getUserId(),
				new OuerFutureListener(mActivity) {

					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);

						User user = (User) result.getAttach();
						// Only the integral is copied into the global user; the fetched object's
						// other fields are not used.
						OuerApplication.mUser.setIntegral(user.getIntegral());

						OuerDispatcher.sendUserSignBroadcast(mActivity);
					}

					@Override
					public void onNetUnavaiable(AgnettyResult result) {
					}
				});
		attachDestroyFutures(future);
	}

	private void homeBanner() {
		AgnettyFuture future = OuerApplication.mOuerFuture.homeBanner(new OuerFutureListener(mActivity) {

			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);

				List<Banner> datas = (List<Banner>) result.getAttach();
				// Fresh banners are cached before display so the next initViews starts from them.
				OuerApplication.mCacheFactory.getCache(DataCacheImpl.HomeBannerCache.class).save(datas);

				setHomeBanner(datas);
			}

			@Override
			public void onNetUnavaiable(AgnettyResult result) {
			}
		});
		attachDestroyFutures(future);
	}

	private void setHomeBanner(List<Banner> datas) {
		// One banner is shown as a static image with its own click routing; two or more go into
		// the looping pager with one indicator dot per banner. An empty list leaves whatever is
		// already displayed.
		if (!UtilList.isEmpty(datas)) {
			if (UtilList.getCount(datas) == 1) {
				final Banner data = datas.get(0);
				OuerApplication.mImageLoader.loadImage(mSdvImage, data.getImage().getUrl());
				mSdvImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(mActivity, "home_banner");

						// The banner type picks the target screen for relateId: 0 web topic, 1
						// product detail, 2 share-order detail, 3 web page; any other type only
						// logs the event.
						switch (data.getType()) {
						case 0:
							OuerDispatcher.presentWebTopicDetailActivity(mActivity, data.getRelateId());
							break;
						case 1:
							OuerDispatcher.presentProductDetailActivity(mActivity, data.getRelateId());
							break;
						case 2:
							OuerDispatcher.presentShareOrderDetailActivity(mActivity, data.getRelateId());
							break;
						case 3:
							OuerDispatcher.presentWebActivity(mActivity, data.getRelateId(), null);
							break;
						default:
							break;
						}
					}
				});
			} else {
				mLvpIndicator.initIndicator(0, datas.size(), R.drawable.common_ic_indicator_dot_normal,
						R.drawable.common_ic_indicator_dot_focus);

				mImageAdapter = new HomeBannerAdapter(mActivity, datas);
				// The looping adapter wraps the banner adapter so pages repeat; its positions can
				// exceed the banner count, which the page listener folds back with a modulo.
				mPagerAdapter = new LoopViewPagerAdapter(mImageAdapter);
				mLvpPager.setInfinateAdapter(mPagerAdapter);
				mLvpPager.setOnPageChangeListener(new BannerPageChangeListener(datas.size()));
			}
		}
	}

	private void goodsRecommend() {
		AgnettyFuture future = OuerApplication.mOuerFuture.goodsRecommend(new OuerFutureListener(mActivity) {

			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);

				Product product = (Product) result.getAttach();
				OuerApplication.mCacheFactory.getCache(DataCacheImpl.MallGoodRecommendCache.class).save(product);

				setGoodsRecommend(product);
			}

			@Override
			public void onNetUnavaiable(AgnettyResult result) {
			}
		});
		attachDestroyFutures(future);
	}

	private void setGoodsRecommend(final Product product) {
		if (product != null) {
			// Requires the product to have at least one image, since only the first is read; the
			// market price is drawn with a strike-through beside the current price.
			OuerApplication.mImageLoader.loadImage(mSdvRcmdImage, ((Image) product.getImageArray().get(0)).getUrl());
			mTvRcmdTitle.setText(product.getTitle());
			mTvRcmdPrice.setText(getString(R.string.common_price, UtilOuer.formatPrice(product.getPrice())));
			mTvRcmdMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			mTvRcmdMarketPrice.getPaint().setAntiAlias(true);
			mTvRcmdMarketPrice.setText(getString(R.string.buy_recommend_market_price,
					UtilOuer.formatPrice(product.getMarketPrice())));

			mRlRcmdRoot.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mActivity, "home_today_product");

					OuerDispatcher.presentProductDetailActivity(mActivity, product.getId());
				}
			});
		}
	}

	private void hotPost() {
		AgnettyFuture future = OuerApplication.mOuerFuture.hotPost(new OuerFutureListener(mActivity) {

			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);

				List<Follow> datas = (List<Follow>) result.getAttach();
				OuerApplication.mCacheFactory.getCache(DataCacheImpl.HotPostCache.class).save(datas);

				mHotTopicAdapter.setList(datas);
			}

			@Override
			public void onNetUnavaiable(AgnettyResult result) {
			}
		});
		attachDestroyFutures(future);
	}

	/**
	 * maxId is the paging cursor and direction is 1 for a reload or 2 for an append; the page size
	 * is fixed at 20.
	 */
	private void homeTopic(final String maxId, final int direction) {
		AgnettyFuture future = OuerApplication.mOuerFuture.getHomeTopicList(maxId, "0", 20,
				new OuerFutureListener(mActivity) {

					@Override
					public void onStart(AgnettyResult result) {
						// The loading overlay appears only for the first fill, while the tag is
						// false; with content already present the pull indicator alone shows
						// progress.
						boolean flag = (Boolean) mPtrView.getTag();
						if (!flag) {
							setLoading(true);
						}
					}

					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);

						// The first success flips the tag to true and hides the loading view;
						// later successes only end the pull indicator.
						boolean flag = (Boolean) mPtrView.getTag();
						if (!flag) {
							mPtrView.setTag(true);
							setLoading(false);
						} else {
							mPtrView.onRefreshComplete();
						}

						List<Topic> datas = (List<Topic>) result.getAttach();
						// A reload replaces the list and cache, an append adds to it, and both
						// move mMaxId to the last topic's id, e.g. a page ending in id t40 makes
						// the next pull-up send t40; an empty page keeps the old cursor.
						if (direction == 1) {
							OuerApplication.mCacheFactory.getCache(DataCacheImpl.HomeTopicCache.class).save(datas);

							int count = UtilList.getCount(datas);
							if (count != 0) {
								mMaxId = datas.get(count - 1).getId();
							}
							mHomeTopicAdapter.setList(datas);
						} else {
							int count = UtilList.getCount(datas);
							if (count != 0) {
								mMaxId = datas.get(count - 1).getId();
							}
							mHomeTopicAdapter.addList(datas);
						}
					}

					@Override
					public void onNetUnavaiable(AgnettyResult result) {
						super.onNetUnavaiable(result);

						// A failure before any content shows the retry view; with content present
						// the list stays and only the indicator stops.
						boolean flag = (Boolean) mPtrView.getTag();
						if (!flag) {
							setRetry(true);
						} else {
							mPtrView.onRefreshComplete();
						}
					}

					@Override
					public void onException(AgnettyResult result) {
						super.onException(result);

						boolean flag = (Boolean) mPtrView.getTag();
						if (!flag) {
							setRetry(true);
						} else {
							mPtrView.onRefreshComplete();
						}
					}
				});
		attachDestroyFutures(future);
	}

	private void homeVideo(int page, final int direction) {
		// Videos page by number with 20 items each; no loading or retry view is involved, and
		// every outcome just ends the pull indicator.
		AgnettyFuture future = OuerApplication.mOuerFuture.homeVideo(page, 20,
				new OuerFutureListener(mActivity) {

					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);

						mPtrView.onRefreshComplete();

						List<Follow> datas = (List<Follow>) result.getAttach();
						if (direction == 1) {
							OuerApplication.mCacheFactory.getCache(DataCacheImpl.HotVideoCache.class).save(datas);

							// A reload fetched page 0, so mPage is reset to match it before the
							// next pull-up asks for page 1.
							mPage = 0;
							mHomeVideoAdapter.setList(datas);
						} else {
							mPage++;
							mHomeVideoAdapter.addList(datas);
						}
					}

					@Override
					public void onNetUnavaiable(AgnettyResult result) {
						super.onNetUnavaiable(result);

						mPtrView.onRefreshComplete();
					}

					@Override
					public void onException(AgnettyResult result) {
						super.onException(result);

						mPtrView.onRefreshComplete();
					}
				});
		attachDestroyFutures(future);
	}

	private void hotSales() {
		// Asks for page 0 with a single item, enough for the one hot-sale image; unlike the other
		// sections, this result is not written to the cache.
		AgnettyFuture future = OuerApplication.mOuerFuture.hotSales(0, 1, new OuerFutureListener(mActivity) {

			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);

				List<WishProduct> datas = (List<WishProduct>) result.getAttach();
				if (UtilList.isNotEmpty(datas)) {
					OuerApplication.mImageLoader.loadImage(mSdvHotSale, datas.get(0).getImage().getUrl());
				}
			}

			@Override
			public void onNetUnavaiable(AgnettyResult result) {
			}
		});
		attachDestroyFutures(future);
	}

	private void goodsTopic() {
		AgnettyFuture future = OuerApplication.mOuerFuture.newhotGoodsTopic(new OuerFutureListener(mActivity) {

			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);

				// The field takes the result even when it is null, in which case the image already
				// shown stays but taps are ignored until a topic arrives.
				mGoodTopic = (GoodTopic) result.getAttach();
				if (mGoodTopic != null) {
					OuerApplication.mCacheFactory.getCache(DataCacheImpl.GoodsTopicCache.class).save(mGoodTopic);

					OuerApplication.mImageLoader.loadImage(mSdvHotTopic, mGoodTopic.getImage().getUrl());
				}
			}

			@Override
			public void onNetUnavaiable(AgnettyResult result) {
			}
		});
		attachDestroyFutures(future);
	}

	/**
	 * Keeps the indicator in step with the looping pager by folding its repeating positions back
	 * into the banner range.
	 */
	private class BannerPageChangeListener implements BaseViewPager.OnPageChangeListener {

		/** Indicates that the pager is visible but not dragging or settling */
		public static final int SCROLL_STATE_IDLE = 0;

		/** Indicates that the pager is currently being dragged by the user */
		public static final int SCROLL_STATE_DRAGGING = 1;

		/** Indicates that the pager is settling to a final position */
		public static final int SCROLL_STATE_SETTLING = 2;

		/**
		 * Count of real banners, at least 2 here because a single banner takes the static-image
		 * path instead.
		 */
		private int mSize;

		public BannerPageChangeListener(int size) {
			mSize = size;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case SCROLL_STATE_IDLE:

				break;
			case SCROLL_STATE_DRAGGING:

				break;
			case SCROLL_STATE_SETTLING:

				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// e.g. with 3 banners, position 7 gives 7 % 3 = 1, so the second dot is highlighted.
			int index = position % mSize;
			mLvpIndicator.refreshIndicator(index);
		}
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first; the switch below adds only the share buttons.
		super.onClick(v);

		// Each share button maps to one platform and shares mShareFollow, which showShareDialog
		// must set before the dialog can deliver these clicks.
		switch (v.getId()) {
		case R.id.share_id_qq:
			shareOrder(SHARE_MEDIA.QQ, mShareFollow);
			break;
		case R.id.share_id_qzone:
			shareOrder(SHARE_MEDIA.QZONE, mShareFollow);
			break;
		case R.id.share_id_wechat:
			shareOrder(SHARE_MEDIA.WEIXIN, mShareFollow);
			break;
		case R.id.share_id_circle:
			shareOrder(SHARE_MEDIA.WEIXIN_CIRCLE, mShareFollow);
			break;
		case R.id.share_id_sina:
			shareOrder(SHARE_MEDIA.SINA, mShareFollow);
			break;
		}
	}

	private void shareOrder(SHARE_MEDIA platform, final Follow follow) {
		// The first image is the thumbnail when the item has images, otherwise the video cover;
		// the title is the app name and the text is the item's content.
		if (UtilList.isNotEmpty(follow.getImageArray())) {
			share(platform, getString(R.string.app_name), follow.getContent(), follow.getShareUrl(),
					((Image) follow.getImageArray().get(0)).getUrl());
		} else {
			share(platform, getString(R.string.app_name), follow.getContent(), follow.getShareUrl(), follow.getVideoCover());
		}
	}

	public void showShareDialog(Follow follow) {
		// Stored before the dialog opens because the platform choice comes back later through
		// onClick, and this fragment is handed to the dialog alongside the activity.
		mShareFollow = follow;

		ShareDialog dialog = new ShareDialog(mActivity, this);
		dialog.showAtLocation(mPtrView, Gravity.CENTER, 0, 0);
	}
}
