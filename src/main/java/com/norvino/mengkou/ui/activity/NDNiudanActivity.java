/*
 * Runs a screen whose fragments swap inside one container behind a two-part door that slides open
 * and shut. The fragment extra chooses whether the center or options fragment is shown first.
 * addFragment replaces the container's fragment and may push it on the back stack; finish pops
 * that stack before really closing. Back presses and the navigation control both go to the
 * fragment last registered with setStackTopFragment. openDoor and closeDoor act only from the
 * matching closed or open state, which mDoorClose tracks.
 */
package com.norvino.mengkou.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeno.android.agm.lib.base.utils.UtilDevice;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseSystemActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.base.BaseNiudanFragment;

public class NDNiudanActivity extends BaseSystemActivity {

	public static final int FRAGMENT_CENTER  = 0;
	public static final int FRAGMENT_OPTIONS = 1;
	private int mFragment;
	
	@Bind(R.id.niudan_id_door)  View mViewDoor;
	@Bind(R.id.niudan_id_left)	View mViewLeft;
	@Bind(R.id.niudan_id_right) View mViewRight;
	
	private boolean 		 mDoorClose;
	private float    		 mDistance;
	private BaseNiudanFragment mStackTopFragment;
	
	@Override
	protected void init(Bundle savedInstanceState) {
		
		super.init(savedInstanceState);
		
		/*
		 * center or options
		 */
		mFragment = getIntent().getIntExtra("fragment", 0);
		
		/*
		 * default door close
		 */
		mDoorClose = true;
		
		/*
		 * move distance
		 * (screen_width - margin * 2)/2
		 */
		UtilDevice.Device device = UtilDevice.getDevice(this);
		// Each half slides half the screen width less 40 density pixels. For example, width 1080
		// px at density 3 gives 540 - 120 = 420 px.
		mDistance = device.getWidth()/2.0F - 40 * device.getDensity();
	}

	@Override
	protected void initSystem() {
		
		this.setSystemBarEnabled(false);
	}

	@Override
	protected void initLayout() {
		
		setContentView(R.layout.activity_base_niudan);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
		/*
		 * load fragment
		 */
		if(mFragment == FRAGMENT_CENTER) {
			OuerDispatcher.presentCenterFragment(this);
		} else if(mFragment == FRAGMENT_OPTIONS) {
			OuerDispatcher.presentOptionsFragment(this);
		}
	}

	public void setStackTopFragment(BaseNiudanFragment fragment) {
		
		mStackTopFragment = fragment;
	}
	
	@Override
	public void onBackPressed() {
		
		// With no top fragment registered, a back press does nothing.
		if(mStackTopFragment != null) {
			mStackTopFragment.onBackPressed();
		}
	}
	
	@OnClick(R.id.niudan_id_navigation)
	public void onNavigation() {
		
		onBackPressed();
	}
	
	public void setDoorVisible(boolean isVisible) {
		
		if(isVisible) {
			mViewDoor.setVisibility(View.VISIBLE);
		} else {
			mViewDoor.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void finish() {
		
		// While back stack entries remain, finish pops one instead of closing, so fragments unwind
		// before the activity ends.
		if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
			super.finish();
		} else {
			getSupportFragmentManager().popBackStack();
		}
	}
	
	public interface OnDoorOpenListener {
		
		void onOpen();
	}
	
	public interface OnDoorCloseListener {
		
		void onClose();
	}
	
	public void openDoor(final OnDoorOpenListener listener,long delay) {
		
		// Ignored unless the door is closed. The animation starts after delay milliseconds on a
		// Handler bound to the calling thread's Looper.
		if(mDoorClose) {
			final Handler handler = new Handler();
			Runnable openRunnable = new Runnable() {
				
				@Override
				public void run() {
					AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
					// The left half moves left and the right half moves right by mDistance over
					// 700 ms. Fill-after holds each half at its end position.
					TranslateAnimation animation = new TranslateAnimation(0,   -mDistance,  0,
							0);
					animation.setFillAfter(true);
					animation.setDuration(700);
					animation.setInterpolator(interpolator);
					animation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
							
							// State and callback follow the left half only. Both halves share the
							// same duration and interpolator, so they finish together.
							mDoorClose = false;
							if(listener != null) {
								listener.onOpen();
							}
						}
					});
					mViewLeft.startAnimation(animation);
					
					animation = new TranslateAnimation(0,  mDistance, 0,
							0);
					animation.setFillAfter(true);
					animation.setDuration(700);
					animation.setInterpolator(interpolator);
					mViewRight.startAnimation(animation);
				}
			};
			handler.postDelayed(openRunnable, delay);
		}
	}
	
	public void closeDoor(final OnDoorCloseListener listener,long delay) {
		
		if(!mDoorClose) {
			final Handler handler = new Handler();
			Runnable closeRunnable = new Runnable() {
				
				@Override
				public void run() {
					AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
					// Closing reverses the opening: each half starts at its opened offset and
					// returns to 0.
					TranslateAnimation animation = new TranslateAnimation(-mDistance,   0,   0,
							0);
					animation.setFillAfter(true);
					animation.setDuration(700);
					animation.setInterpolator(interpolator);
					animation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
							
							mDoorClose = true;
							if(listener != null) {
								listener.onClose();
							}
						}
					});
					mViewLeft.startAnimation(animation);
					
					animation = new TranslateAnimation(mDistance, 0,   0,
							0);
					animation.setFillAfter(true);
					animation.setDuration(700);
					animation.setInterpolator(interpolator);
					mViewRight.startAnimation(animation);
				}
			};
			handler.postDelayed(closeRunnable, delay);
		}
	}
	
	@Override
	public void addFragment(Class<? extends BaseUIFragment> fragmentClzz) {
		addFragment(fragmentClzz, null);
	}
	
	@Override
	public void addFragment(Class<? extends BaseUIFragment> fragmentClzz, Bundle args) {
		
		
		FragmentManager mFragmentManager = this.getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
		
		// The transaction goes on the back stack only when the manager reports a fragment list, so
		// finish can pop back to the fragment shown before.
		if(mFragmentManager.getFragments() != null) {
			mFragmentTransaction.addToBackStack(null);
		}
		
		try {
			// newInstance needs a public no-argument constructor. If it fails, the stack trace is
			// printed and no fragment is shown.
			BaseUIFragment fragment = fragmentClzz.newInstance();
			if(args != null) {
				fragment.setArguments(args);
			}
			// replace removes whatever fragment is in the container before adding the new one.
			mFragmentTransaction.replace(R.id.niudan_id_back, fragment).commit();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
