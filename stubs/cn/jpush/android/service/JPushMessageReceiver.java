// Stand-in for the JPush SDK's JPushMessageReceiver: the base of the app's push receiver.
// The push service (or a test) drives it with one broadcast action, ACTION_RECEIVE, whose
// EXTRA_EVENT names the callback and whose other extras carry the message; a test may also call
// onReceive directly. The callbacks do nothing here; the app overrides the ones it needs.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Only the callbacks listed here exist; the real SDK's receiver also has result callbacks for tag,
 * alias and mobile-number operations, which a subclass cannot override against this stub.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_EVENT = "cn.jpush.android.EVENT";

    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_CONNECTED = "connected";
    public static final String EVENT_MESSAGE = "message";
    public static final String EVENT_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String EVENT_NOTIFICATION_OPENED = "notification_opened";
    public static final String EVENT_NOTIFICATION_DISMISS = "notification_dismiss";
    // 通知栏按钮：整个 Intent 交给 onMultiActionClicked，按钮的 extra 在 "cn.jpush.android.NOTIFIACATION_ACTION_EXTRA"
    public static final String EVENT_NOTIFICATION_ACTION = "notification_action";
    public static final String EVENT_COMMAND = "command";
    public static final String EVENT_SETTINGS_CHECK = "settings_check";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTED = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CMD = "cn.jpush.android.CMD";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_IS_ON = "cn.jpush.android.IS_ON";
    public static final String EXTRA_SOURCE = "cn.jpush.android.SOURCE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (event == null) {
            return;
        }
        switch (event) {
            case EVENT_REGISTER:
                onRegister(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
                break;
            case EVENT_CONNECTED:
                onConnected(context, intent.getBooleanExtra(EXTRA_CONNECTED, false));
                break;
            case EVENT_MESSAGE:
                CustomMessage customMessage = new CustomMessage();
                customMessage.message = intent.getStringExtra(EXTRA_MESSAGE);
                customMessage.extra = intent.getStringExtra(EXTRA_EXTRA);
                onMessage(context, customMessage);
                break;
            case EVENT_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, notification(intent));
                break;
            case EVENT_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notification(intent));
                break;
            case EVENT_NOTIFICATION_DISMISS:
                onNotifyMessageDismiss(context, notification(intent));
                break;
            case EVENT_NOTIFICATION_ACTION:
                onMultiActionClicked(context, intent);
                break;
            case EVENT_COMMAND:
                CmdMessage cmdMessage = new CmdMessage();
                cmdMessage.cmd = intent.getIntExtra(EXTRA_CMD, 0);
                cmdMessage.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
                cmdMessage.msg = intent.getStringExtra(EXTRA_MESSAGE);
                onCommandResult(context, cmdMessage);
                break;
            case EVENT_SETTINGS_CHECK:
                onNotificationSettingsCheck(context, intent.getBooleanExtra(EXTRA_IS_ON, false),
                        intent.getIntExtra(EXTRA_SOURCE, 0));
                break;
        }
    }

    /**
     * Fills only title, text and extras; the real SDK's NotificationMessage also carries ids such
     * as msgId and notificationId, which this stub's class lacks.
     */
    private static NotificationMessage notification(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = intent.getStringExtra(EXTRA_TITLE);
        message.notificationContent = intent.getStringExtra(EXTRA_ALERT);
        message.notificationExtras = intent.getStringExtra(EXTRA_EXTRA);
        return message;
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
