/*
 * Receives JPush events and, when the user opens a notification, routes to a screen picked by the
 * type in its extras. onNotifyMessageOpened parses notificationExtras into
 * JPushReceiveDataResponse. It then uses type to choose the activity and content as that
 * activity's id or url. Custom messages go to processCustomMessage, which does nothing, and the
 * other callbacks, including notification button clicks, only log.
 */
package com.melvavo.wwesports.modules.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.melvavo.wwesports.modules.activity.ArticleDetailsActivity;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.activity.RechargeActivity;
import com.melvavo.wwesports.modules.activity.ResidueGoldActivity;
import com.melvavo.wwesports.modules.activity.WoWebViewActivity;
import com.melvavo.wwesports.modules.bean.response.JPushReceiveDataResponse;
import com.melvavo.wwesports.util.CJSONUtils;

public class PushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";

    /**
     * Custom (non-notification) messages are logged and then passed on to processCustomMessage.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage]" + customMessage);
        processCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened]" + message);

        // notificationExtras is the extras JSON sent with the push. type selects the target and
        // content carries its argument; for example, type "2" with content "15" opens
        // ArticleDetailsActivity with article_id "15".
        JPushReceiveDataResponse pushData = CJSONUtils.getInstance()
                .parseJSONObject(message.notificationExtras, JPushReceiveDataResponse.class);

        String type = pushData.getType();
        String content = pushData.getContent();
        // Without a type there is no target, so opening the notification just returns.
        if (type == null || TextUtils.isEmpty(type)) {
            return;
        }
        // Types are matched as exact strings, and anything other than "1" to "5" falls through so
        // that nothing opens.
        if (type.equals("1")) {

            // 1：跳转到H5

            try {
                // Any Throwable from building or starting the intent is caught and ignored, so a
                // failed launch does not crash the receiver.
                Intent intent = new Intent(context, WoWebViewActivity.class);
                // For type 1, content is used as the page url passed to the web view.
                intent.putExtra("url", content);
                Bundle bundle = new Bundle();
                // The notification's title and body are copied into the extras under JPush's key
                // names, so the target activity can read them.
                bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
                bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                intent.putExtras(bundle);
                // NEW_TASK is required to start an activity from a receiver context, which is not
                // an activity. CLEAR_TOP closes any activities above an existing instance of the
                // target in its task, so that instance comes to the front.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Throwable e) {

            }

        } else if (type.equals("2")) {
            // 2：跳转到文章页 传入文章id
            try {
                Intent intent = new Intent(context, ArticleDetailsActivity.class);
                // Type 2 passes content as article_id; type 3 below passes it as author_id.
                intent.putExtra("article_id", content);
                Bundle bundle = new Bundle();
                bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
                bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Throwable e) {

            }
        } else if (type.equals("3")) {
            // 3：跳转到用户页 传入用户id
            try {
                Intent intent = new Intent(context, AuthorDetailsActivity.class);
                intent.putExtra("author_id", content);
                Bundle bundle = new Bundle();
                bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
                bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Throwable e) {

            }
        } else if (type.equals("4")) {
            // 4: 跳转充值页
            try {
                // Types 4 and 5 open fixed screens and ignore content.
                Intent intent = new Intent(context, RechargeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
                bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Throwable e) {

            }
        } else if (type.equals("5")) {
            // 5：跳转到金币提现
            try {
                Intent intent = new Intent(context, ResidueGoldActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
                bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Throwable e) {

            }
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The action extra identifies which notification button was pressed.
        String actionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (actionExtra == null) {
            // With no extra there is no button to match, so the click is only logged.
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION actionExtra is null");
            return;
        }
        // Each known extra is only logged, and no button starts any screen.
        if (actionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (actionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (actionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // registrationId is only logged here and is not stored.
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // The superclass call runs first, then the notification-enabled state and its source value
        // are logged.
        super.onNotificationSettingsCheck(context, isOn, source);

        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    // 自定义推送消息
    private void processCustomMessage(Context context, CustomMessage customMessage) {

    }
}
