/*
 * Article-detail screen that fetches one article by the news_id intent extra and shows its title,
 * author avatar and name, time and HTML body. articleDetail runs on every onResume, so returning
 * to the screen fetches the article again. Its callback posts the response on EventBus, and
 * onResponseSuccess, registered in onCreate, fills the views on the main thread. The request's
 * font_color comes from the same follow-system and night-theme preferences that the settings
 * screen reads.
 */
package com.melvavo.wwesports.modules.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.request.TuijianArticleDetailsRequest;
import com.melvavo.wwesports.modules.bean.response.TuijianArticleDetailsResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.view.GlideCircleTransform;
import com.melvavo.wwesports.view.OverallSituationDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：推荐文章详情
 */
public class TuijianArticleDetailsActivity extends BaseActivity implements View.OnClickListener {

    private String news_id;

    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private TextView tv_article_title;
    private ImageView iv_article_author_head;
    private TextView tv_article_author_name;
    private TextView tv_article_time;
    private WebView webView_article;

    @Override
    protected int initLayout() {
        return R.layout.activity_tuijian_article_details;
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
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        // news_id is read before any request is made. A missing extra leaves it null, and it is
        // then sent as is.
        news_id = getIntent().getStringExtra("news_id");

        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);

        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("资讯详情");
        tv_article_title = findViewById(R.id.tv_article_title);
        iv_article_author_head = findViewById(R.id.iv_article_author_head);
        tv_article_author_name = findViewById(R.id.tv_article_author_name);
        tv_article_time = findViewById(R.id.tv_article_time);
        webView_article = findViewById(R.id.webView_article);

        webView_article.setBackgroundColor(getResources().getColor(R.color.article_details_bg));
        initWebview();
    }

    private void initWebview() {
        webView_article.getSettings().setJavaScriptEnabled(true);

        // Returning true consumes the long press, and setLongClickable(false) below also turns it
        // off, so the WebView's own long-press handling does not run.
        webView_article.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView_article.setWebViewClient(new WebViewClient());
        webView_article.setLongClickable(false);//屏蔽掉长按监听事件
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume rather than once in initData, so the article is reloaded every time
        // the screen becomes visible again.
        articleDetail();
    }

    @Override
    protected void initData() {
    }

    /**
     * 推荐文章详情
     */
    private void articleDetail() {
        // 判断网络
        boolean netConnected = NetUtils.isNetConnected(this);

        // When offline, nothing is requested and nothing is shown to the user. The views keep
        // their previous or layout content.
        if (!netConnected) {
            return;
        }

        TuijianArticleDetailsRequest articleDetailsRequest = new TuijianArticleDetailsRequest();
        articleDetailsRequest.setNews_id(news_id);
        // font_color is "1" for dark and "0" for light. When following the system, the current
        // night mode decides; otherwise the night-theme text decides, so "深色模式" gives "1". With no
        // follow-system value stored, font_color is not set.
        if (BaseParams.getFollowSystem() != null && !TextUtils.isEmpty(BaseParams.getFollowSystem())) {
            if (BaseParams.getFollowSystem().equals("跟随系统")) {
                if (NightModeUtil.isNightMode(this)) {
                    articleDetailsRequest.setFont_color("1");
                } else {
                    articleDetailsRequest.setFont_color("0");
                }
            } else if (BaseParams.getFollowSystem().equals("未跟随系统")) {
                if (BaseParams.getNightTheme().equals("深色模式")) {
                    articleDetailsRequest.setFont_color("1");
                } else if (BaseParams.getNightTheme().equals("普通模式")) {
                    articleDetailsRequest.setFont_color("0");
                }
            }
        }
        httpsPost(this, articleDetailsRequest, ReqAction.TUIJIAN_ARTICLE_DETAIL, TuijianArticleDetailsResponse.class, new ICallback<TuijianArticleDetailsResponse>() {
            @Override
            public void success(TuijianArticleDetailsResponse data) {
                if (data != null) {
                    EventBus.getDefault().post(data);
                }
            }

            @Override
            public void failture(String msg) {

            }
        });
    }

    // 推荐文章详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(TuijianArticleDetailsResponse responseBody) {

        // The shared loading dialog is dismissed first, even when the response carries no data.
        OverallSituationDialog.getInstance(this).dismiss();

        if (responseBody != null && responseBody.getData() != null) {
            String title = responseBody.getData().getTitle();
            String head_image = responseBody.getData().getHead_image();
            String nick_name = responseBody.getData().getNick_name();
            responseBody.getData().getNews_id();
            String add_time = responseBody.getData().getAdd_time();
            // 推荐文章详情
            String content = responseBody.getData().getContent();

            tv_article_title.setText(title);
            // Glide loads the avatar URL into the view asynchronously, applying
            // GlideCircleTransform.
            Glide.with(this).load(head_image).transform(new GlideCircleTransform(this)).into(iv_article_author_head);
            tv_article_author_name.setText(nick_name);
            tv_article_time.setText(add_time);
            // The body is loaded as UTF-8 HTML with a null base URL, so relative links inside it
            // have no page address to resolve against.
            webView_article.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back unregisters and then finishes without calling super.onBackPressed, so finish alone
        // closes the screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The title-bar back arrow only finishes, so the bus is left here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
