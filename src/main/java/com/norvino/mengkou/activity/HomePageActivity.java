/*
 * Hosts a bottom tab bar that swaps fragments inside fl_home_container, plus a centre button that
 * toggles an overlay holding two animated action buttons, each of which opens PostPostActivity
 * with a different type. The field function records whether that overlay is closed (true) or open
 * (false). The tab clicks, the centre button and the back key each keep it in step with the
 * visibility of show_or_hide and with the centre icon. On creation the activity also runs at most
 * one upgrade check per calendar day, unless the update is forced. The pending request is
 * cancelled in onDestroy.
 */
package com.norvino.mengkou.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilDate;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.UpdateInfo;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.dialog.AppUpdateDialog;
import com.norvino.mengkou.fragment.FunctionFragment;
import com.norvino.mengkou.fragment.HomeFragment;
import com.norvino.mengkou.fragment.MessageFragment;
import com.norvino.mengkou.fragment.MyInfoFragment;
import com.norvino.mengkou.fragment.NewsFragment;
import com.norvino.mengkou.utils.Tools;

import java.io.File;
import java.util.Calendar;

public class HomePageActivity extends BaseActivity implements View.OnClickListener {

	private FragmentManager manager;
	private HomeFragment home;
	private NewsFragment news;
	private FunctionFragment function2;
	private MessageFragment message;
	private LinearLayout tabs;
	private ImageView iv_home_function;
	private LinearLayout ll_home_home;
	private ImageView iv_home_home;
	private LinearLayout ll_home_news;
	private ImageView iv_home_news;
	private LinearLayout ll_home_message;
	private ImageView iv_home_message;
	private ImageView iv_home_personal;
	private LinearLayout ll_home_personal;
	/**
	 * True means the overlay is closed and the next press of the centre button opens it; false
	 * means it is open, and back then closes it instead of leaving.
	 */
	private boolean function = true;
	private View show_or_hide;

	private ImageView iv_function_kouqiu;
	private ImageView iv_function_mengxiu;
	private FrameLayout fl_add;
	private FrameLayout fl_home_container;
	private Dialog dialog;

	private byte[] avatar;
	private File avatarFile;
	private Bitmap thumbnail = null;
	private String imageName = "avatar.jpg";

