/*
 * Shows a capsule machine for one Niudan passed in the arguments, animates the screen in and out,
 * and runs a draw. init reads the item and a scaled price. initViews sizes the machine parts from
 * the screen width, then slides the curtain and play area in. When that slide ends, niudanCheck
 * asks the server whether play is allowed and stores the answer in mNiudanState. A play tap is
 * gated by that state and by mIsPlaying: it spins the button, then starts the draw and loops the
 * machine animation until the reply arrives, which shows a result dialog or a toast. The other
 * taps slide the panels out and pop this fragment off the back stack.
 */
package com.norvino.mengkou.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilDevice;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Niudan;
import com.norvino.mengkou.data.bean.base.NiudanSKU;
import com.norvino.mengkou.future.base.OuerException;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.base.BaseNiudanFragment;
import com.norvino.mengkou.ui.dialog.PlayResultDialog;
import com.norvino.mengkou.utils.UtilOuer;

import java.math.BigDecimal;

public class NDPlayFragment extends BaseNiudanFragment {
    /**
     * No answer yet, either before niudanCheck replies or after it found no network; a play tap in
     * this state runs the check again.
     */
    private static final int NIUDAN_STATE_UNKNOWN = 0;

    /**
     * The check returned true, so play taps start the draw.
     */
    private static final int NIUDAN_STATE_ENABLE = 1;

    /**
     * The check returned false or failed; play taps only show a toast.
     */
    private static final int NIUDAN_STATE_DISABLE = 2;

    /**
     * The bound views are filled by ButterKnife.bind in initViews and cleared by the binder's
     * unbind, so they are null before initViews runs.
     */
    @Bind(R.id.play_id_score)
    TextView mTvScore;

    @Bind(R.id.play_id_button)
    ImageView mIvPlay;

    @Bind(R.id.play_id_border)
    ImageView mIvBorder;

    @Bind(R.id.play_id_machine_root)
    LinearLayout mLlMachineRoot;

    @Bind(R.id.play_id_niudan_image)
    SimpleDraweeView mSdvNiuduanImage;

    @Bind(R.id.play_id_curtain)
    RelativeLayout mRlCurtain;

    @Bind(R.id.play_id_play_root)
    RelativeLayout mRlPlayRoot;

    /**
     * The item comes from the "niudan" argument; when it or the bundle is missing, mId and mImgUrl
     * stay null and mPrice stays 0.
     */
    private Niudan mNiudan;

    /**
     * Written only by the niudanCheck callbacks and read by moekouPlay to choose between checking
     * again, playing and refusing.
     */
    private int mNiudanState = NIUDAN_STATE_UNKNOWN;

    private String mId;

    private String mImgUrl;

    /**
     * The price times 100, rounded half up to a whole number.
     */
    private int mPrice;

