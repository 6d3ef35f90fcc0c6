package com.norvino.mengkou.ui.dialog;

import android.content.Context;
import android.view.View;

import com.norvino.mengkou.R;

/**
 * Asks how to pay; the listener gets the pay_id_alipay or pay_id_wxpay button.
 */
public class PayDialog extends BasePopupDialog {

    public PayDialog(Context context, View.OnClickListener listener) {
        super(context, listener);
        // The listener gets one of these two ids. Cancel closes without calling it.
        addOption(R.id.pay_id_alipay, "支付宝支付");
        addOption(R.id.pay_id_wxpay, "微信支付");
        addCancel();
    }
}