	/**
	 * Kept so onDestroy can cancel the request; it stays null when today's check was already
	 * recorded.
	 */
	private AgnettyFuture mUpgradeFuture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_page);
		// The suffix comes from SystemClock.currentThreadTimeMillis, which is the running time of
		// the current thread, not wall-clock time.
		avatarFile = new File(Environment.getExternalStorageDirectory()
				.getPath(), "avatar_tmp_"
				+ SystemClock.currentThreadTimeMillis() + ".jpg");
		fl_home_container = (FrameLayout) findViewById(R.id.fl_home_container);
		show_or_hide = findViewById(R.id.show_or_hide);
		tabs = (LinearLayout) findViewById(R.id.tabs);
		iv_home_function = (ImageView) findViewById(R.id.iv_home_function);
		iv_home_function.setOnClickListener(this);
		ll_home_home = (LinearLayout) findViewById(R.id.ll_home_home);
		ll_home_home.setOnClickListener(this);
		iv_home_home = (ImageView) findViewById(R.id.iv_home_home);
		ll_home_news = (LinearLayout) findViewById(R.id.ll_home_news);
		ll_home_news.setOnClickListener(this);
		iv_home_news = (ImageView) findViewById(R.id.iv_home_news);
		ll_home_message = (LinearLayout) findViewById(R.id.ll_home_message);
		ll_home_message.setOnClickListener(this);
		iv_home_message = (ImageView) findViewById(R.id.iv_home_message);
		ll_home_personal = (LinearLayout) findViewById(R.id.ll_home_personal);
		ll_home_personal.setOnClickListener(this);
		iv_home_personal = (ImageView) findViewById(R.id.iv_home_personal);
		iv_function_kouqiu = (ImageView) findViewById(R.id.iv_function_kouqiu);
		iv_function_mengxiu = (ImageView) findViewById(R.id.iv_function_mengxiu);
		iv_function_kouqiu.setOnClickListener(this);
		iv_function_mengxiu.setOnClickListener(this);
		// These four fragments are created once and reused, so each tab switch re-attaches the
		// same instance; the personal tab instead gets a new MyInfoFragment on every visit.
		home = new HomeFragment();
		news = new NewsFragment();
		function2 = new FunctionFragment();
		message = new MessageFragment();
		manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// The home tab is shown first, matching the icons as the layout defines them.
		transaction.replace(R.id.fl_home_container, home);
		transaction.commit();

		// Starts an asynchronous request, so onCreate returns before any update dialog can appear.
		backgroundCheckUpgrade();// 检测版本更新
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home_page, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// A transaction is begun on every click, but only the tab cases commit it; the centre and
		// action buttons leave it unused.
		FragmentTransaction transaction = manager.beginTransaction();
		switch (v.getId()) {
		case R.id.ll_home_home:
			transaction.replace(R.id.fl_home_container, home);
			transaction.commit();
			// Each tab case sets its own icon to the variant ending in 1 and resets all the
			// others, so exactly one tab looks selected.
			iv_home_home.setImageResource(R.drawable.page1);
			iv_home_news.setImageResource(R.drawable.news);
			iv_home_function.setImageResource(R.drawable.function);
			// Leaving for another tab hides the overlay at once and resets the function flag and
			// its icon state.
			show_or_hide.setVisibility(View.GONE);
			function = true;
			iv_home_message.setImageResource(R.drawable.message);
			iv_home_personal.setImageResource(R.drawable.own);
			break;
		case R.id.ll_home_news:
			transaction.replace(R.id.fl_home_container, news);
			transaction.commit();
			iv_home_news.setImageResource(R.drawable.news1);
			iv_home_home.setImageResource(R.drawable.page);
			iv_home_function.setImageResource(R.drawable.function);
			show_or_hide.setVisibility(View.GONE);
			function = true;
			iv_home_message.setImageResource(R.drawable.message);
			iv_home_personal.setImageResource(R.drawable.own);
			break;
		case R.id.iv_home_function:
			// Opening shows the overlay before animating, so the buttons are visible while they
			// grow from scale and alpha 0 to 1 over 500 ms, with kouqiu moving up-left and mengxiu
			// up-right by Tools.dip2px(60.0F).
			if (function) {
				fl_home_container.setFocusable(false);
				show_or_hide.setVisibility(View.VISIBLE);
				// Each animator gets only an end value, so it starts from the view's current
				// translation, not from zero.
				ObjectAnimator animatorX = ObjectAnimator.ofFloat(
						iv_function_kouqiu, "translationX",
						-Tools.dip2px(60.0F));
				ObjectAnimator animatorY = ObjectAnimator.ofFloat(
						iv_function_kouqiu, "translationY",
						-Tools.dip2px(60.0F));
				ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(
						iv_function_kouqiu, "alpha", 0, 1);
				ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(
						iv_function_kouqiu, "scaleX", 0, 1);
				ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(
						iv_function_kouqiu, "scaleY", 0, 1);
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.setDuration(500);
				animatorSet.playTogether(animatorAlpha, animatorX, animatorY,
						animatorScaleX, animatorScaleY);
				animatorSet.start();
				animatorX = ObjectAnimator.ofFloat(iv_function_mengxiu,
						"translationX", Tools.dip2px(60.0F));
				animatorY = ObjectAnimator.ofFloat(iv_function_mengxiu,
						"translationY",
						-Tools.dip2px(60.0F));
				animatorAlpha = ObjectAnimator.ofFloat(iv_function_mengxiu,
						"alpha", 0, 1);
				animatorScaleX = ObjectAnimator.ofFloat(iv_function_mengxiu,
						"scaleX", 0, 1);
				animatorScaleY = ObjectAnimator.ofFloat(iv_function_mengxiu,
						"scaleY", 0, 1);
				AnimatorSet animatorSet1 = new AnimatorSet();
				animatorSet1.setDuration(500);
				animatorSet1.playTogether(animatorAlpha, animatorX, animatorY,
						animatorScaleX, animatorScaleY);
				animatorSet1.start();
				iv_home_function.setImageResource(R.drawable.function1);
				function = false;
			} else {
				fl_home_container.setFocusable(true);
				ObjectAnimator animatorX = ObjectAnimator.ofFloat(
						iv_function_kouqiu, "translationX",
						Tools.dip2px(60.0F));
				ObjectAnimator animatorY = ObjectAnimator.ofFloat(
						iv_function_kouqiu, "translationY",
						Tools.dip2px(60.0F));
				ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(
						iv_function_kouqiu, "alpha", 1, 0);
				ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(
						iv_function_kouqiu, "scaleX", 1, 0);
				ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(
						iv_function_kouqiu, "scaleY", 1, 0);
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.setDuration(500);
				animatorSet.playTogether(animatorAlpha, animatorX, animatorY,
						animatorScaleX, animatorScaleY);
				animatorSet.start();
				animatorX = ObjectAnimator.ofFloat(iv_function_mengxiu,
						"translationX", -Tools.dip2px(60.0F));
				animatorY = ObjectAnimator.ofFloat(iv_function_mengxiu,
						"translationY", Tools.dip2px(60.0F));
				animatorAlpha = ObjectAnimator.ofFloat(iv_function_mengxiu,
						"alpha", 1, 0);
				animatorScaleX = ObjectAnimator.ofFloat(iv_function_mengxiu,
						"scaleX", 1, 0);
				animatorScaleY = ObjectAnimator.ofFloat(iv_function_mengxiu,
						"scaleY", 1, 0);
				AnimatorSet animatorSet1 = new AnimatorSet();
				animatorSet1.setDuration(500);
				animatorSet1.playTogether(animatorAlpha, animatorX, animatorY,
						animatorScaleX, animatorScaleY);
				animatorSet1.start();
				// The listener is added right after start(), before the set can end; the overlay
				// is hidden only when mengxiu's set finishes, so both buttons stay visible while
				// they fade.
				animatorSet1.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						show_or_hide.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
				iv_home_function.setImageResource(R.drawable.function);
				// The flag flips at once, not when the animation ends, so a second press during
				// the fade starts the open path.
				function = true;
			}
			break;
		case R.id.ll_home_message:
			transaction.replace(R.id.fl_home_container, message);
			transaction.commit();
			iv_home_message.setImageResource(R.drawable.message1);
			iv_home_home.setImageResource(R.drawable.page);
			iv_home_news.setImageResource(R.drawable.news);
			iv_home_function.setImageResource(R.drawable.function);
			show_or_hide.setVisibility(View.GONE);
			function = true;
			iv_home_personal.setImageResource(R.drawable.own);
			break;
		case R.id.ll_home_personal:// 我的界面
			// A new MyInfoFragment is built on each visit, unlike the reused instances of the
			// other tabs.
			transaction.replace(R.id.fl_home_container, new MyInfoFragment());
			transaction.commit();
			iv_home_personal.setImageResource(R.drawable.own1);
			iv_home_message.setImageResource(R.drawable.message);
			iv_home_home.setImageResource(R.drawable.page);
			iv_home_news.setImageResource(R.drawable.news);
			iv_home_function.setImageResource(R.drawable.function);
			show_or_hide.setVisibility(View.GONE);
			function = true;
			break;
		// Both action buttons open PostPostActivity and differ only in the "type" extra, 1 here
		// and 2 for mengxiu; the overlay state is left as it is.
		case R.id.iv_function_kouqiu:
			Intent intent2 = new Intent(this, PostPostActivity.class);
			intent2.putExtra("type", 1);
			startActivity(intent2);
			break;
		case R.id.iv_function_mengxiu:
			Intent intent3 = new Intent(this, PostPostActivity.class);
			intent3.putExtra("type", 2);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// With the overlay open, back hides it at once without animation and keeps the user on
		// this screen; only with it closed does the default back behaviour run.
		if (!function) {
			fl_home_container.setClickable(true);
			show_or_hide.setVisibility(View.GONE);
			iv_home_function.setImageResource(R.drawable.function);
			function = true;
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 每天检测是否需要更新
	 */
	public void backgroundCheckUpgrade() {
		// Today as a yyyyMMdd string; any stored value other than today's string starts a request,
		// so at most one non-forced check happens per day.
		final String currDate = UtilDate.formatDate(Calendar.getInstance(),
				"yyyyMMdd");
		String lastDate = OuerApplication.mPreferences.getCheckUpgradeDay();
		if (!currDate.equals(lastDate)) {
			// Sends the app's version code, the platform string "ANDROID" and the app channel.
			mUpgradeFuture = OuerApplication.mOuerFuture.checkUpgrade(
					OuerApplication.mAppInfo.getVersionCode(), "ANDROID",
					OuerApplication.mAppInfo.getAppChannel(),
					new OuerFutureListener(this) {
						@Override
						public void onNetUnavaiable(AgnettyResult result) {
						}

						@Override
						public void onComplete(AgnettyResult result) {
							super.onComplete(result);
							UpdateInfo info = (UpdateInfo) result.getAttach();
							// The day is stored unless the update is forced, so a forced update is
							// fetched and shown again on every creation that day.
							if (info == null || !info.isForceUpdate()) {
								OuerApplication.mPreferences
										.setCheckUpgradeDay(currDate);
							}
							// Any returned info shows the dialog, whether the update is forced or
							// not.
							if (info != null) {
								AppUpdateDialog dialog = new AppUpdateDialog(
										HomePageActivity.this, info);
								dialog.show();
							}
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels the request started in backgroundCheckUpgrade, if one was started.
		if (mUpgradeFuture != null) {
			mUpgradeFuture.cancel();
		}
	}

}
