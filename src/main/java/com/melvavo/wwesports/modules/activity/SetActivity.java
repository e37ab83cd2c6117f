/*
 * Settings screen that shows the app version, checks the server for an update, opens the dark-mode
 * screen and handles logout. initData sends the update check, and its callback posts the
 * AppUpdateResponse on EventBus. onResponseSuccess is registered in onCreate and removed in
 * onDestroy; it receives that response on the main thread and stores isupDate, content and
 * app_url. A later tap on the version row reads those values to open the update dialog, and
 * confirming it leads to the permission-gated download and install. Logout goes through a
 * confirmation dialog that clears the push binding, search history and stored token before posting
 * LoginOutResponse.
 */
package com.melvavo.wwesports.modules.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.LoginOutResponse;
import com.melvavo.wwesports.modules.bean.request.AppUpdateRequest;
import com.melvavo.wwesports.modules.bean.request.JPushParamsRequest;
import com.melvavo.wwesports.modules.bean.response.AppUpdateResponse;
import com.melvavo.wwesports.modules.bean.response.JPushParamsClearResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.ASimpleCache;
import com.melvavo.wwesports.util.ActivityCollector;
import com.melvavo.wwesports.util.HProgressDialogUtils;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.util.PathUtils;
import com.melvavo.wwesports.util.YMLogin;
import com.melvavo.wwesports.view.VersionUpdateDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.FileUtils;

