package com.norvino.mengkou.ui.dialog;

import android.content.Context;
import android.view.View;

import com.norvino.mengkou.R;

/**
 * Share targets; the listener gets the share_id_* button of the chosen platform.
 */
public class ShareDialog extends BasePopupDialog {

    public ShareDialog(Context context, View.OnClickListener listener) {
        super(context, listener);
        // Rows appear top to bottom in this order. The cancel row closes without reaching the
        // listener.
        addOption(R.id.share_id_wechat, "微信好友");
        addOption(R.id.share_id_circle, "微信朋友圈");
        addOption(R.id.share_id_qq, "QQ好友");
        addOption(R.id.share_id_qzone, "QQ空间");
        addOption(R.id.share_id_sina, "新浪微博");
        addCancel();
    }
}
