/*
 * Shows a splash screen and decides whether the user must first accept the privacy policy and user
 * agreement. The saved MMKV flag "isAgreeAgreementPrivacy" picks the path. When it is set,
 * startHome waits three seconds and opens the next screen. When it is not set, the activity
 * requests the agreement links, and the response travels over the default EventBus to
 * onResponseSuccess, which shows the consent dialog. Agreeing saves the flag and starts the same
 * timer. On API 29 and above, onResume also applies the night mode chosen from BaseParams.
 */
package com.melvavo.wwesports.modules.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.request.PrivacyAgreementRequest;
import com.melvavo.wwesports.modules.bean.response.PrivacyAgreementResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.view.PrivacyAndAgreementDialog;
import com.tencent.mmkv.MMKV;

import es.dmoral.toasty.Toasty;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity {

    /**
     * Default MMKV store, assigned in initView. initData reads it straight away, so initView has
     * to run before initData. It holds the consent flag and the "isGuidePageEnter" flag that
     * startHome reads.
     */
    private MMKV kv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        setShowStatusBar(true, true);
        super.onCreate(savedInstanceState);
        // Registration lets onResponseSuccess receive the PrivacyAgreementResponse that the
        // request callback posts. onDestroy removes it again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setThemeStyle runs on every resume, not just once, so a change of the system dark
        // setting is picked up when the user returns to this screen.
        if (Build.VERSION.SDK_INT >= 29) {
            setThemeStyle();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        kv = MMKV.defaultMMKV();
    }

    @Override
    protected void initData() {
        // Gives the follow-system setting the value "跟随系统" when it is null or empty, so
        // setThemeStyle finds a known value.
        if (BaseParams.getFollowSystem() == null || TextUtils.isEmpty(BaseParams.getFollowSystem())){
            BaseParams.setFollowSystem("跟随系统");
        }
        // decodeBool returns false for a key that was never written, so a first launch always goes
        // through the privacy request.
        if (kv.decodeBool("isAgreeAgreementPrivacy")) {
            Log.d("WelcomeActivity", kv.decodeBool("isAgreeAgreementPrivacy") + "");
            startHome();
        } else {
            initPrivacyAgreement();
        }
    }

    private void initPrivacyAgreement() {
        // On success, the response is posted to EventBus rather than handled here.
        // onResponseSuccess then builds the dialog on the main thread. A null response is dropped,
        // and the screen stays as it is.
        httpsPost(WelcomeActivity.this, new PrivacyAgreementRequest(), ReqAction.USER_PRIVACY_AGREEMENT, PrivacyAgreementResponse.class, new ICallback<PrivacyAgreementResponse>() {
            @Override
            public void success(PrivacyAgreementResponse privacyAgreementResponse) {
                if (privacyAgreementResponse != null) {
                    EventBus.getDefault().post(privacyAgreementResponse);
                }
            }

            @Override
            public void failture(String errorMessage) {
                // The dialog needs the links that did not come: say so and close, as "暂不使用"
                // does, so the next launch asks again instead of staying on the splash.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.custom(WelcomeActivity.this, errorMessage, null, 3000, false).show();
                        finish();
                    }
                });
            }
        });
        // With no network httpsPost only shows "请检查网络！" and never calls back: close likewise.
        if (!NetUtils.isNetConnected(this)) {
            finish();
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the dialog can be built directly.
     * Both links come from the response's data object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(PrivacyAgreementResponse privacyAgreementResponse) {
        if (privacyAgreementResponse != null && privacyAgreementResponse.getData() != null) {
            privacyAgreementDialog(privacyAgreementResponse.getData().getProtect_url(), privacyAgreementResponse.getData().getUser_url());
        } else if (privacyAgreementResponse != null) {
            // An answer without the links closes like a failed request, with its message.
            Toasty.custom(WelcomeActivity.this, privacyAgreementResponse.getMessage(), null, 3000, false).show();
            finish();
        }
    }

    private void startHome() {
        // The task runs on the Timer's own thread after the delay. If "isGuidePageEnter" is true
        // it opens HomeActivity, and otherwise (including when the key is absent) it opens
        // GuidePagerActivity. In both cases this activity finishes, so back does not return to the
        // splash.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (kv.decodeBool("isGuidePageEnter")) {
                    Intent intent1 = new Intent(WelcomeActivity.this, HomeActivity.class);
                    startActivity(intent1);
                    finish();
                } else {
                    Intent intent1 = new Intent(WelcomeActivity.this, GuidePagerActivity.class);
                    startActivity(intent1);
                    finish();
                }

            }
        };
        // Each call creates a new Timer. With the 3000 ms delay, the splash stays visible for
        // three seconds before the switch.
        Timer timer = new Timer();
        timer.schedule(task, 3000);
    }

    private void privacyAgreementDialog(String protect_url, String user_url) {
        // The dialog is not cancelable, so only the two buttons close it. Agreeing saves the flag,
        // so later launches skip the request. "暂不使用" finishes without saving, so the next launch
        // asks again.
        new PrivacyAndAgreementDialog(this, protect_url, user_url).builder().setTitle("隐私政策提示").setMsg("欢迎使用蛙哦电竞，为了更好地保护您的隐私和个人信息安全，蛙哦电竞根据国家相关法律规定拟定了《隐私政策》和《用户协议》,请您在使用前仔细阅读并同意。")
                .setCancelable(false).setPositiveButton("同意并继续", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kv.encode("isAgreeAgreementPrivacy", true);
                startHome();

            }
        }).setNegativeButton("暂不使用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    /**
     * Turns the stored follow-system and night-theme values into an AppCompatDelegate night mode.
     * With "跟随系统", NightModeUtil's reading of the system state decides dark or light, and the
     * result is written back as the night theme.
     */
    private void setThemeStyle() {
        if (BaseParams.getFollowSystem() != null && !TextUtils.isEmpty(BaseParams.getFollowSystem())) {
            if (BaseParams.getFollowSystem().equals("跟随系统")) {
                if (NightModeUtil.isNightMode(WelcomeActivity.this)) {
                    BaseParams.setNightTheme("深色模式");
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

                } else {
                    BaseParams.setNightTheme("普通模式");
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
            } else if (BaseParams.getFollowSystem().equals("未跟随系统")) {
                // With "未跟随系统", a stored theme of "深色模式" or "普通模式" decides the mode. An empty
                // theme falls back to the system state. Any other stored value leaves the current
                // mode unchanged.
                if (BaseParams.getNightTheme() != null && !TextUtils.isEmpty(BaseParams.getNightTheme())) {
                    if (BaseParams.getNightTheme().equals("深色模式")) {
                        BaseParams.setNightTheme("深色模式");
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

                    } else if (BaseParams.getNightTheme().equals("普通模式")) {
                        BaseParams.setNightTheme("普通模式");
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    }
                } else {
                    if (NightModeUtil.isNightMode(WelcomeActivity.this)) {
                        BaseParams.setNightTheme("深色模式");
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

                    } else {
                        BaseParams.setNightTheme("普通模式");
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    }

                }
            }
        } else {
            // When no follow-system value exists, this branch stores "跟随系统" and a theme matching
            // the system state, but it does not call setDefaultNightMode.
            BaseParams.setFollowSystem("跟随系统");
            if (NightModeUtil.isNightMode(WelcomeActivity.this)) {
                BaseParams.setNightTheme("深色模式");
            } else {
                BaseParams.setNightTheme("普通模式");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, since EventBus rejects unregistering a subscriber it
        // does not know.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