import es.dmoral.toasty.Toasty;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：设置页面
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_desc;

    private View view_update_notify;
    private TextView tv_vcode_version;
    private RelativeLayout rlVersionUpdate;
    private RelativeLayout rl_dark_mode;
    private Button btn_login_out;
    private MMKV kv;
    private ASimpleCache aSimpleCache;
    private TextView tv_set_dark_mode;

    /**
     * Only onResponseSuccess sets this, and only when the server status is 0. It stays false until
     * then, so tapping the version row before the check returns shows the no-update toast.
     */
    private boolean isupDate;
    private String content;
    private String app_url;


    @Override
    protected int initLayout() {
        return R.layout.activity_set;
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
        ActivityCollector.addActivity(this);
        // Registration lets onResponseSuccess receive AppUpdateResponse events, and onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        kv = MMKV.defaultMMKV();

        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);

        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("设置");

        rl_dark_mode = findViewById(R.id.rl_dark_mode);
        tv_set_dark_mode = findViewById(R.id.tv_set_dark_mode);
        rl_dark_mode.setOnClickListener(this);
        initDarkMode();

        rlVersionUpdate = findViewById(R.id.rl_version_update);
        rlVersionUpdate.setOnClickListener(this);
        tv_vcode_version = findViewById(R.id.tv_vcode_version);
        view_update_notify = findViewById(R.id.view_update_notify);

        btn_login_out = findViewById(R.id.btn_login_out);
        btn_login_out.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The logout button is made visible only when a token exists. Otherwise it keeps the
        // visibility set in the layout.
        if (BaseParams.getToken() != null) {
            btn_login_out.setVisibility(View.VISIBLE);
        }
        //app当前版本号
        tv_vcode_version.setText("v" + BaseParams.getAppVersionName(this));

        //检查版本更新
        initAppUpdate();
    }

    private void initAppUpdate() {
        //检查APP更新
        AppUpdateRequest appUpdateRequest = new AppUpdateRequest();
        appUpdateRequest.setVersion(BaseParams.getAppVersionName(this));
        appUpdateRequest.setType("1");
        // The response is not handled here but reposted on EventBus, so onResponseSuccess handles
        // it on the main thread. A null response and any failure are dropped without changing the
        // UI.
        httpsPost(this, appUpdateRequest, ReqAction.CHECK_APP_UPDATE, AppUpdateResponse.class, new ICallback<AppUpdateResponse>() {
            @Override
            public void success(AppUpdateResponse data) {
                if (data != null) {
                    EventBus.getDefault().post(data);
                }
            }

            @Override
            public void failture(String msg) {

            }
        });
    }

    // 检查app是否更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AppUpdateResponse responseBody) {
        if (responseBody != null) {
            int status = responseBody.getStatus();
            // Only status 0 reads the payload. Both sub-branches store content and app_url, and
            // isupDate alone decides the badge and whether the version row offers the dialog. A
            // non-zero status hides the badge and leaves the earlier isupDate value unchanged.
            if(status == 0){
                isupDate = responseBody.getData().isIs_up();
                if(isupDate){
                    view_update_notify.setVisibility(View.VISIBLE);
                    content = responseBody.getData().getContent();
                    app_url = responseBody.getData().getApp_url();
                }else{
                    view_update_notify.setVisibility(View.GONE);
                    content = responseBody.getData().getContent();
                    app_url = responseBody.getData().getApp_url();
                }
            }else{
                view_update_notify.setVisibility(View.GONE);
            }
        }
    }

    private void detectionUpDate(String url) {
        // 判断是否有存储权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only when every requested permission is granted. A partial
        // grant therefore skips the download with no message.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            // The APK is written to the external downloads directory from
                            // PathUtils. The listener drives a horizontal progress dialog through
                            // start, progress, and then completion or error.
                            XUpdate.newBuild(SetActivity.this)
                                    .apkCacheDir(PathUtils.getExtDownloadsPath(SetActivity.this))
                                    .build()
                                    .download(url, new OnFileDownloadListener() {
                                        @Override
                                        public void onStart() {
                                            HProgressDialogUtils.showHorizontalProgressDialog(SetActivity.this, "下载进度", false);
                                        }

                                        @Override
                                        public void onProgress(float progress, long total) {
                                            // progress is a fraction, scaled here to a whole
                                            // percent. For example, 0.456 becomes 45.6, which
                                            // rounds to 46.
                                            HProgressDialogUtils.setProgress(Math.round(progress * 100));
                                        }

                                        @Override
                                        public boolean onCompleted(File file) {
                                            HProgressDialogUtils.cancel();

                                            Toasty.success(SetActivity.this, "apk下载完毕，文件路径：" + file.getPath()).show();
                                            Uri apkUri = Uri.parse("file://" + file.getPath());
                                            File destFile = FileUtils.getFileByPath(PathUtils.getFilePathByUri(SetActivity.this, apkUri));
                                            _XUpdate.startInstallApk(SetActivity.this, destFile);
                                            return false;
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            HProgressDialogUtils.cancel();
                                        }
                                    });
                        }
                    }
                });
    }

    private void updateDialog(String desc, String appUrl) {
        new VersionUpdateDialog(SetActivity.this).builder().setTitle("新版本更新")
                .setMsg(desc)
                .setPositiveButton("下次再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setNegativeButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only when a non-empty URL was stored from the last status-0
                // response.
                if (appUrl != null && !TextUtils.isEmpty(appUrl)) {
                    detectionUpDate(appUrl);
                }
            }
        }).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

            case R.id.btn_login_out:
                affirmLoginOut();
                break;

            case R.id.rl_dark_mode:
                startActivity(new Intent(this, DarkModeSetActivity.class));
                break;

            case R.id.rl_version_update:
                // Uses the values captured by onResponseSuccess, so the dialog text and URL are
                // those of the most recent status-0 response.
                if (isupDate) {
                    updateDialog(content, app_url);
                } else {
                    Toasty.custom(this, "暂无更新", null, 300, false).show();
                }
            default:
                break;
        }
    }

    private void affirmLoginOut() {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomPayDialog);
        View dialogAffirmLoginOut = LayoutInflater.from(this).inflate(R.layout.dialog_affirm_loginout, null);
        TextView tv_read_affirm = dialogAffirmLoginOut.findViewById(R.id.read_affirm);
        TextView tv_read_cancel = dialogAffirmLoginOut.findViewById(R.id.read_cancel);

        tv_read_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button acts only while a token exists. With no token, the tap does
                // nothing and the dialog stays open.
                if (kv != null && BaseParams.getToken() != null) {
                    // Order matters here: clearPushParams reads the token while it builds its
                    // request, so it runs before the token key is removed from kv below.
                    bottomDialog.dismiss();
                    // 请求接口清除推送绑定
                    clearPushParams();
                    // 清空搜索历史记录
                    clearSearchHistory();
                    YMLogin.getInstance().loginOutWEChat(SetActivity.this, 1);
                    // Toast气泡
                    Toasty.custom(SetActivity.this, "退出登录成功", null, 3000, false).show();
                    // 退出登录移除token
                    kv.remove("token");
                    // Any registered subscriber of LoginOutResponse receives this event, which is
                    // posted only after the token has been removed.
                    EventBus.getDefault().post(new LoginOutResponse());
                    finish();
                }
            }
        });

        tv_read_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.setContentView(dialogAffirmLoginOut);

        // The dialog content is stretched to the full screen width in pixels, then the window is
        // centred and given the VersionDialog animation.
        ViewGroup.LayoutParams params = dialogAffirmLoginOut.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        params.width = width;
        dialogAffirmLoginOut.setLayoutParams(params);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.VersionDialog);
        bottomDialog.show();
    }

    private void clearPushParams() {
        // 获取注册ID
        String registrationId = JPushInterface.getRegistrationID(context);

        // context comes from BaseActivity. The push registration ID is sent with the current token
        // and platform "1" to the JPUSH_PARAMS_CLEAR action.
        JPushParamsRequest jPushParams = new JPushParamsRequest();
        jPushParams.setToken(BaseParams.getToken());
        jPushParams.setRegistration_id(registrationId);
        jPushParams.setPlatform("1");

        httpsPost(this, jPushParams, ReqAction.JPUSH_PARAMS_CLEAR, JPushParamsClearResponse.class, new ICallback<JPushParamsClearResponse>() {
            @Override
            public void success(JPushParamsClearResponse data) {
            }

            @Override
            public void failture(String msg) {
                // Success is ignored, and only a failure posts CloseLoadingDialogResponse. The
                // logout steps in the dialog do not depend on this result.
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    private void clearSearchHistory() {
        // Removes the search_history entry from the cache that ASimpleCache.get returns for this
        // activity.
        aSimpleCache = ASimpleCache.get(this);
        if(aSimpleCache != null){
            aSimpleCache.remove("search_history");
        }else{
            aSimpleCache = ASimpleCache.get(this);
            aSimpleCache.remove("search_history");
        }
    }

    private void initDarkMode() {
        // The dark-mode row is shown only on Android 10 (API 29) and above. On older versions it
        // keeps its layout visibility and the label is not set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rl_dark_mode.setVisibility(View.VISIBLE);
            // When the follow-system value is "跟随系统", the label is that same text whatever the
            // current night mode. When it is "未跟随系统", the label reflects the night theme: for
            // example, "深色模式" gives "已开启" and "普通模式" gives "已关闭". Any other value leaves the label
            // unchanged.
            if (BaseParams.getFollowSystem() != null && !TextUtils.isEmpty(BaseParams.getFollowSystem())) {
                if (BaseParams.getFollowSystem().equals("跟随系统")) {
                    if (NightModeUtil.isNightMode(this)) {
                        tv_set_dark_mode.setText("跟随系统");
                    } else {
                        tv_set_dark_mode.setText("跟随系统");
                    }
                } else if (BaseParams.getFollowSystem().equals("未跟随系统")) {
                    if (BaseParams.getNightTheme().equals("深色模式")) {
                        tv_set_dark_mode.setText("已开启");
                    } else if (BaseParams.getNightTheme().equals("普通模式")) {
                        tv_set_dark_mode.setText("已关闭");
                    }
                }

            }else {
                // With no follow-system value stored, either recognised night theme shows "跟随系统",
                // so the default reads as following the system.
                if (BaseParams.getNightTheme() != null && !TextUtils.isEmpty(BaseParams.getNightTheme())) {
                    // 默认跟随系统
                    if (BaseParams.getNightTheme().equals("深色模式")) {
                        tv_set_dark_mode.setText("跟随系统");
                    } else if (BaseParams.getNightTheme().equals("普通模式")) {
                        tv_set_dark_mode.setText("跟随系统");
                    }
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Registration is checked first, so unregister is called only for a subscriber that is
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
