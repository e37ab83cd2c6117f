/*
 * Lets the user enter an invite code and submit it to the server. A tap on submit with a non-empty
 * code sends the code and the token. The callback posts the response to EventBus, and the
 * MAIN-mode subscriber handles it. Status 0 opens a centred confirmation dialog with the server's
 * message. Confirming that dialog posts a ChangeTabResponse for tab index 1 and closes the screen.
 * Any other status toasts the server's message. Registration happens in initView and is undone in
 * onDestroy.
 */
package com.melvavo.wwesports.modules.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.ChangeTabResponse;
import com.melvavo.wwesports.modules.bean.request.FillInInviteCodeRequest;
import com.melvavo.wwesports.modules.bean.response.FillInInviteCodeResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.NightModeUtil;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendPresentActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private EditText et_invite_code;
    private Button btn_present_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        if (NightModeUtil.isNightMode(this)) {
            setShowStatusBar(true, false);
        }else {
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_recommend_present;
    }

    @Override
    protected void initView() {
        // Registered here instead of in onCreate. This still happens before any submit, because
        // the submit listener is attached further down in this method.
        EventBus.getDefault().register(this);
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);

        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("推荐有礼");

        et_invite_code = findViewById(R.id.et_invite_code);

        btn_present_submit = findViewById(R.id.btn_present_submit);
        btn_present_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_present_submit:
                // An empty field only shows "请填写邀请码" (please enter an invite code) and sends
                // nothing.
                String inviteCode = et_invite_code.getText().toString();
                if (inviteCode != null && !TextUtils.isEmpty(inviteCode)) {
                    initRecommendPresent(inviteCode);
                }else {
                    Toasty.custom(RecommendPresentActivity.this, "请填写邀请码", null, 3000, false).show();
                }

                break;
        }
    }

    private void initRecommendPresent(String inviteCode) {
        FillInInviteCodeRequest request = new FillInInviteCodeRequest();
        request.setToken(BaseParams.getToken());
        request.setInvite_code(inviteCode);
        // Failures are ignored, so a network error gives the user no feedback.
        httpsPost(RecommendPresentActivity.this, request, ReqAction.FILL_IN_INVITE_CODE, FillInInviteCodeResponse.class, new ICallback<FillInInviteCodeResponse>() {
            @Override
            public void success(FillInInviteCodeResponse response) {
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String msg) {

            }
        });
    }

    /**
     * Status 0 means success and uses data.msg for the dialog text. Any other status shows the
     * top-level message, so getData() is read only on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(FillInInviteCodeResponse fillInInviteCodeResponse) {
        if (fillInInviteCodeResponse != null) {
            if (fillInInviteCodeResponse.getStatus() == 0) {
                affirmPresentDialog(fillInInviteCodeResponse.getData().getMsg());
            } else {
                Toasty.custom(RecommendPresentActivity.this, fillInInviteCodeResponse.getMessage(), null, 3000, false).show();
            }

        }
    }

    /**
     * Touches outside the dialog do not close it. The dialog is still cancelable by default,
     * though, so the back key dismisses it without the tab switch or finish.
     */
    private void affirmPresentDialog(String msg) {
        final Dialog bottomDialog = new Dialog(RecommendPresentActivity.this, R.style.BottomPayDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_affirm_present, null);
        TextView tv_present_message = contentView.findViewById(R.id.tv_present_message);
        TextView present_affirm = contentView.findViewById(R.id.present_affirm);
        tv_present_message.setText(msg);
        present_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeTabResponse changeTabResponse = new ChangeTabResponse();
                // Selection tab index 1 is sent to whichever subscriber handles ChangeTabResponse.
                // The dialog is then dismissed before finish so its window is closed along with
                // the activity.
                changeTabResponse.setSelectionTab(1);
                EventBus.getDefault().post(changeTabResponse);
                bottomDialog.dismiss();
                finish();
            }
        });
        bottomDialog.setContentView(contentView);
        // The layout params exist only after setContentView. Widening them to the display width
        // makes the dialog content span the screen.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.getWindow().setWindowAnimations(R.style.VersionDialog);
        bottomDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
