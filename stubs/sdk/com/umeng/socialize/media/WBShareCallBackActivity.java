package com.umeng.socialize.media;

import android.app.Activity;

// Stand-in for the social service's weibo share return screen; the stand-in never opens it.
public class WBShareCallBackActivity extends Activity {
}
