/*
 * Signs a user in either with a phone number and an SMS code or through a WeChat authorization,
 * and fetches the user-agreement and privacy URLs behind two links. Every network call goes
 * through httpsPost, and its callback does not act directly. It posts the response object, or the
 * failure text as a plain String, to EventBus. The overloaded onResponseSuccess methods then pick
 * each event up by type on the main thread. A Timer drives a 60-second countdown on the get-code
 * button. A successful login stores the token, posts LoginSuccessResponse and closes the screen.
 */
package com.melvavo.wwesports.modules.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.LoginSuccessResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.WeChatUserInfoSuccess;
import com.melvavo.wwesports.modules.bean.request.GetVerCodeRequest;
import com.melvavo.wwesports.modules.bean.request.PrivacyAgreementRequest;
import com.melvavo.wwesports.modules.bean.request.UserLoginRequest;
import com.melvavo.wwesports.modules.bean.request.UserWeChatLoginRequest;
import com.melvavo.wwesports.modules.bean.response.GetVerCodeResponse;
import com.melvavo.wwesports.modules.bean.response.PrivacyAgreementLoginResponse;
import com.melvavo.wwesports.modules.bean.response.UserLoginResponse;
import com.melvavo.wwesports.modules.bean.response.UserWeChatLoginResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.CJSONUtils;
import com.melvavo.wwesports.util.IsInstallProcedureUtil;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.util.PhoneNumUtils;
import com.melvavo.wwesports.util.YMLogin;
import com.tencent.mmkv.MMKV;

