package com.norvino.mengkou;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * @Description: 微博分享回调
 * 
 */
public class WBShareActivity extends WBShareCallBackActivity {

}