    /**
     * True from the first machine animation step until stopAnim; moekouPlay ignores play taps
     * while it is set, and each loop step checks it before chaining the next.
     */
    private boolean mIsPlaying;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle) {
            mNiudan = (Niudan) bundle.getSerializable("niudan");

            if (null != mNiudan) {
                mId = mNiudan.getId();
                mImgUrl = mNiudan.getImage().getUrl();
                // BigDecimal.valueOf keeps the decimal form of the price, so 1.255 becomes 125.500
                // and rounds half up to 126; plain double multiplication could land just under the
                // half.
                mPrice = BigDecimal.valueOf(mNiudan.getPrice())
                        .multiply(BigDecimal.valueOf(100)).setScale(0, BigDecimal.ROUND_HALF_UP)
                        .intValue();
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_play);
    }

    @Override
    protected void initViews() {
        // Must come first; every line below reads view fields that are null until this bind.
        ButterKnife.bind(this, getView());

        // Hides the door while this screen is up; onBackPressed and presetCenterActivity show it
        // again on their way out.
        setDoorVisible(false);
        mTvScore.setText(getString(R.string.play_score, mPrice));

        UtilDevice.Device device = UtilDevice.getDevice(mActivity);

        /** 机器布局**/
        float machineWidth = device.getWidth() - 80 * device.getDensity();
        // The machine is the screen width less 80dp, with height taken from a width-to-height
        // ratio of 0.783. For example, a 720px screen at density 2 gives 720 - 160 = 560px wide
        // and about 715.2px tall.
        float machineHeight = machineWidth / 0.783f;
        /** 扭蛋图片**/
        RelativeLayout.LayoutParams niParam = (RelativeLayout.LayoutParams) mSdvNiuduanImage
                .getLayoutParams();
        // The image takes 62% of the width with 19% on each side, and 42% of the height starting
        // 7.24% down. At 560 x 715.2 that gives 347 x 300 at left 106 and top 51.
        niParam.width = (int) (machineWidth * (0.62));
        niParam.height = (int) (machineHeight * (0.42));
        niParam.leftMargin = (int) (machineWidth * (0.19));
        niParam.topMargin = (int) (machineHeight * (0.0724));
        // Loads the image from the item's URL.
        OuerApplication.mImageLoader.loadImage(mSdvNiuduanImage, mImgUrl);

        /** 起源按钮**/
        RelativeLayout.LayoutParams btnParam = (RelativeLayout.LayoutParams) mIvPlay
                .getLayoutParams();
        // A square button 36.6% of the machine width less 20dp, set 10dp below the 56.9% height
        // mark. At 560 x 715.2 and density 2 that gives 164px wide with its top at 426px.
        btnParam.width = (int) (machineWidth * (0.366) - 20 * device.getDensity());
        btnParam.height = btnParam.width;
        btnParam.topMargin = (int) (machineHeight * (0.569) + 10 * device.getDensity());

        /** 起源按钮边框**/
        RelativeLayout.LayoutParams borderParam = (RelativeLayout.LayoutParams) mIvBorder
                .getLayoutParams();
        // The border is 66dp larger than the button (46 + 20) and starts 33dp higher (23 + 10). At
        // the same sizes it is 296px wide with its top at 360px.
        borderParam.width = (int) (machineWidth * (0.366) + 46 * device.getDensity());
        borderParam.height = borderParam.width;
        borderParam.topMargin = (int) (machineHeight * (0.569) - 23 * device.getDensity());

        // The server check waits until the fly-in ends, so the border's rotation starts on a panel
        // that has finished moving in.
        flyIn(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                niudanCheck();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Asks the server whether this item can be played and records the answer in mNiudanState; only
     * an enabled answer spins the border, chaining rotate01 and then rotate02.
     */
    private void niudanCheck() {
        AgnettyFuture future = OuerApplication.mOuerFuture.niudanCheck(mId,
                new OuerFutureListener(mActivity) {

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);

                        // The attach is unboxed here, so a reply with a null attach would not
                        // reach the state assignment.
                        Boolean flag = (Boolean) result.getAttach();
                        mNiudanState = flag ? NIUDAN_STATE_ENABLE : NIUDAN_STATE_DISABLE;

                        if (mNiudanState == NIUDAN_STATE_ENABLE) {
                            Animation anim01 = AnimationUtils.loadAnimation(mActivity,
                                    R.anim.moekou_play_rotate01);
                            anim01.setAnimationListener(new AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Animation anim02 = AnimationUtils.loadAnimation(mActivity,
                                            R.anim.moekou_play_rotate02);
                                    mIvBorder.startAnimation(anim02);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            mIvBorder.startAnimation(anim01);
                        }
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        // A failed check counts as disabled, so later play taps only show the
                        // refusal toast instead of checking again.
                        mNiudanState = NIUDAN_STATE_DISABLE;
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);
                        // With no network the state returns to unknown, so the next play tap
                        // repeats the check.
                        mNiudanState = NIUDAN_STATE_UNKNOWN;
                    }
                }

                );
        // The request is handed to attachDestroyFutures, the same way as in niudanStart.
        attachDestroyFutures(future);
    }

    /**
     * Sends the draw request while the machine animation loops, and holds any result until at
     * least 1500ms after the request began.
     */
    private void niudanStart() {
        // Taken before the request is sent, so the measured time covers the whole round trip.
        final long start = System.currentTimeMillis();

        AgnettyFuture future = OuerApplication.mOuerFuture.niudanStart(mId,
                new OuerFutureListener(mActivity) {

                    @Override
                    public void onComplete(AgnettyResult result) {
                        super.onComplete(result);

                        final NiudanSKU sku = (NiudanSKU) result.getAttach();
                        final long time = System.currentTimeMillis() - start;

                        // keep the machine animation running for at least 1.5s
                        if (time < 1500) {
                            // A reply after 400ms, for example, is held for another 1100ms.
                            // stopAnim runs at that point too, so the loop keeps going until the
                            // dialog appears.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    stopAnim();
                                    PlayResultDialog dialog = new PlayResultDialog(mActivity,
                                            NDPlayFragment.this, sku);
                                    dialog.show();
                                }
                            }, (1500 - time));
                        } else {
                            stopAnim();
                            PlayResultDialog dialog = new PlayResultDialog(mActivity,
                                    NDPlayFragment.this, sku);
                            dialog.show();
                        }

                        // The broadcast goes out as soon as the reply arrives, not after the hold.
                        OuerDispatcher.sendNiudanPlayBroadcast(mActivity);
                    }

                    @Override
                    public void onException(AgnettyResult result) {
                        super.onException(result);
                        long time = System.currentTimeMillis() - start;

                        // Failures follow the same 1500ms minimum before the loop stops and the
                        // toast appears.
                        if (time < 1500) {
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    stopAnim();
                                    Exception ex = result.getException();
                                    // An OuerException shows its own message; any other exception
                                    // shows the generic failure string.
                                    if (ex instanceof OuerException) {
                                        UtilOuer.toast(mActivity, ex.getMessage());
                                    } else {
                                        UtilOuer.toast(mActivity,
                                                R.string.play_start_niudan_failure);
                                    }
                                }
                            }, (1500 - time));
                        } else {
                            stopAnim();
                            Exception ex = result.getException();
                            if (ex instanceof OuerException) {
                                UtilOuer.toast(mActivity, ex.getMessage());
                            } else {
                                UtilOuer.toast(mActivity, R.string.play_start_niudan_failure);
                            }
                        }

                        // The broadcast is sent after a failed draw as well as after a successful
                        // one.
                        OuerDispatcher.sendNiudanPlayBroadcast(mActivity);
                    }

                    @Override
                    public void onNetUnavaiable(AgnettyResult result) {
                        super.onNetUnavaiable(result);

                        // With no network the loop is told to stop at once, with no minimum, no
                        // toast and no broadcast in this method.
                        stopAnim();
                    }
                }

                );
        attachDestroyFutures(future);
    }

    /**
     * Slides the curtain up and the play area down. When the play area's slide ends, it pops this
     * fragment, shows the door and presents the center fragment.
     */
    @OnClick(R.id.play_id_center)
    public void presetCenterActivity() {
        Animation curtainAnim = AnimationUtils.loadAnimation(mActivity,
                R.anim.res_translate_up_out);
        Animation playAnim = AnimationUtils.loadAnimation(mActivity, R.anim.res_translate_down_out);
        mRlCurtain.startAnimation(curtainAnim);
        mRlPlayRoot.startAnimation(playAnim);
        playAnim.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mActivity.getSupportFragmentManager().popBackStack();
                setDoorVisible(true);
                OuerDispatcher.presentCenterFragment(mActivity);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @OnClick(R.id.play_id_button)
    public void moekouPlay() {
        // The state comes from the last niudanCheck reply, or stays unknown when none has arrived.
        switch (mNiudanState) {
            case NIUDAN_STATE_UNKNOWN:
                niudanCheck();
                break;
            case NIUDAN_STATE_ENABLE:
                // While the machine loop runs a tap is ignored, so a second draw cannot start on
                // top of the first.
                if (!mIsPlaying) {
                    playAnim01();
                }
                break;
            case NIUDAN_STATE_DISABLE:
                UtilOuer.toast(mActivity, R.string.play_disable);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.play_id_opts)
    public void moekouOpts() {
        // Leaves the same way as the back key.
        onBackPressed();
    }

    @OnClick(R.id.play_id_image)
    public void moekouMy() {
        // Slides out, then pops this fragment and presents the image fragment. Unlike the other
        // two ways out, it does not show the door again.
        flyOut(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mActivity.getSupportFragmentManager().popBackStack();
                OuerDispatcher.presentImageFragment(mActivity);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * First half of the play button spin; when it ends, playAnim02 runs the second half.
     */
    private void playAnim01() {
        Animation anim01 = AnimationUtils.loadAnimation(mActivity, R.anim.moekou_play_rotate01);
        anim01.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playAnim02();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mIvPlay.startAnimation(anim01);
    }

    private void playAnim02() {
        Animation anim02 = AnimationUtils.loadAnimation(mActivity, R.anim.moekou_play_rotate02);
        anim02.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The draw request goes out before the machine loop starts, so niudanStart's start
                // time is taken before mIsPlaying is set.
                niudanStart();
                startAnim01();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mIvPlay.startAnimation(anim02);
    }

    private void startAnim01() {
        // Set when the loop begins; each step checks it when it ends, so clearing it lets the
        // current step finish and stops the chain there.
        mIsPlaying = true;

        Animation anim01 = AnimationUtils.loadAnimation(mActivity, R.anim.play_machine_anim_01);
        // The loop runs anim_01, anim_02, anim_03 and back to anim_01 for as long as mIsPlaying
        // stays true.
        anim01.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mIsPlaying)
                    startAnim02();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLlMachineRoot.startAnimation(anim01);
    }

    private void startAnim02() {
        Animation anim02 = AnimationUtils.loadAnimation(mActivity, R.anim.play_machine_anim_02);
        anim02.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mIsPlaying)
                    startAnim03();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLlMachineRoot.startAnimation(anim02);
    }

    private void startAnim03() {
        Animation anim03 = AnimationUtils.loadAnimation(mActivity, R.anim.play_machine_anim_03);
        anim03.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mIsPlaying)
                    startAnim01();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLlMachineRoot.startAnimation(anim03);
    }

    /**
     * Only clears the flag; the step already running is not cancelled and finishes on screen.
     */
    private void stopAnim() {
        mIsPlaying = false;
    }

    @Override
    public void onBackPressed() {
        // Slides out, pops this fragment, shows the door and calls openDoor with no listener.
        flyOut(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mActivity.getSupportFragmentManager().popBackStack();
                setDoorVisible(true);
                openDoor(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Slides the curtain down and the play area up into view. Only the play area's animation gets
     * the listener; the curtain's runs alongside with nothing watching its end.
     */
    private void flyIn(AnimationListener listener) {
        Animation curtainAnim = AnimationUtils.loadAnimation(mActivity, R.anim.res_translate_down_in);
        Animation playAnim = AnimationUtils.loadAnimation(mActivity, R.anim.res_translate_up_in);
        mRlCurtain.startAnimation(curtainAnim);
        mRlPlayRoot.startAnimation(playAnim);

        if (null != listener) {
            playAnim.setAnimationListener(listener);
        }
    }

    /**
     * The reverse of flyIn: the curtain leaves upward and the play area downward, and again only
     * the play area's end is reported.
     */
    private void flyOut(AnimationListener listener) {
        Animation curtainAnim = AnimationUtils.loadAnimation(mActivity,
                R.anim.res_translate_up_out);
        Animation playAnim = AnimationUtils.loadAnimation(mActivity, R.anim.res_translate_down_out);
        mRlCurtain.startAnimation(curtainAnim);
        mRlPlayRoot.startAnimation(playAnim);

        if (null != listener) {
            playAnim.setAnimationListener(listener);
        }
    }
}
