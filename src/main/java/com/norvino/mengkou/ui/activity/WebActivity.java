/*
 * Activity that shows one web page in a WebView created in code and added to the base activity's
 * content container. The url and title extras are read in init and used later by initTop and
 * initViews, so init must run first. A blank title extra lets the page's own title fill the bar
 * once the page loads.
 */
package com.norvino.mengkou.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;
import com.norvino.mengkou.R;

/**
 * Shows the web page of the "url" extra under the "title" extra, or under the page's own title.
 */
public class WebActivity extends BaseTopActivity {

    private String mUrl;
    private String mTitle;
    private WebView mWebView;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
    }

    @Override
    protected void initTop() {
        if (UtilString.isNotBlank(mTitle)) {
            setTitle(mTitle);
        }
        setNavigation(R.drawable.common_ic_left_nav);
    }

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initViews() {
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (UtilString.isBlank(mTitle)) {
                    setTitle(title);
                }
            }
        });
        ((ViewGroup) findViewById(getContentId())).addView(mWebView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when no history
        // remains.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity that is destroyed before initViews has created the
        // view.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
