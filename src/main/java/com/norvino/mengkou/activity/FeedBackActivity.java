/*
 * Feedback screen: tapping send trims the input and passes it to the application-wide future
 * object, whose listener shows a success or failure toast; the back image closes the screen.
 */
package com.norvino.mengkou.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvino.mengkou.R;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.EditTextNoUnderline;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;

/**
 * Feedback screen; sends the text and tells the user the result in a toast.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_feedback_back;
	private EditTextNoUnderline et_feedback_input;
	private TextView tv_feedback_send;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);

		iv_feedback_back = (ImageView) findViewById(R.id.iv_feedback_back);
		iv_feedback_back.setOnClickListener(this);
		tv_feedback_send = (TextView) findViewById(R.id.tv_feedback_send);
		tv_feedback_send.setOnClickListener(this);
		et_feedback_input = (EditTextNoUnderline) findViewById(R.id.et_feedback_input);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.feed_back, menu);
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_feedback_back:
			finish();
			break;

		case R.id.tv_feedback_send:
			// The text is sent even when it is empty after trimming.
			String text = et_feedback_input.getText().toString().trim();
			// Each override calls super first, so the OuerFutureListener base handling runs before
			// the toast is shown.
			OuerApplication.mOuerFuture.feedback(text, null, new OuerFutureListener(this) {
				@Override
				public void onComplete(AgnettyResult result) {
					super.onComplete(result);
					Toast.makeText(FeedBackActivity.this, R.string.feedback_success, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onException(AgnettyResult result) {
					super.onException(result);
					Toast.makeText(FeedBackActivity.this, R.string.feedback_failure, Toast.LENGTH_SHORT).show();
				}
			});
			break;

		default:
			break;
		}
	}

}
