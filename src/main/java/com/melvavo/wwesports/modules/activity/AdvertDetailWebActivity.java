/*
 * Shows a web page whose address comes from the intent's "url" extra in a WebView, with the title
 * bar tracking the page's title. The back arrow and the back key both walk back through the
 * WebView's history and close the screen only when there is nothing left to go back to. Status-bar
 * style follows night mode and is chosen before super.onCreate.
 */
package com.melvavo.wwesports.modules.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.util.NightModeUtil;

/**
 * 广告详情网页
 * */
public class AdvertDetailWebActivity extends BaseActivity implements View.OnClickListener {

    private WebView web_advert;
    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private String advertUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate, which can then apply them when the base class
        // builds the window.
        setShowTitle(false);
        if (NightModeUtil.isNightMode(this)){
            setShowStatusBar(true,false);
        }else {
            setShowStatusBar(true,true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_advert_detail_web;
    }

    @Override
    protected void initView() {
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("");

        web_advert = findViewById(R.id.web_advert);
    }

    @Override
    protected void initData() {
        // A missing extra leaves advertUrl null, and that null is passed straight to loadUrl.
        advertUrl = getIntent().getStringExtra("url");
        initWebView();
    }

    private void initWebView(){
        web_advert.getSettings().setJavaScriptEnabled(true);
        web_advert.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title_desc.setText(title);
            }
        });
        // A plain WebViewClient keeps link taps inside this WebView, so they add to the history
        // that back navigation walks through.
        web_advert.setWebViewClient(new WebViewClient());
        web_advert.loadUrl(advertUrl);

    }

    @Override
    public void onBackPressed() {
        // For example, after the ad page links to a second page, the first back press returns to
        // the ad and the second one finishes the screen.
        if (web_advert.canGoBack()){
            web_advert.goBack();
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_back){
            if (web_advert.canGoBack()){
                web_advert.goBack();
            }else {
                finish();
            }
        }
    }
}
