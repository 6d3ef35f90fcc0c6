/*
 * Screen that shows the rules, a fixed code, and buttons that open the center or play screens or
 * share through three channels. Clicks arrive through the annotated methods, which hand navigation
 * to OuerDispatcher and sharing to the inherited share call.
 */
package com.norvino.mengkou.app.ui.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.mengkou.R;
import com.norvino.mengkou.app.system.global.OuerDispatcher;
import com.norvino.mengkou.app.ui.view.StrokeTextView;

public class RulesActivity extends BaseMoekouActivity {

	private String mShareContent;

	@Bind(R.id.rules_id_code)
	protected StrokeTextView mStvCode;

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		enableContentScroll(true);
		enableShare(true);
		mShareContent = "";
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.asura_activity_rules);
	}

	@Override
	protected void initViews() {
		// Binding must run before mStvCode is touched, because the annotated field stays null
		// until then; by initViews the layout has already been set.
		ButterKnife.bind(this);
		mStvCode.setText("HX45HY");
	}
	
	@OnClick({R.id.rules_id_center})
	public void presetCenterActivity(){
		OuerDispatcher.presentCenterActivity(this);
	}
	
	@OnClick({R.id.rules_id_sina})
	public void shareSina(){
		// The three share methods pass identical arguments except the last integer, which is 1
		// here, 3 for the second button and 2 for the third.
		share("http://www.share-landing.example", getString(R.string.app_name), mShareContent, true, 1);
	}

	@OnClick({R.id.rules_id_wechat})
	public void shareWechat(){
		share("http://www.share-landing.example", getString(R.string.app_name), mShareContent, true, 3);
	}

	@OnClick({R.id.rules_id_qq})
	public void shareQQ(){
		share("http://www.share-landing.example", getString(R.string.app_name), mShareContent, true, 2);
	}

	@OnClick({R.id.rules_id_start})
	public void startPlay(){
		OuerDispatcher.presentPlayActivity(this);
	}
}
