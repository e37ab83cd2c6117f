// Stand-in for the JPush SDK's JPushInterface: the push service start and the device's registration id.
// The id is made once per install and kept in the app's own preferences; init announces it to the
// app's push receiver by the same broadcast the receiver takes for every push event
// (see JPushMessageReceiver for the action and extras).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * 启动推送：首次生成注册ID，再通知应用的推送接收器已注册、已连接
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String registrationId = getRegistrationID(app);
        if (debugMode) {
            Log.d("JPushInterface", "init, registration id " + registrationId);
        }
        Intent register = new Intent(JPushMessageReceiver.ACTION_RECEIVE);
        register.setPackage(app.getPackageName());
        register.putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushMessageReceiver.EVENT_REGISTER);
        register.putExtra(JPushMessageReceiver.EXTRA_REGISTRATION_ID, registrationId);
        app.sendBroadcast(register);

        Intent connected = new Intent(JPushMessageReceiver.ACTION_RECEIVE);
        connected.setPackage(app.getPackageName());
        connected.putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushMessageReceiver.EVENT_CONNECTED);
        connected.putExtra(JPushMessageReceiver.EXTRA_CONNECTED, true);
        app.sendBroadcast(connected);
    }

    /**
     * 本机注册ID，没有时生成并保存
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        return registrationId;
    }
}
