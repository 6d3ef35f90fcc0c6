/*
 * A screen with one text box for sending feedback. On open it focuses the box and, after a 500 ms
 * delay run through the app's future helper, shows the soft keyboard. The commit menu item runs
 * feedback(), which rejects blank text and otherwise submits it, showing a waiting dialog until
 * the request ends.
 */
package com.norvino.mengkou.ui.activity;

import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.MenuTxt;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.utils.UtilOuer;

public class FeedbackActivity extends BaseTopActivity {

    @Bind(R.id.setting_feedback_content)
    EditText mEtContent;

    @Override
    protected void initTop() {
        this.setTitle(R.string.feedback_title);
        this.setNavigation(R.drawable.common_ic_left_nav);

        MenuTxt commit = new MenuTxt.MenuTxtBuilder(this)
                .setTitle(R.string.feedback_commit)
                .setListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        feedback();
                        return false;
                    }
                }).build();
        this.addMenu(commit);
    }

    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Both focusable flags are set so that requestFocus can take effect while the device is in
        // touch mode.
        mEtContent.setFocusable(true);
        mEtContent.setFocusableInTouchMode(true);
        mEtContent.requestFocus();

        // Show the soft keyboard after a short delay
        OuerApplication.mOuerFuture.delay(500, new OuerFutureListener(this) {

            @Override
            public void onComplete(AgnettyResult result) {
                super.onComplete(result);
                // Asks the input method to show the keyboard for the text box, which was given
                // focus above; flags 0 requests it with no extra options.
                InputMethodManager inputMethodManager = (InputMethodManager) FeedbackActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEtContent,0);
            }
        });
    }

    /**
     * The text is trimmed, so input of only spaces counts as blank. Blank input shows a message,
     * refocuses the box and sends nothing.
     */
    private void feedback() {
        String content = this.mEtContent.getText().toString().trim();
        if (UtilString.isBlank(content)) {
            UtilOuer.toast(this, R.string.feedback_content_empty);
            this.mEtContent.requestFocus();
            return;
        }

        // Sends the content with null as the second argument; the waiting dialog stays up from
        // onStart until one of the three end callbacks.
        AgnettyFuture future = OuerApplication.mOuerFuture.feedback(content, null, new OuerFutureListener(this) {

            @Override
            public void onStart(AgnettyResult result) {
                FeedbackActivity.this.setWaitingDialog(true);
            }

            @Override
            public void onComplete(AgnettyResult result) {
                // Success closes the dialog, shows the success message and leaves the screen.
                super.onComplete(result);
                FeedbackActivity.this.setWaitingDialog(false);
                UtilOuer.toast(FeedbackActivity.this, R.string.feedback_success);
                FeedbackActivity.this.finish();
            }

            @Override
            public void onNetUnavaiable(AgnettyResult result) {
                // A network failure only closes the dialog, keeping the text so it can be sent
                // again.
                super.onNetUnavaiable(result);
                FeedbackActivity.this.setWaitingDialog(false);
            }

            @Override
            public void onException(AgnettyResult result) {
                // Other failures close the dialog and show the failure message; the text also
                // stays.
                super.onException(result);
                FeedbackActivity.this.setWaitingDialog(false);
                UtilOuer.toast(FeedbackActivity.this, R.string.feedback_failure);
            }
        });

        this.attachDestroyFutures(future);
    }
}
