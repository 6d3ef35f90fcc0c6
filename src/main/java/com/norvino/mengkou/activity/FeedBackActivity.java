package com.norvino.mengkou.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvino.mengkou.R;
import com.norvino.mengkou.ui.EditTextNoUnderline;

/**
 * Feedback screen; sending is not wired to any endpoint and only shows a toast.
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
			// The trimmed input is read but not sent anywhere.
			String text = et_feedback_input.getText().toString().trim();
			Toast.makeText(this.getApplicationContext(), "no url", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

}
