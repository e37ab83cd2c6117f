/*
 * Shows an invite page in a WebView and opens the poster share screen when the page's poster data
 * arrives as an EventBus event. onCreate sets the title and status bar flags, calls the base
 * onCreate, then registers with EventBus. initView looks up the views, and initData reads the page
 * URL, then configures and loads the WebView, which needs those views to be found already. The
 * toolbar back arrow and the system back key share one rule: step back through the WebView
 * history, and finish only when there is none. The registration made in onCreate is released in
 * onDestroy.
 */
package com.melvavo.wwesports.modules.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.WebviewInviteInterFace;
import com.melvavo.wwesports.modules.bean.eventresponse.SharePosterH5Response;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.util.SaveBitmapToPhoto;
import com.melvavo.wwesports.util.YMshare;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 邀请返佣详情页面
 */
public class InviteCommissionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Found in initView. initWebView configures it and both back handlers read its history, so it
     * must be set before any of them run.
     */
    private WebView webInviteCommission;
    private ImageView iv_title_back;
    private TextView tv_title_desc;
    /**
     * Read once in initData from the "invite_url" intent extra and handed straight to loadUrl, so
     * the starting activity must supply it under exactly that key.
     */
    private String invite_url;

    @Override
    protected int initLayout() {
        return R.layout.activity_invite_commission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        // Only the second status bar flag differs: false in night mode, true otherwise. Both
        // flags, like setShowTitle, are set before super.onCreate runs.
        if (NightModeUtil.isNightMode(InviteCommissionActivity.this)) {
            setShowStatusBar(true, false);
        } else {
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so onResponseSuccess can receive SharePosterH5Response
        // posts. onDestroy removes it, so events posted after the activity is destroyed do not
        // reach it.
        EventBus.getDefault().register(InviteCommissionActivity.this);
    }

    @Override
    protected void initView() {
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(InviteCommissionActivity.this);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        // Placeholder heading. onReceivedTitle below overwrites it with the page's own title as
        // soon as the WebView reports one.
        tv_title_desc.setText("邀请返佣");
        webInviteCommission = findViewById(R.id.web_invite_commission);
    }

    @Override
    protected void initData() {
        invite_url = getIntent().getStringExtra("invite_url");
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webInviteCommission.getSettings();
        //允许支持js代码
        webSettings.setJavaScriptEnabled(true);
        //允许js打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启DOMStorageAPI功能
        webSettings.setDomStorageEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //关闭webview中缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        /***webview 设置js互相调用start***/
        WebviewInviteInterFace jsInterAction = new WebviewInviteInterFace(this, webInviteCommission);
        // Makes the interface object reachable from page scripts as jsInterAction. Page scripts
        // can call it only because JavaScript was enabled above, and the page must use this exact
        // name.
        webInviteCommission.addJavascriptInterface(jsInterAction, "jsInterAction");
        /***webview 设置js互相调用end***/
        //更新标题的WebChromeClient
        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Each title the page reports replaces the heading, so the heading follows the
                // page currently shown, including after goBack.
                tv_title_desc.setText(title);
            }
        };
        webInviteCommission.setWebChromeClient(webChromeClient);
        // 设置在webview中点击链接不会跳转至手机自带的浏览器中
        webInviteCommission.setWebViewClient(new WebViewClient());
        // Loading happens last so the JavaScript interface and both clients are already in place
        // for the very first page.
        webInviteCommission.loadUrl(invite_url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Back steps through the WebView's own history first. For example, after following
                // two links, two presses return to the first page and a third closes the activity.
                if (webInviteCommission.canGoBack()) {
                    webInviteCommission.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back arrow. super.onBackPressed is not called, so finish is the only
        // way this key leaves the screen.
        if (webInviteCommission.canGoBack()) {
            webInviteCommission.goBack();
        } else {
            finish();
        }
    }

    //接收H5的海报数据跳转海报分享页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(SharePosterH5Response event) {
        if (event != null) {
            // The poster image URL is forwarded under the "imageUrl" extra, the key by which
            // PosterShareActivity receives it.
            String share_image = event.getShare_image();
            Intent intent = new Intent(InviteCommissionActivity.this, PosterShareActivity.class);
            intent.putExtra("imageUrl", share_image);
            startActivity(intent);
        }
    }

    //海报分享弹框
    private void sharePosterDialog(String imageUrl) {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomPayDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_share_poster, null);
        TextView tvTitleDesc = contentView.findViewById(R.id.tv_title_desc);
        tvTitleDesc.setText("海报分享");
        ImageView ivPosterShare = contentView.findViewById(R.id.iv_poster_share);
        LinearLayout llSaveShare = contentView.findViewById(R.id.ll_save_share);
        LinearLayout llWeChatShare = contentView.findViewById(R.id.ll_wchat_share);
        LinearLayout llQQShare = contentView.findViewById(R.id.ll_qq_share);
        LinearLayout llWChatCircleShare = contentView.findViewById(R.id.ll_wchat_cricle_share);
        LinearLayout llWeiBoShare = contentView.findViewById(R.id.ll_weibo_share);
        RelativeLayout rlShareCancel = contentView.findViewById(R.id.rl_share_cancel);

        Glide.with(this).load(imageUrl).into(ivPosterShare);

        //保存
        llSaveShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadPic(imageUrl);
            }
        });

        //微信
        llWeChatShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                String title = "微信分享标题";
                String desc = "微信分享啦内容";
                YMshare.getInstance().postShare(1, InviteCommissionActivity.this, title, desc, imageUrl);
            }
        });

        //QQ分享
        llQQShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                String title = "QQ分享标题";
                String desc = "QQ分享啦内容";
                YMshare.getInstance().postShare(2, InviteCommissionActivity.this, title, desc, imageUrl);
            }
        });

        //微信朋友圈分享
        llWChatCircleShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                String title = "朋友圈分享标题";
                String desc = "朋友圈分享啦内容";
                YMshare.getInstance().postShare(5, InviteCommissionActivity.this, title, desc, imageUrl);
            }
        });

        rlShareCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                if (webInviteCommission.canGoBack()) {
                    webInviteCommission.goBack();
                } else {
                    finish();
                }
            }
        });

        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.VersionDialog);
        bottomDialog.show();
    }

    //下载保存图片到本地
    private void downloadPic(String imageUrl) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                SaveBitmapToPhoto.downloadToGallery(InviteCommissionActivity.this, imageUrl);
            }
        }).start();
        Toasty.custom(this, "海报保存成功", null, 3000, false).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除eventBus注册
        if (EventBus.getDefault().isRegistered(InviteCommissionActivity.this)) {
            // Guarded by isRegistered so unregister runs only for an instance that did register.
            EventBus.getDefault().unregister(InviteCommissionActivity.this);
        }
    }
}