import es.dmoral.toasty.Toasty;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private TextView tvLoginGetCode;
    private EditText etLoginPhoneNum;
    private EditText etLoginVcode;
    private TextView tv_user_agreement;
    private TextView tv_privacy_agreement;
    private Button btn_login;
    private ImageView iv_login_wechat;
    /**
     * Both agreement URLs stay null until the PrivacyAgreementLoginResponse handler fills them.
     * Until then the agreement links do nothing, and BindPhoneNumActivity receives whatever they
     * hold at that moment.
     */
    private String protect_url;
    private String user_url;
    private MMKV kv;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        if (NightModeUtil.isNightMode(LoginActivity.this)) {
            setShowStatusBar(true, false);
        } else {
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        // Registered before any request is made, because each httpsPost callback below only posts
        // to EventBus and results reach this class by no other path.
        EventBus.getDefault().register(this);
        kv = MMKV.defaultMMKV();
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setVisibility(View.GONE);
        etLoginPhoneNum = findViewById(R.id.et_login_phone_num);
        tvLoginGetCode = findViewById(R.id.tv_login_getcode);
        etLoginVcode = findViewById(R.id.et_login_vcode);
        tv_user_agreement = findViewById(R.id.tv_user_agreement);
        tv_privacy_agreement = findViewById(R.id.tv_privacy_agreement);
        btn_login = findViewById(R.id.btn_login);
        iv_login_wechat = findViewById(R.id.iv_login_wechat);

        tv_user_agreement.setOnClickListener(this);
        tv_privacy_agreement.setOnClickListener(this);
        tvLoginGetCode.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_login_wechat.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initPrivacyAgreement();
    }

    //获取用户协议和隐私协议
    private void initPrivacyAgreement() {
        PrivacyAgreementRequest request = new PrivacyAgreementRequest();
        // A failure is ignored, leaving protect_url and user_url null, so the links stay inactive
        // for this visit.
        httpsPost(this, request, ReqAction.USER_PRIVACY_AGREEMENT, PrivacyAgreementLoginResponse.class, new ICallback<PrivacyAgreementLoginResponse>() {

            @Override
            public void success(PrivacyAgreementLoginResponse response) {
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String errormessage) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(PrivacyAgreementLoginResponse event) {
        if (event != null) {
            // Both URLs come from the same response's data object and are kept for the agreement
            // links and the bind-phone screen.
            protect_url = event.getData().getProtect_url();
            user_url = event.getData().getUser_url();
        }
    }

    /**
     * Shared by the timer task and reset to 60 when a countdown ends, so each new press starts
     * again from 60.
     */
    private int countdown = 60;//默认倒计时60s
    private Timer timer;//定时器
    private TimerTask task;//定时任务

    private void startTimer() {
        // Disabled for the whole countdown so repeated taps cannot send more codes or start a
        // second timer.
        tvLoginGetCode.setClickable(false);
        task = new TimerTask() {

            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread. The countdown and all view
                // changes are posted to the UI thread, so countdown is only ever touched there.
                runOnUiThread(new Runnable() {
                    //运行在UI线程
                    @Override
                    public void run() {
                        // Decrement comes before display. The first run, at delay 0, shows 59s,
                        // and after run n countdown is 60 - n. The 60th run, about 59 s later,
                        // reaches 0, and the end branch replaces the label with the retry text.
                        countdown--;
                        tvLoginGetCode.setText(countdown + "s");
                        tvLoginGetCode.setTextColor(getResources().getColor(R.color.home_article_date));
                        if (countdown < 1) {
                            // A cancelled Timer cannot be scheduled again, which is why startTimer
                            // creates a new Timer and task each time.
                            timer.cancel();//倒计时结束
                            countdown = 60;
                            tvLoginGetCode.setText("重新获取");
                            tvLoginGetCode.setTextColor(getResources().getColor(R.color.home_article_desc));
                            tvLoginGetCode.setClickable(true);
                        }
                    }
                });
            }
        };
        timer = new Timer();
        // No initial delay, then one run every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_login_getcode:
                if (etLoginPhoneNum.getText() != null) {
                    String phone = etLoginPhoneNum.getText().toString();
                    // The countdown starts on the same tap as the request, whatever the request's
                    // outcome. An invalid number sends nothing and only shows a toast.
                    if ((phone != null) && PhoneNumUtils.isMobile(phone)) {
                        getVerCode();
                        startTimer();
                    } else {
                        Toasty.custom(this, "请输入正确的手机号！", null, 3000, false).show();
                    }
                }
                break;
            case R.id.btn_login:
                if (etLoginVcode.getText() != null) {
                    String phone = etLoginPhoneNum.getText().toString();
                    String loginVcode = etLoginVcode.getText().toString();
                    // Login needs a number that passes PhoneNumUtils.isMobile and a non-empty
                    // code. The number is checked first, so when both are wrong only the phone
                    // message appears.
                    if (phone != null && PhoneNumUtils.isMobile(phone)) {
                        if (loginVcode != null && !TextUtils.isEmpty(loginVcode)) {
                            verifyLogin();
                        } else {
                            Toasty.custom(this, "请输入正确的验证码", null, 3000, false).show();
                        }
                    } else {
                        Toasty.custom(this, "请输入正确的手机号！", null, 3000, false).show();
                    }
                }
                break;
            case R.id.iv_login_wechat:
                //微信登录
                wechatLogin();
                break;
            case R.id.tv_privacy_agreement:
                // The link opens only once protect_url has arrived. WoWebViewActivity gets the
                // page under the "title" and "url" extras.
                if (protect_url != null) {
                    Intent intentPrivacy = new Intent(context, WoWebViewActivity.class);
                    intentPrivacy.putExtra("title", "隐私政策");
                    intentPrivacy.putExtra("url", protect_url);
                    this.startActivity(intentPrivacy);
                }
                break;
            case R.id.tv_user_agreement:
                if (user_url != null) {
                    Intent intentUser = new Intent(context, WoWebViewActivity.class);
                    intentUser.putExtra("title", "用户协议");
                    intentUser.putExtra("url", user_url);
                    this.startActivity(intentUser);
                }
                break;
        }
    }

    //获取验证码
    private void getVerCode() {
        GetVerCodeRequest codeRequest = new GetVerCodeRequest();
        String phone = etLoginPhoneNum.getText().toString();
        // The mobile field is set only for non-empty text. onClick has already checked the number
        // before this runs.
        if ((phone != null) && (!TextUtils.isEmpty(phone))) {
            codeRequest.setMobile(phone);
        }
        httpsPost(this, codeRequest, ReqAction.PUSH_SMS_SEND, GetVerCodeResponse.class, new ICallback<GetVerCodeResponse>() {

            @Override
            public void success(GetVerCodeResponse response) {
                // Success posts the response for onResponseSuccess(GetVerCodeResponse). Failure
                // posts the message text, which onResponseSuccess(String) shows in a toast.
                EventBus.getDefault().post(response);
            }

            @Override
            public void failture(String errormessage) {
                EventBus.getDefault().post(errormessage);

            }
        });
    }

    //验证码登录
    private void verifyLogin() {
        UserLoginRequest loginRequest = new UserLoginRequest();
        String phone = etLoginPhoneNum.getText().toString();
        String vcode = etLoginVcode.getText().toString();
        if ((phone != null) && (!TextUtils.isEmpty(phone))) {
            loginRequest.setMobile(phone);
        }
        if ((vcode != null) && (!TextUtils.isEmpty(vcode))) {
            loginRequest.setSms_code(vcode);
        }
        // The result is handled by onResponseSuccess(UserLoginResponse), or as a String by the
        // failure handler.
        httpsPost(this, loginRequest, ReqAction.USER_LOGIN, UserLoginResponse.class, new ICallback<UserLoginResponse>() {

            @Override
            public void success(UserLoginResponse response) {
                EventBus.getDefault().post(response);
            }

            @Override
            public void failture(String errormessage) {
                EventBus.getDefault().post(errormessage);
            }
        });
    }

    //微信登录
    private void wechatLogin() {
        // The login starts only when the installed-app check passes. loginTripartite returns no
        // result here, and this class goes on only when a WeChatUserInfoSuccess event reaches
        // onResponseSuccess.
        if (IsInstallProcedureUtil.isWeixinAvilible(LoginActivity.this)) {
            YMLogin.getInstance().loginTripartite(1, LoginActivity.this);
        } else {
            Toasty.custom(this, "请先安装微信", null, 3000, false).show();
        }
    }

    //获取验证码回调成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(GetVerCodeResponse event) {
        // Either way the server's own message is shown in a toast.
        if (event.getStatus() == 0) {
            Toasty.custom(this, event.getMessage(), null, 3000, false).show();
        } else {
            Toasty.custom(this, event.getMessage(), null, 3000, false).show();
        }
    }

    //登录返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(UserLoginResponse event) {
        // Status 0 counts as success. The token is stored only when non-empty and the recommend
        // flag is cleared. LoginSuccessResponse is then posted so other subscribers can react
        // before this screen closes.
        if (event.getStatus() == 0) {
            Toasty.custom(this, "登录成功", null, 3000, false).show();
            String token = event.getData().getToken();
            if ((token != null) && (!TextUtils.isEmpty(token))) {
                BaseParams.setToken(token);
            }
            BaseParams.setRecommendPresent(false);
            EventBus.getDefault().post(new LoginSuccessResponse());
            finish();
        } else {
            Toasty.custom(this, event.getMessage(), null, 3000, false).show();
        }
    }

    //YM授权返回用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(WeChatUserInfoSuccess event) {
        // The whole event is serialized to a JSON string and sent as user_info in the WeChat login
        // request.
        String userInfo = CJSONUtils.getInstance().toJSONString(event);
        sendWeChatLoginInfo(userInfo);
    }

    //微信登录上传微信用户信息
    private void sendWeChatLoginInfo(String userInfo) {
        UserWeChatLoginRequest userWeChatLoginRequest = new UserWeChatLoginRequest();
        userWeChatLoginRequest.setUser_info(userInfo);
        httpsPost(this, userWeChatLoginRequest, ReqAction.USER_WECHAT_LOGIN, UserWeChatLoginResponse.class, new ICallback<UserWeChatLoginResponse>() {

            @Override
            public void success(UserWeChatLoginResponse response) {
                EventBus.getDefault().post(response);
            }

            @Override
            public void failture(String errormessage) {
                EventBus.getDefault().post(errormessage);
            }
        });
    }

    //微信登录是否绑定成功回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(UserWeChatLoginResponse event) {
        boolean is_bind = event.getData().isIs_bind();
        String token = event.getData().getToken();
        // A bound account is finished the same way as the SMS login. Otherwise
        // BindPhoneNumActivity receives the returned token and both agreement URLs, and this
        // activity stays open behind it.
        if (is_bind) {//已经绑定手机号
            BaseParams.setToken(token);
            BaseParams.setRecommendPresent(false);
            EventBus.getDefault().post(new LoginSuccessResponse());
            finish();
        } else {
            Intent intentBindPhone = new Intent(LoginActivity.this, BindPhoneNumActivity.class);
            intentBindPhone.putExtra("token", token);
            intentBindPhone.putExtra("user_url", user_url);
            intentBindPhone.putExtra("protect_url", protect_url);
            startActivity(intentBindPhone);
        }
    }

    //请求失败回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(String event) {
        // Receives every String posted to the default EventBus while this activity is registered,
        // including the failure text from each request above.
        Toasty.custom(this, event, null, 3000, false).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止验证码倒计时
        if (timer != null) {
            // timer is null if no code was ever requested. Cancelling stops runs that would still
            // post view updates for this activity after it is destroyed.
            timer.cancel();
        }
        //解除eventBus注册
        if (EventBus.getDefault().isRegistered(LoginActivity.this)) {
            EventBus.getDefault().unregister(LoginActivity.this);
        }
    }
}
