/*
 * Runs the "mine" tab: it switches between the logged-out and logged-in header, fills the profile,
 * balance, referral row, unread-message badge and update dot, and opens the matching screen for
 * each menu row. Each network call goes through httpsPost, and its success callback posts the
 * response to EventBus; the @Subscribe methods below then update the views on the main thread. The
 * fragment registers with EventBus in findViewById and unregisters in onDestroy. Changing the
 * avatar is a chain: fetch an upload credential, store it in the qiniu fields, pick an image from
 * the gallery, upload it with the Qiniu UploadManager, report the new URL to the backend, then
 * show the picked image.
 */
package com.melvavo.wwesports.modules.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.activity.ContactUsActivity;
import com.melvavo.wwesports.modules.activity.InviteCommissionActivity;
import com.melvavo.wwesports.modules.activity.LoginActivity;
import com.melvavo.wwesports.modules.activity.MineCollectActivity;
import com.melvavo.wwesports.modules.activity.MineMessageActivity;
import com.melvavo.wwesports.modules.activity.MinePurchaseActivity;
import com.melvavo.wwesports.modules.activity.RechargeActivity;
import com.melvavo.wwesports.modules.activity.RecommendPresentActivity;
import com.melvavo.wwesports.modules.activity.ResidueGoldActivity;
import com.melvavo.wwesports.modules.activity.SetActivity;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.LoginOutResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.LoginSuccessResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.MineUpdateResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.RechargeGoldSuccess;
import com.melvavo.wwesports.modules.bean.request.AppUpdateRequest;
import com.melvavo.wwesports.modules.bean.request.JPushParamsRequest;
import com.melvavo.wwesports.modules.bean.request.MineMessageNumRequest;
import com.melvavo.wwesports.modules.bean.request.MineUrlRequest;
import com.melvavo.wwesports.modules.bean.request.UpLoadQiniuVoucherRequest;
import com.melvavo.wwesports.modules.bean.request.UpdateHeadSuccessRequest;
import com.melvavo.wwesports.modules.bean.request.UserInfoRequest;
import com.melvavo.wwesports.modules.bean.response.JPushParamsResponse;
import com.melvavo.wwesports.modules.bean.response.MineMessageNumResponse;
import com.melvavo.wwesports.modules.bean.response.MineUrlResponse;
import com.melvavo.wwesports.modules.bean.response.UpLoadQiniuVoucherResponse;
import com.melvavo.wwesports.modules.bean.response.UpdateHeadSuccessResponse;
import com.melvavo.wwesports.modules.bean.response.UserInfoResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.util.FileUtils;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.view.GlideCircleTransform;
import com.melvavo.wwesports.view.OverallSituationDialog;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import es.dmoral.toasty.Toasty;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "MineFragment";

    /**
     * Views bound in findViewById; rl_none_login and rl_login are always switched as a pair, so
     * only one header panel shows at a time.
     */
    private ImageView none_login_user_head;//未登录头像
    private TextView tv_user_phone_num;//昵称
    private TextView tv_mine_gold;//蛙币
    private LinearLayout ll_residue_gold;//蛙币选项
    private TextView tv_mine_recharge;//充值
    private RelativeLayout rl_none_login;//未登录
    private RelativeLayout rl_login;//已登录
    private ImageView iv_user_head;//已登录头像

    private LinearLayout llMineBuy;//我的购买
    private LinearLayout llMineCollect;//我的收藏
    private LinearLayout llMinePresent;//推荐有赠
    /**
     * This text and iv_recommend_present take turns: the text shows the referral code already
     * entered, and the arrow image shows while none is entered.
     */
    private TextView tv_recommend_present_code;
    private ImageView iv_recommend_present;
    private LinearLayout llMineInvite; //邀请有赏
    private LinearLayout llMineMessage;//我的信息
    private TextView tvMessageNum;//信息量
    private LinearLayout llMineRelation;//联系我们
    private LinearLayout llMineSet;//设置

    /**
     * Update dot, made visible only when the update check reports is_up.
     */
    private View view_update_notify;

    private NiceSpinner spinner;

    /**
     * Both URLs are filled by the MineUrlResponse handler and stay null until that response
     * arrives; onClick passes them on as extras either way.
     */
    private String contactUrl;
    private String invite_url;

    @Override
    public int setLayoutId() {
        // The status-bar font is set here and again in onHiddenChanged, so the choice is applied
        // whenever this tab is shown again.
        setStatusDarkFont(false);
        return R.layout.mine_fragment;
    }

    @Override
    public void findViewById(View view) {
        // Registration must happen before any request is sent, because every request's callback
        // reaches this fragment only as an EventBus event.
        EventBus.getDefault().register(this);
        none_login_user_head = view.findViewById(R.id.none_login_user_head);
        tv_user_phone_num = view.findViewById(R.id.tv_user_phone_num);
        tv_mine_gold = view.findViewById(R.id.tv_mine_gold);
        ll_residue_gold = view.findViewById(R.id.ll_residue_gold);
        tv_mine_recharge = view.findViewById(R.id.tv_mine_recharge);

        rl_none_login = view.findViewById(R.id.rl_none_login);
        // Only these two views get their listeners here; the menu rows get theirs in
        // setClickEvent, and all of them route to onClick.
        rl_none_login.setOnClickListener(this);
        rl_login = view.findViewById(R.id.rl_login);
        iv_user_head = view.findViewById(R.id.iv_user_head);
        iv_user_head.setOnClickListener(this);

        llMineBuy = view.findViewById(R.id.ll_mine_buy);
        llMineCollect = view.findViewById(R.id.ll_mine_collect);
        llMinePresent = view.findViewById(R.id.ll_mine_present);
        llMineInvite = view.findViewById(R.id.ll_mine_invite_commission);
        tv_recommend_present_code = view.findViewById(R.id.tv_recommend_present_code);
        iv_recommend_present = view.findViewById(R.id.iv_recommend_present);
        llMineMessage = view.findViewById(R.id.ll_mine_message);
        tvMessageNum = view.findViewById(R.id.tv_message_num);
        llMineRelation = view.findViewById(R.id.ll_mine_relation);
        llMineSet = view.findViewById(R.id.ll_mine_set);
        view_update_notify = view.findViewById(R.id.view_update_notify);

    }

    @Override
    public void setViewData(View view) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setStatusDarkFont(false);
            if (BaseParams.isLogin()) {
                rl_none_login.setVisibility(View.GONE);
                rl_login.setVisibility(View.VISIBLE);
                initUserInfo();
            } else {
                // Logged out: the guest header shows and the referral row goes back to its
                // unfilled state.
                reSetUnLoginStatus();
            }
            // These three requests run whether or not the user is logged in, with whatever token
            // BaseParams.getToken returns.
            initAppUpdate();
            initMineUrl();
            initMineMessageNum();
        }
    }

    /**
     * onresume 刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BaseParams.isLogin()) {
            rl_none_login.setVisibility(View.GONE);
            rl_login.setVisibility(View.VISIBLE);
            initUserInfo();
        }else {
            reSetUnLoginStatus();
        }
        initAppUpdate();
        initMineUrl();
        initMineMessageNum();
    }

    @Override
    public void setClickEvent(View view) {
        // Gives the menu rows the shared listener; each row is told apart by its view id in
        // onClick.
        ll_residue_gold.setOnClickListener(this);
        tv_mine_recharge.setOnClickListener(this);
        llMineBuy.setOnClickListener(this);
        llMineCollect.setOnClickListener(this);
        llMinePresent.setOnClickListener(this);
        llMineInvite.setOnClickListener(this);
        llMineMessage.setOnClickListener(this);
        llMineRelation.setOnClickListener(this);
        llMineSet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_none_login: //去登录
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                login();
                break;
            case R.id.iv_user_head:
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                // Opens no screen here; it asks for an upload credential, and
                // onResponseSuccess(UpLoadQiniuVoucherResponse) continues the avatar flow.
                uploadQiniuVoucher();
                break;
            case R.id.ll_residue_gold: //蛙币
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                if (!BaseParams.isLogin()) {
                    login();
                } else {
                    Intent residueGoldIntent = new Intent(getActivity(), ResidueGoldActivity.class);
                    startActivity(residueGoldIntent);
                }
                break;
            case R.id.tv_mine_recharge: //充值
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                if (!BaseParams.isLogin()) {
                    login();
                } else {
                    Intent rechargeIntent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(rechargeIntent);
                }
                break;
            case R.id.ll_mine_buy://我的购买
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                if (!BaseParams.isLogin()) {
                    login();
                } else {
                    Intent mineBuyIntent = new Intent(getActivity(), MinePurchaseActivity.class);
                    startActivity(mineBuyIntent);
                }
                break;
            case R.id.ll_mine_collect://我的收藏
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                if (!BaseParams.isLogin()) {
                    login();
                } else {
                    Intent mineCollectIntent = new Intent(getActivity(), MineCollectActivity.class);
                    startActivity(mineCollectIntent);
                }
                break;
            case R.id.ll_mine_present://推荐有赠
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                if (!BaseParams.isLogin()) {
                    login();
                } else {
                    Intent recommendPresentIntent = new Intent(getContext(), RecommendPresentActivity.class);
                    startActivity(recommendPresentIntent);
                }
                break;
            case R.id.ll_mine_invite_commission: //我要赚钱
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                if (!BaseParams.isLogin()) {
                    login();
                } else {
                    Intent inviteCommIntent = new Intent(getContext(), InviteCommissionActivity.class);
                    // The value is null if the MineUrl response has not arrived yet.
                    inviteCommIntent.putExtra("invite_url", invite_url);
                    startActivity(inviteCommIntent);
                }
                break;
            case R.id.ll_mine_message://消息
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                if (!BaseParams.isLogin()) {
                    login();
                } else {
                    Intent mineMessageIntent = new Intent(getContext(), MineMessageActivity.class);
                    startActivity(mineMessageIntent);
                }
                break;
            case R.id.ll_mine_relation: //联系我们
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                Intent contactUsIntent = new Intent(getActivity(), ContactUsActivity.class);
                // Contact-us receives the URL from the last MineUrl refresh.
                contactUsIntent.putExtra("contactUrl", contactUrl);
                startActivity(contactUsIntent);
                break;
            case R.id.ll_mine_set: //设置
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                Intent setIntent = new Intent(getActivity(), SetActivity.class);
                startActivity(setIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Only starts LoginActivity; the header is refreshed later through LoginSuccessResponse or
        // onResume.
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        startActivity(loginIntent);
    }

    /*****
     * 用户信息
     ****/
    private void initUserInfo() {
        // With no connection the method returns before showing the loading dialog, so nothing is
        // left to dismiss.
        if (!NetUtils.isNetConnected(getContext())) {
            return;
        }
        // The shared loading dialog is closed either by onResponseSuccess(UserInfoResponse) or, on
        // failure, by the CloseLoadingDialogResponse event.
        OverallSituationDialog.getInstance(getContext()).show();
        UserInfoRequest request = new UserInfoRequest();
        request.setToken(BaseParams.getToken());
        httpsPost(getContext(), request, ReqAction.USER_INFO, UserInfoResponse.class, new ICallback<UserInfoResponse>() {
            @Override
            public void success(UserInfoResponse response) {
                if (response != null) {
                    // Posting instead of touching views here hands the UI work to the subscriber,
                    // which ThreadMode.MAIN runs on the main thread.
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String errorMsg) {
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    /*****
     * 用户信息返回
     ****/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(UserInfoResponse response) {
        // The dialog is dismissed before the status check, so it also closes when the status is
        // non-zero.
        OverallSituationDialog.getInstance(getContext()).dismiss();
        // Only status 0 fills the header; any other status leaves the views as they were.
        if (response != null && response.getStatus() == 0) {
            rl_none_login.setVisibility(View.GONE);
            rl_login.setVisibility(View.VISIBLE);
            //赋值
            String head_image = response.getData().getHead_image();
            String nick_name = response.getData().getNick_name();
            String balance = response.getData().getBalance();
            String user_id = response.getData().getUser_id();
            String p_id = response.getData().getP_id();
            String p_invite_code = response.getData().getP_invite_code();
            //头像
            if (head_image != null && !TextUtils.isEmpty(head_image)) {
                Glide.with(getActivity()).load(head_image)
                        .transform(new GlideCircleTransform(getContext())).into(iv_user_head);
            } else {
                iv_user_head.setImageResource(R.mipmap.normal_head_login);
            }
            //昵称
            tv_user_phone_num.setText(nick_name);
            //蛙币
            tv_mine_gold.setText(balance + "蛙币");
            //推荐有赠
            if (!p_id.equals("0")) {
                tv_recommend_present_code.setVisibility(View.VISIBLE);
                iv_recommend_present.setVisibility(View.GONE);
                llMinePresent.setClickable(false);
                tv_recommend_present_code.setText("已填：" + p_invite_code);
            } else {
                tv_recommend_present_code.setVisibility(View.GONE);
                iv_recommend_present.setVisibility(View.VISIBLE);
                llMinePresent.setClickable(true);
            }
        }
    }

    /*****
     * 推送
     ****/
    private void initJpush() {
        // Called only after a login success: it starts the push SDK, reads this device's
        // registration id and sends it to the backend with platform "1".
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getContext());
        String registrationId = JPushInterface.getRegistrationID(getContext());
        JPushParamsRequest request = new JPushParamsRequest();
        request.setToken(BaseParams.getToken());
        request.setRegistration_id(registrationId);
        request.setPlatform("1");
        httpsPost(getContext(), request, ReqAction.JPUSH_PARAMS_PUSH, JPushParamsResponse.class, new ICallback<JPushParamsResponse>() {
            @Override
            public void success(JPushParamsResponse response) {
            }

            @Override
            public void failture(String errorMsg) {
                // This request never shows the dialog itself; the failure path only closes one
                // that may still be open from initUserInfo.
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    /*****
     * 获取七牛凭证
     ****/
    private void uploadQiniuVoucher() {
        // First step of the avatar change; on failure nothing is shown and the tap has no visible
        // effect.
        UpLoadQiniuVoucherRequest request = new UpLoadQiniuVoucherRequest();
        request.setToken(BaseParams.getToken());
        httpsPost(getContext(), request, ReqAction.UPLOAD_QINIU_VOUCHER, UpLoadQiniuVoucherResponse.class, new ICallback<UpLoadQiniuVoucherResponse>() {

            @Override
            public void success(UpLoadQiniuVoucherResponse entity) {
                if (entity != null) {
                    EventBus.getDefault().post(entity);
                }
            }

            @Override
            public void failture(String errorMsg) {

            }
        });
    }

    /*****
     * 七牛凭证请求成功返回
     ****/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(UpLoadQiniuVoucherResponse entity) {
        if (entity != null) {
            // The key, host and token must be stored before the gallery opens, because
            // uploadQiniuImage and its completion callback read them from these fields later.
            qiniuKey = entity.getData().getKey();
            qiniuHost = entity.getData().getHost();
            qiniuToken = entity.getData().getToken();
            replaceHeadPortrait();
        }
    }

    /**
     * 上传成功通知后台
     */
    private void notifyUploadHead(String url) {
        // Last network step of the avatar flow; it sends the uploaded file's URL (host plus key)
        // as the new head image.
        UpdateHeadSuccessRequest request = new UpdateHeadSuccessRequest();
        request.setToken(BaseParams.getToken());
        request.setHead_image(url);
        httpsPost(getContext(), request, ReqAction.UPLOAD_HEAD_NOTIFY, UpdateHeadSuccessResponse.class, new ICallback<UpdateHeadSuccessResponse>() {
            @Override
            public void success(UpdateHeadSuccessResponse entity) {
                if (entity != null) {
                    EventBus.getDefault().post(entity);
                }
            }

            @Override
            public void failture(String errorMsg) {
            }
        });
    }

    /**
     * 上传成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(UpdateHeadSuccessResponse entity) {
        // On status 0 the avatar is shown from the locally picked headImageUri, not from the
        // uploaded URL; a null URI skips the refresh and the toast.
        if (entity != null && entity.getStatus() == 0) {
            try {
                if (headImageUri != null) {
                    MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), headImageUri);
                    Glide.with(getContext()).load(headImageUri)
                            .transform(new GlideCircleTransform(getContext())).into(iv_user_head);
                    Toasty.custom(getContext(), "修改头像成功", null, 3000, false).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //MARK 更新版本
    private void initAppUpdate() {
        AppUpdateRequest request = new AppUpdateRequest();
        // Sends the installed version name with type "1"; the server's reply decides whether the
        // update dot shows.
        request.setVersion(BaseParams.getAppVersionName(getContext()));
        request.setType("1");
        httpsPost(getContext(), request, ReqAction.CHECK_APP_UPDATE, MineUpdateResponse.class, new ICallback<MineUpdateResponse>() {

            @Override
            public void success(MineUpdateResponse entity) {
                if (entity != null) {
                    EventBus.getDefault().post(entity);
                }
            }

            @Override
            public void failture(String errorMsg) {

            }
        });
    }

    //MARK 检测更新 UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(MineUpdateResponse entity) {
        if (entity != null) {
            int status = entity.getStatus();
            if (status == 0) {
                // is_up true shows the dot and false hides it; any non-zero status leaves the dot
                // unchanged.
                boolean is_up = entity.getData().isIs_up();
                if (status == 0) {
                    if (is_up) {
                        view_update_notify.setVisibility(View.VISIBLE);
                    } else {
                        view_update_notify.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /***获取联系我们和邀请链接*/
    private void initMineUrl() {
        // Fetches the contact and invite URLs on every refresh; a failure keeps the previous
        // values.
        MineUrlRequest request = new MineUrlRequest();
        request.setToken(BaseParams.getToken());
        httpsPost(getContext(), request, ReqAction.MINE_URL, MineUrlResponse.class, new ICallback<MineUrlResponse>() {
            @Override
            public void success(MineUrlResponse response) {
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String errorMsg) {
            }
        });
    }

    //MARK  联系我们
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(MineUrlResponse response) {
        if (response != null) {
            // Each successful response replaces both stored URLs.
            contactUrl = response.getData().getUrl();
            invite_url = response.getData().getInvite_url();
        }
    }

    /**
     * Asks the server for the unread-message count; the response arrives through
     * onResponseSuccess(MineMessageNumResponse).
     */
    private void initMineMessageNum() {
        MineMessageNumRequest request = new MineMessageNumRequest();
        request.setToken(BaseParams.getToken());
        httpsPost(getContext(), request, ReqAction.MINE_MESSAGE_NUM, MineMessageNumResponse.class, new ICallback<MineMessageNumResponse>() {
            @Override
            public void success(MineMessageNumResponse response) {
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String errorMsg) {

            }
        });
    }

    //MARK  消息数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(MineMessageNumResponse response) {
        if (response != null && response.getStatus() == 0) {
            // news_num comes as a string; for example "3" shows the badge with 3, and "0" or a
            // negative value hides it.
            int newsNum = Integer.parseInt(response.getData().getNews_num());
            if (newsNum > 0) {
                tvMessageNum.setVisibility(View.VISIBLE);
                tvMessageNum.setText(newsNum + "");
            } else {
                tvMessageNum.setVisibility(View.GONE);
            }
        }
    }


    /**************************************************************
     *
     *                登录状态变化
     *
     **************************************************************
     ************************************************************/

    /**
     * 登录成功，刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(LoginSuccessResponse response) {
        // A login elsewhere refreshes the header and registers this device's push id, even while
        // the tab is hidden.
        initUserInfo();
        initJpush();
    }

    /**
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(LoginOutResponse response) {
        // Only the header panels are swapped here; the referral row is reset by reSetUnLoginStatus
        // on the next refresh.
        rl_none_login.setVisibility(View.VISIBLE);
        rl_login.setVisibility(View.GONE);
    }


    /**
     * 头像
     */
    private Uri headImageUri;
    /**
     * Request code matched in onActivityResult to recognise the gallery result.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册获取

    private void replaceHeadPortrait() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
        intentFromGallery.setType("image/*");
        startActivityForResult(intentFromGallery, PHOTO_REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and the presence of data are checked; when data is null, for
        // example after a cancel, the flow stops here.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                // The URI is kept in a field so the success handler can show the same image after
                // the backend confirms.
                headImageUri = data.getData();
                // The content URI is turned into a File because UploadManager.put is given a file
                // here.
                File file = FileUtils.getFile(getContext(), headImageUri);
                uploadQiniuImage(file);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Upload credential set by onResponseSuccess(UpLoadQiniuVoucherResponse); all three are null
     * until the first voucher arrives.
     */
    private String qiniuToken;
    private String qiniuHost;
    private String qiniuKey;

    /**
     * 图片上传到七牛
     */
    private void uploadQiniuImage(final File imageFile) {
        // Qiniu timeouts, in seconds: 10 to connect and 60 to wait for the response.
        Configuration.Builder configBuilder = new Configuration.Builder()
                .connectTimeout(10)
                .responseTimeout(60);
        // 系统属性 wwesports.upload.host 可把上传指向本机的后端替身（如 127.0.0.1:8080/qiniu）
        String uploadHost = System.getProperty("wwesports.upload.host");
        if (uploadHost != null) {
            // When the property is set, uploads go to that single host over plain HTTP; without it
            // the library's default zone and scheme are used.
            configBuilder.zone(new FixedZone(new String[]{uploadHost})).useHttps(false);
        }
        Configuration config = configBuilder.build();
        final UploadManager uploadManager = new UploadManager(config);
        // Storage permission is requested before each upload; the Boolean is true only when every
        // requested permission is granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // The upload uses the stored key and token; the final null passes no
                            // extra upload options.
                            uploadManager.put(imageFile, qiniuKey, qiniuToken,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            if (info.isOK()) {
                                                // The public URL is host and key joined with no
                                                // separator; for example host "h/" and key "k.png"
                                                // give "h/k.png", so the host must carry any
                                                // trailing slash.
                                                String headPortrait = qiniuHost + qiniuKey;
                                                notifyUploadHead(headPortrait);
                                            }
                                        }
                                    }, null);
                        } else {
                            // With permission denied the picked image is not uploaded, and
                            // headImageUri still holds the new selection.
                            Toasty.custom(getContext(), "请授予权限！", null, 3000, false).show();
                        }
                    }
                });
    }

    /**
     * 隐藏loading
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse response) {
        // Closes the shared loading dialog for any request's failure path that posts this event.
        if (response != null)
            OverallSituationDialog.getInstance(getContext()).dismiss();
    }


    /**
     * 充值成功，刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(RechargeGoldSuccess response) {
        // After a recharge the balance is reloaded when a token exists; otherwise the guest header
        // is shown.
        if (response != null) {
            if (BaseParams.getToken() != null) {
                rl_none_login.setVisibility(View.GONE);
                rl_login.setVisibility(View.VISIBLE);
                initUserInfo();
            }else {
                rl_none_login.setVisibility(View.VISIBLE);
                rl_login.setVisibility(View.GONE);
            }
        }
    }

    private void reSetUnLoginStatus(){
        // Besides swapping the panels, resets the referral row so a later user does not see the
        // previous user's entered code.
        rl_none_login.setVisibility(View.VISIBLE);
        rl_login.setVisibility(View.GONE);

        tv_recommend_present_code.setVisibility(View.GONE);
        iv_recommend_present.setVisibility(View.VISIBLE);
        llMinePresent.setClickable(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering twice, since registration happens only in findViewById.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
