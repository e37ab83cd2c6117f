/*
 * First step of binding a phone number. It reads the agreement URLs and a token from the launching
 * intent, opens either agreement in WoWebViewActivity, and checks the typed number. A valid number
 * is passed on, together with the token, to BindPhoneVerCodeActivity.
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
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.util.PhoneNumUtils;

import es.dmoral.toasty.Toasty;

public class BindPhoneNumActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private EditText et_bind_phone_num;
    private TextView tv_user_agreement;
    private TextView tv_privacy_agreement;
    private Button btn_bind_next;

    private String user_url;
    private String protect_url;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        // The second status-bar argument is false in night mode and true otherwise.
        if (NightModeUtil.isNightMode(BindPhoneNumActivity.this)) {
            setShowStatusBar(true, false);
        } else {
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_bind_phone_num;
    }

    @Override
    protected void initView() {
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setVisibility(View.GONE);
        et_bind_phone_num = findViewById(R.id.et_bind_phone_num);
        tv_user_agreement = findViewById(R.id.tv_user_agreement);
        tv_privacy_agreement = findViewById(R.id.tv_privacy_agreement);
        btn_bind_next = findViewById(R.id.btn_bind_next);
        tv_user_agreement.setOnClickListener(this);
        tv_privacy_agreement.setOnClickListener(this);
        btn_bind_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // All three extras may be absent. A missing URL turns its link into a no-op, and a missing
        // token blocks the next step.
        user_url = getIntent().getStringExtra("user_url");
        protect_url = getIntent().getStringExtra("protect_url");
        token = getIntent().getStringExtra("token");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:    //返回
                finish();
                break;
            case R.id.tv_user_agreement:    //用户协议
                // The link does nothing when its URL extra is missing.
                if (user_url != null) {
                    Intent intent = new Intent(context, WoWebViewActivity.class);
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("url", user_url);
                    startActivity(intent);
                }
                break;
            case R.id.tv_privacy_agreement:    //隐私政策
                if (protect_url != null) {
                    Intent intent = new Intent(context, WoWebViewActivity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", protect_url);
                    startActivity(intent);
                }
                break;
            case R.id.btn_bind_next:    //下一步
                String phone_num = et_bind_phone_num.getText().toString().trim();
                // An empty trimmed number and a missing or empty token both give the same "enter
                // your number" toast.
                if (phone_num == null || TextUtils.isEmpty(phone_num) ||
                        token == null || TextUtils.isEmpty(token)) {
                    Toasty.custom(BindPhoneNumActivity.this, "请输入手机号！", null, 3000, false).show();
                } else {
                    // PhoneNumUtils.isMobile decides the format. For example, a non-empty string
                    // it rejects shows the "correct number" toast and stays on this screen.
                    if (phone_num == null || !PhoneNumUtils.isMobile(phone_num)) {
                        Toasty.custom(BindPhoneNumActivity.this, "请输入正确的手机号！",
                                null, 3000, false).show();
                    } else {
                        // The next screen receives the token under "token" and the trimmed number
                        // under "phonenum".
                        Intent intent = new Intent(BindPhoneNumActivity.this, BindPhoneVerCodeActivity.class);
                        intent.putExtra("token", token);
                        intent.putExtra("phonenum", phone_num);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
