/*
 * Screen with a single behaviour: tapping the back image closes it.
 */
package com.norvino.mengkou.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.norvino.mengkou.R;

public class FindFriendActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_find_friend_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_friend);
		iv_find_friend_back = (ImageView) findViewById(R.id.iv_find_friend_back);
		iv_find_friend_back.setOnClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.find_friend, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back image is the only view with a listener, so every other id falls through to
		// default.
		case R.id.iv_find_friend_back:
			finish();
			break;

		default:
			break;
		}
	}
}
