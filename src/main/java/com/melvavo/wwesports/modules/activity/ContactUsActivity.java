/*
 * Shows a contact page in a WebView. The URL comes from the "contactUrl" intent extra, with a
 * fontType query parameter added: 1 for dark and 0 for light. Which one is picked depends on the
 * follow-system and theme labels stored in BaseParams. The header shows the loaded page's title.
 * Both the header back arrow and the system back key step back through the WebView history before
 * closing the screen.
 */
package com.melvavo.wwesports.modules.activity;

import android.graphics.Bitmap;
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

/**
 * @Description: 联系我们界面
 */
public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private WebView web_contacts;
    private String contactUrl;

    @Override
    protected int initLayout() {
        return R.layout.activity_contact_us;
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
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("联系我们");
        web_contacts = findViewById(R.id.web_contacts);
        web_contacts.setBackgroundColor(getResources().getColor(R.color.contact_us_bg));
    }

    @Override
    protected void initData() {
        // It must be read before initWebView, which builds the loaded URL from it.
        contactUrl = getIntent().getStringExtra("contactUrl");
        initWebView();
    }

    private void initWebView() {
        WebView.setWebContentsDebuggingEnabled(true);
        WebSettings webSettings = web_contacts.getSettings();
        webSettings.setJavaScriptEnabled(true);//可执行JS
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title replaces the "联系我们" set in initView once it arrives.
                tv_title_desc.setText(title);
            }
        };
        web_contacts.setWebChromeClient(webChromeClient);
        // Both overrides just call super. Setting any WebViewClient keeps link navigation inside
        // this WebView instead of handing it to a browser app.
        web_contacts.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // How fontType is chosen: no stored label gives 0; "跟随系统" follows the device's current
        // night mode; "未跟随系统" uses the stored theme, "深色模式" giving 1 and "普通模式" giving 0. Any
        // other label loads nothing. Example: following the system while the device is dark loads
        // contactUrl + "?fontType=1".
        if (BaseParams.getFollowSystem()!=null&&!TextUtils.isEmpty(BaseParams.getFollowSystem())) {
            if (BaseParams.getFollowSystem().equals("跟随系统")) {//跟随系统
                if (NightModeUtil.isNightMode(this)) {//设置深色模式
                    web_contacts.loadUrl(contactUrl + "?fontType=1");
                } else {//设置浅色模式
                    web_contacts.loadUrl(contactUrl + "?fontType=0");
                }
            } else if (BaseParams.getFollowSystem().equals("未跟随系统")) {//不跟随系统
                if (BaseParams.getNightTheme().equals("深色模式")) {//选择深色模式
                    web_contacts.loadUrl(contactUrl + "?fontType=1");
                } else if (BaseParams.getNightTheme().equals("普通模式")) {//选择浅色模式
                    web_contacts.loadUrl(contactUrl + "?fontType=0");
                }
            }
        } else {
            web_contacts.loadUrl(contactUrl + "?fontType=0");
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous web page first, and the activity closes only when there is no
        // history left.
        if (web_contacts.canGoBack()) {
            web_contacts.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // The header arrow does the same as the system back key in onBackPressed.
                if (web_contacts.canGoBack()) {
                    web_contacts.goBack();
                } else {
                    finish();
                }
                break;
        }
    }
}
