/*
 * Shows the page whose address comes in the "url" extra inside a WebView, titled first by the
 * "title" extra and then by the title the page reports. For addresses ending in
 * User_agreement.html or Privacy_agreement.html, a fontType query is appended: 1 for dark and 0
 * for light, decided from the same BaseParams theme settings that WelcomeActivity maintains. Both
 * the back key and the title-bar arrow step back through the web history before closing the
 * screen.
 */
package com.melvavo.wwesports.modules.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.util.NightModeUtil;

public class WoWebViewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private WebView web_view;


    private String url, title;

    @Override
    protected int initLayout() {
        return R.layout.activity_wo_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        // The second argument to setShowStatusBar is false in night mode and true otherwise. It is
        // set before super.onCreate, like the title setting.
        if (NightModeUtil.isNightMode(WoWebViewActivity.this)) {
            setShowStatusBar(true, false);
        } else {
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setVisibility(View.VISIBLE);
        web_view = findViewById(R.id.web_view);
        web_view.setBackgroundColor(getResources().getColor(R.color.wo_web_bg));
    }

    @Override
    protected void initData() {
        // initWebview calls url.endsWith, so a launching Intent without a "url" extra stops there
        // with a NullPointerException.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        tv_title_desc.setText(title);
        initWebview();
    }

    private void initWebview() {
        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);

        /* 支持js打开新窗口 */
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        /* 开启DOM存储 */
        webSettings.setDomStorageEnabled(true);
        // Replaces the title from the extra with the loaded page's own title as soon as the page
        // reports one.
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                tv_title_desc.setText(s);
            }
        };
        web_view.setWebChromeClient(chromeClient);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        web_view.setWebViewClient(new WebViewClient());
        //协议样式
        if (url.endsWith("User_agreement.html") || url.endsWith("Privacy_agreement.html")) {
            if (BaseParams.getFollowSystem() != null && !TextUtils.isEmpty(BaseParams.getFollowSystem())) {
                if (BaseParams.getFollowSystem().equals("跟随系统")) {
                    if (NightModeUtil.isNightMode(WoWebViewActivity.this)) {
                        web_view.loadUrl(url + "?fontType=1");
                    } else {
                        web_view.loadUrl(url + "?fontType=0");
                    }
                } else if (BaseParams.getFollowSystem().equals("未跟随系统")) {
                    if (BaseParams.getNightTheme().equals("深色模式")) {
                        web_view.loadUrl(url + "?fontType=1");
                    } else if (BaseParams.getNightTheme().equals("普通模式")) {
                        web_view.loadUrl(url + "?fontType=0");
                    }
                }
            } else {
                web_view.loadUrl(url + "?fontType=0");
            }
        } else {
            web_view.loadUrl(url);
        }
    }

    /**
     * Pops one page of WebView history per press, and closes the activity only when no history
     * remains.
     */
    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The title-bar arrow behaves like the back key.
        switch (v.getId()) {
            case R.id.iv_title_back:
                if (web_view.canGoBack()) {
                    web_view.goBack();
                } else {
                    this.finish();
                }
                break;
        }
    }
}
