/*
 * Receives Xiaomi push callbacks and logs every one of them. Only onReceiveMessage does more: it
 * hands the message to OuerDispatcher.notifyMessage, and only when the content is non-blank and a
 * user is signed in. Command results, pass-through messages and notification arrivals or clicks
 * are logged and go no further.
 */
package com.norvino.mengkou.system.receiver;

import android.content.Context;

import com.torbeno.android.agm.lib.base.utils.UtilLog;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiPushMessageReceiver extends PushMessageReceiver {

    // 请求的结果
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // Results of push commands are logged only, so nothing in the app reacts to their success
        // or failure here.
        UtilLog.d("onCommandResult is called. " + message.toString());
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        UtilLog.d("onReceiveMessage is called. " + message.toString());
        UtilLog.d("=========content: " + message.getContent());
        String content = message.getContent();
        // A message is dropped after logging when its content is blank or OuerApplication.mUser is
        // null, meaning no one is signed in.
        if (UtilString.isNotBlank(content) && OuerApplication.mUser != null) {
            OuerDispatcher.notifyMessage(context, message);
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Pass-through messages are only logged; unlike onReceiveMessage, they never reach
        // OuerDispatcher.
        UtilLog.d("onReceivePassThroughMessage is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        UtilLog.d("onNotificationMessageArrived is called." + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        UtilLog.d("onNotificationMessageClicked is called." + message.toString());
    }

}
