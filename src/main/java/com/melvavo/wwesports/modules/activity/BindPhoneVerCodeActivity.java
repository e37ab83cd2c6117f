/*
 * Binds a phone number with an SMS code. On open, the screen reads the token and phone number from
 * the intent and asks the server to send a code. When the user finishes typing the code, a bind
 * request goes out. Neither network callback handles its result directly. Each posts it to
 * EventBus, and the @Subscribe methods below pick it up on the main thread by event type. A
 * successful send starts a 60-second resend countdown. A successful bind stores the returned
 * token, broadcasts a LoginSuccessResponse and opens HomeActivity.
 */
package com.melvavo.wwesports.modules.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.LoginSuccessResponse;
import com.melvavo.wwesports.modules.bean.request.BindPhoneNumRequest;
import com.melvavo.wwesports.modules.bean.request.GetVerCodeRequest;
import com.melvavo.wwesports.modules.bean.response.BindPhoneNumResponse;
import com.melvavo.wwesports.modules.bean.response.GetVerCodeBindPhoneResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.view.InputVerCodeEditText;

import es.dmoral.toasty.Toasty;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 输入验证码界面
 */
public class BindPhoneVerCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_desc, tv_phone_num, tv_get_vercode;
    private InputVerCodeEditText icet_ver_code;
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds left before the resend label works again. It counts down once per timer tick and is
     * put back to 60 when it reaches zero, so the next countdown starts full.
     */
    private int countdown = 60;
    /**
     * Both come from intent extras in initData. This token is the one passed in, not the one the
     * bind response returns.
     */
    private String phonenum, token;

    @Override
    protected int initLayout() {
        return R.layout.activity_bind_phone_ver_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        if (NightModeUtil.isNightMode(this)) {
            setShowStatusBar(true, false);
        } else {
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Registration has to be in place before any request finishes. EventBus delivers a posted
        // response only to subscribers registered when it is posted. It is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);//EventBus
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);

        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setVisibility(View.GONE);

        tv_phone_num = findViewById(R.id.tv_phone_num);
        icet_ver_code = findViewById(R.id.icet_ver_code);
        tv_get_vercode = findViewById(R.id.tv_get_vercode);
        tv_get_vercode.setOnClickListener(this);
        icet_ver_code.setOnInputListener(new InputVerCodeEditText.OnInputListener() {
            @Override
            public void onSucess(String code) {
                bindPhoneNum(code);
            }

            @Override
            public void onInput() {
            }
        });
    }

    @Override
    protected void initData() {
        token = getIntent().getStringExtra("token");
        phonenum = getIntent().getStringExtra("phonenum");
        // TextUtils.isEmpty also treats null as empty. Without the extra, the phone label keeps
        // its layout text.
        if (phonenum != null && !TextUtils.isEmpty(phonenum)) {
            tv_phone_num.setText(phonenum);
        }
        // A code is requested once automatically when the screen opens. Later requests come only
        // from the resend label.
        getVerCode();
    }

    private void getVerCode() {//获取验证码
        GetVerCodeRequest getVerCodeRequest = new GetVerCodeRequest();
        if (phonenum != null && !TextUtils.isEmpty(phonenum)) {
            getVerCodeRequest.setMobile(phonenum);
        }
        // The callback only forwards the result. onResponseSuccess(GetVerCodeBindPhoneResponse)
        // handles it, chosen by the event's class.
        httpsPost(this, getVerCodeRequest, ReqAction.PUSH_SMS_SEND, GetVerCodeBindPhoneResponse.class, new ICallback<GetVerCodeBindPhoneResponse>() {
            @Override
            public void success(GetVerCodeBindPhoneResponse getVerCodeBindPhoneResponse) {
                EventBus.getDefault().post(getVerCodeBindPhoneResponse);
            }

            @Override
            public void failture(String error) {
                // Errors are posted as plain String events, not as response objects.
                EventBus.getDefault().post(error);
            }
        });
    }

    /**
     * Each field is set only when its value is non-empty; otherwise the request goes out without
     * it.
     */
    private void bindPhoneNum(String vercode) {//绑定手机号
        BindPhoneNumRequest bindPhoneNumRequest = new BindPhoneNumRequest();
        if (phonenum != null && !TextUtils.isEmpty(phonenum)) {
            bindPhoneNumRequest.setMobile(phonenum);
        }
        if (token != null && !TextUtils.isEmpty(token)) {
            bindPhoneNumRequest.setToken(token);
        }
        if (vercode != null && !TextUtils.isEmpty(vercode)) {
            bindPhoneNumRequest.setSms_code(vercode);
        }
        httpsPost(this, bindPhoneNumRequest, ReqAction.USER_BIND_PHONE, BindPhoneNumResponse.class, new ICallback<BindPhoneNumResponse>() {
            @Override
            public void success(BindPhoneNumResponse bindPhoneNumResponse) {
                EventBus.getDefault().post(bindPhoneNumResponse);
            }

            @Override
            public void failture(String error) {
                EventBus.getDefault().post(error);
            }
        });
    }

    /**
     * Status 0 means the code was sent. The server message is toasted either way, but only status
     * 0 starts the countdown that locks the resend label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//发送验证码
    public void onResponseSuccess(GetVerCodeBindPhoneResponse response) {
        if (response.getStatus() == 0) {
            Toasty.custom(this, response.getMessage(), null, 3000, false).show();
            startTimer();
        } else {
            Toasty.custom(this, response.getMessage(), null, 3000, false).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(BindPhoneNumResponse response) {
        // On success, the returned token replaces the stored one only if it is non-empty, and the
        // recommend-present flag is cleared. A LoginSuccessResponse is then posted for other
        // subscribers before HomeActivity opens; this activity itself is not finished here.
        if (response.getStatus() == 0) {
            Toasty.custom(this, "登录成功", null, 3000, false).show();
            String token = response.getData().getToken();
            if (token != null && !TextUtils.isEmpty(token)) {
                BaseParams.setToken(token);
            }
            BaseParams.setRecommendPresent(false);
            //绑定手机成功
            EventBus.getDefault().post(new LoginSuccessResponse());
            Intent intent = new Intent(BindPhoneVerCodeActivity.this, HomeActivity.class);
            startActivity(intent);
        } else {
            // On failure, the input is cleared and shown in the error color. The next complete
            // entry sends a new bind request.
            icet_ver_code.clearText();
            icet_ver_code.setErrorColor();
            Toasty.custom(this, response.getMessage(), null, 3000, false).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            // Taps reach this only when the label is clickable, which startTimer turns off for the
            // length of the countdown.
            case R.id.tv_get_vercode:
                getVerCode();
                break;
        }
    }

    /**
     * The task runs every 1000 ms, with the first run immediate. It posts to the UI thread because
     * views may only be changed there. Worked run: the first tick takes 60 to 59 and shows "59s".
     * After 59 more ticks the count is 0, so the timer is cancelled, the count goes back to 60,
     * and the label says "重新获取" and is clickable again.
     */
    private void startTimer() {
        tv_get_vercode.setClickable(false);
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;
                        tv_get_vercode.setText(countdown + "s");
                        tv_get_vercode.setTextColor(getResources().getColor(R.color.home_article_date));
                        if (countdown < 1) {
                            timer.cancel();
                            countdown = 60;
                            tv_get_vercode.setText("重新获取");
                            tv_get_vercode.setTextColor(getResources().getColor(R.color.home_article_desc));
                            tv_get_vercode.setClickable(true);
                        }
                    }
                });
            }
        };
        // A fresh Timer is made on each start because a cancelled java.util.Timer cannot schedule
        // tasks again.
        timer = new Timer();
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard means unregister is called only if registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {//解注册
            EventBus.getDefault().unregister(this);
        }
    }
}
