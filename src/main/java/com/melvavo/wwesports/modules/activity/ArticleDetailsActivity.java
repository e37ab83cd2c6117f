/*
 * Shows one article with its author, HTML body and recent comments, and lets the reader follow the
 * author and collect the article. onResume sends a details request for the article_id from the
 * intent. Each request's success callback posts its response to EventBus, and main-thread
 * subscribers, picked by response type, update the views. Collect and follow taps send toggle
 * requests whose responses come back the same way and flip is_collect and is_follow. Responses
 * reach the screen only while it is registered on the bus. A logged-out reader is sent to the
 * login screen instead.
 */
package com.melvavo.wwesports.modules.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.adapter.RealTimeCommentAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.request.ArticleDetailsRequest;
import com.melvavo.wwesports.modules.bean.request.CollectArticleRequest;
import com.melvavo.wwesports.modules.bean.request.FollowAuthorRequest;
import com.melvavo.wwesports.modules.bean.response.ArticleDetailsResponse;
import com.melvavo.wwesports.modules.bean.response.CollectArticleResponse;
import com.melvavo.wwesports.modules.bean.response.FollowAuthorArticleResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.view.GlideCircleTransform;
import com.melvavo.wwesports.view.OverallSituationDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯详情页面
 */
public class ArticleDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private ImageView iv_title_collect;
    private NestedScrollView nsv_article;
    private TextView tv_article_title;
    private ImageView iv_article_author_head;
    private TextView tv_article_author_name;
    private TextView tv_article_time;
    private TextView tv_author_attention;
    private WebView webView_article;
    private RelativeLayout rl_real_time_comment;
    private RecyclerView rv_article_details;
    /**
     * Read in initView and replaced by onNewIntent; both the details request and the collect
     * request send whatever value is here.
     */
    private String article_id;
    /**
     * Mirrors the server's collect state from the latest details or collect response, and decides
     * whether the next tap sends "1" or "2".
     */
    private boolean is_collect;
    private boolean is_follow;
    /**
     * Null until the first details response arrives, so an early avatar tap or follow request
     * carries null.
     */
    private String author_id;
    private String head_image;
    private String author_name;
    /**
     * Overwritten only when an intent carries the extra, so an earlier value survives a later
     * intent without it. The value "0" asks for a scroll to the bottom once comments are shown.
     */
    private String commentStatus;

    /**
     * EventBus registration happens after super.onCreate. In this class it is undone by the back
     * arrow, onBackPressed and onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        if (NightModeUtil.isNightMode(this)){
            setShowStatusBar(true,false);
        }else {
            setShowStatusBar(true,true);
        }
        super.onCreate(savedInstanceState);
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_article_details;
    }

    @Override
    protected void initView() {
        article_id = getIntent().getStringExtra("article_id");
        if (getIntent().getStringExtra("commentStatus")!=null){
            commentStatus = getIntent().getStringExtra("commentStatus");
        }
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("资讯详情");
        iv_title_collect = findViewById(R.id.iv_title_collect);
        iv_title_collect.setOnClickListener(this);
        iv_title_collect.setVisibility(View.VISIBLE);
        nsv_article = findViewById(R.id.nsv_article);
        tv_article_title = findViewById(R.id.tv_article_title);
        iv_article_author_head = findViewById(R.id.iv_article_author_head);
        iv_article_author_head.setOnClickListener(this);
        tv_article_author_name = findViewById(R.id.tv_article_author_name);
        tv_article_time = findViewById(R.id.tv_article_time);
        tv_author_attention = findViewById(R.id.tv_author_attention);
        tv_author_attention.setOnClickListener(this);
        webView_article = findViewById(R.id.webView_article);
        webView_article.setBackgroundColor(getResources().getColor(R.color.article_details_bg));
        rl_real_time_comment = findViewById(R.id.rl_real_time_comment);
        rv_article_details = findViewById(R.id.rv_article_details);
        initWebview();
    }
    private void initWebview() {
        //启用webview的js功能
        webView_article.getSettings().setJavaScriptEnabled(true);
        //禁止长按
        webView_article.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own selection handling
                // never starts.
                return true;
            }
        });
        //在当前webview内打开链接
        webView_article.setWebViewClient(new WebViewClient());
        //禁止长按复制等功能
        webView_article.setLongClickable(false);
    }
    @Override
    protected void initData() {

    }

    /**
     * Because details reload on every resume, follow and collect state is refreshed after
     * returning from login or the author screen. An article_id changed by onNewIntent is also
     * loaded here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //详情请求
        articleDetail();
    }

    /**
     * 作者关注
     * @param follow 1 关注 2 取消关注
     */
    private void attentionAuthor(String follow) {
        // The response is posted to the bus rather than handled in the callback, so the view
        // updates run in the MAIN-mode subscriber. A failure leaves the button as it was.
        FollowAuthorRequest followAuthorRequest = new FollowAuthorRequest();
        followAuthorRequest.setToken(BaseParams.getToken());
        followAuthorRequest.setAuthor_id(author_id);
        followAuthorRequest.setFollow(follow);
        httpsPost(this, followAuthorRequest, ReqAction.ATTENTION_AUTHOE,
                FollowAuthorArticleResponse.class, new ICallback<FollowAuthorArticleResponse>() {

                    @Override
                    public void success(FollowAuthorArticleResponse response) {
                        if (response!=null){
                            EventBus.getDefault().post(response);
                        }
                    }

                    @Override
                    public void failture(String error) {

                    }
                });
    }

    /**
     * 作者关注订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(FollowAuthorArticleResponse followAuthorResponse) {
        if (followAuthorResponse!=null){
            // Here a status of 0 means followed, unlike the 1/2 request codes. For example, after
            // sending "1" a reply of 0 sets is_follow to true and shows 已关注, so the next tap sends
            // "2".
            if (followAuthorResponse.getData().getIs_follow() == 0){
                is_follow = true;
                tv_author_attention.setBackground(getResources().getDrawable(R.drawable.author_attention_bg));
                tv_author_attention.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_author_attention.setText("已关注");

            }else {
                is_follow = false;
                tv_author_attention.setBackground(getResources().getDrawable(R.drawable.author_unattention_bg));
                tv_author_attention.setTextColor(getResources().getColor(R.color.article_details_attention_btn));
                tv_author_attention.setText("关注");
            }
        }
    }

    /**
     * 资讯详情
     */
    private void articleDetail() {
        // When offline no request is sent, and the screen keeps whatever it last showed.
        if (!NetUtils.isNetConnected(this)){
            return;
        }

        ArticleDetailsRequest articleDetailsRequest = new ArticleDetailsRequest();
        articleDetailsRequest.setToken(BaseParams.getToken());
        articleDetailsRequest.setArticle_id(article_id);
        articleDetailsRequest.setDevice_id(BaseParams.getDeviceId(this));
        // Type "1" asks for dark content and "0" for light. Under 跟随系统 the device's night mode
        // decides, so night mode on gives "1". Under 未跟随系统 the stored theme name decides. Any
        // other value, or a stored theme matching neither name, leaves type unset.
        if (BaseParams.getFollowSystem()!=null&&!TextUtils.isEmpty(BaseParams.getFollowSystem())){
            if (BaseParams.getFollowSystem().equals("跟随系统")){
                if (NightModeUtil.isNightMode(this)){
                    articleDetailsRequest.setType("1");
                }else {
                    articleDetailsRequest.setType("0");
                }
            }else if (BaseParams.getFollowSystem().equals("未跟随系统")){
                if (BaseParams.getNightTheme().equals("深色模式")){
                    articleDetailsRequest.setType("1");
                }else if (BaseParams.getNightTheme().equals("普通模式")){
                    articleDetailsRequest.setType("0");
                }
            }
        }
        // Same handoff as the other requests: the parsed response is posted to EventBus, and the
        // MAIN-mode subscriber below does the view work.
        httpsPost(this, articleDetailsRequest, ReqAction.ARTICLE_DETAIL,
                ArticleDetailsResponse.class, new ICallback<ArticleDetailsResponse>() {

                    @Override
                    public void success(ArticleDetailsResponse response) {
                        if (response!=null){
                            EventBus.getDefault().post(response);
                        }
                    }

                    @Override
                    public void failture(String error) {

                    }
                });
    }

    /**
     * 资讯详情订阅接受
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(ArticleDetailsResponse articleDetailsResponse) {
        // Dismissed before the null checks, so the shared dialog closes even when the response
        // carries no data.
        OverallSituationDialog.getInstance(this).dismiss();
        if (articleDetailsResponse!=null && articleDetailsResponse.getData()!=null){

            // Follow and collect state is replaced wholesale from each details response, so it
            // overrides the result of any earlier toggle.
            is_follow = articleDetailsResponse.getData().isIs_follow();
            if (is_follow){
                tv_author_attention.setBackground(getResources().getDrawable(R.drawable.author_attention_bg));
                tv_author_attention.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_author_attention.setText("已关注");

            }else {
                tv_author_attention.setBackground(getResources().getDrawable(R.drawable.author_unattention_bg));
                tv_author_attention.setTextColor(getResources().getColor(R.color.article_details_attention_btn));
                tv_author_attention.setText("关注");
            }
            is_collect = articleDetailsResponse.getData().isIs_collect();
            if (is_collect){
                iv_title_collect.setImageDrawable(getResources().getDrawable(R.mipmap.collect_article_check));
            }else {
                iv_title_collect.setImageDrawable(getResources().getDrawable(R.mipmap.collect_article_uncheck));
            }
            String title = articleDetailsResponse.getData().getTitle();
            head_image = articleDetailsResponse.getData().getHead_image();
            author_name = articleDetailsResponse.getData().getAuthor_name();
            author_id = articleDetailsResponse.getData().getAuthor_id();
            String online_time = articleDetailsResponse.getData().getOnline_time();
            String content = articleDetailsResponse.getData().getContent();
            tv_article_title.setText(title);
            Glide.with(this).load(head_image)
                    .transform(new GlideCircleTransform(this)).into(iv_article_author_head);
            tv_article_author_name.setText(author_name);
            tv_article_time.setText(online_time);
            //加载html
            webView_article.loadDataWithBaseURL(null,content,"text/html","utf-8",null);

            if (articleDetailsResponse.getData()!=null){
                if (articleDetailsResponse.getData().getComment()!=null){
                    if (articleDetailsResponse.getData().getComment().size()!=0){
                        rl_real_time_comment.setVisibility(View.VISIBLE);
                        // Scrolling happens only when the list is non-empty and commentStatus is
                        // "0".
                        if (commentStatus!=null){
                            if (commentStatus.equals("0")){
                                // Posting queues fullScroll behind the visibility change above,
                                // instead of running it in the same pass.
                                nsv_article.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        nsv_article.fullScroll(NestedScrollView.FOCUS_DOWN);
                                    }
                                });
                            }
                        }
                        // A fresh layout manager and adapter are set on every details response, so
                        // the list shows only the latest comments.
                        List<ArticleDetailsResponse.DataBean.CommentBean> comment = articleDetailsResponse.getData().getComment();

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ArticleDetailsActivity.this);
                        rv_article_details.setLayoutManager(linearLayoutManager);

                        RealTimeCommentAdapter realTimeCommentAdapter = new RealTimeCommentAdapter(this,comment);
                        rv_article_details.setAdapter(realTimeCommentAdapter);

                    }else {
                        rl_real_time_comment.setVisibility(View.GONE);
                    }
                }else {
                    rl_real_time_comment.setVisibility(View.GONE);
                }
            }else {
                rl_real_time_comment.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 收藏资讯
     */
    private void collectArticle(String collect) {
        // collect is "1" to collect or "2" to remove, chosen in onClick from is_collect; the reply
        // goes through the bus like the others.
        CollectArticleRequest collectArticleRequest = new CollectArticleRequest();
        collectArticleRequest.setToken(BaseParams.getToken());
        collectArticleRequest.setArticle_id(article_id);
        collectArticleRequest.setCollect(collect);
        httpsPost(this, collectArticleRequest, ReqAction.COLLECT_ARTICLE,
                CollectArticleResponse.class, new ICallback<CollectArticleResponse>() {

                    @Override
                    public void success(CollectArticleResponse response) {
                        if (response!=null){
                            EventBus.getDefault().post(response);
                        }
                    }

                    @Override
                    public void failture(String error) {

                    }
                });
    }

    /**
     * 资讯收藏订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CollectArticleResponse collectArticleResponse) {
        if (collectArticleResponse!=null){
            // As with following, 0 means collected. For example, a reply of 0 sets is_collect to
            // true and shows the checked icon, so the next tap sends "2".
            if (collectArticleResponse.getData().getIs_collect()==0){
                is_collect = true;
                iv_title_collect.setImageDrawable(getResources().getDrawable(R.mipmap.collect_article_check));
            }else {
                is_collect = false;
                iv_title_collect.setImageDrawable(getResources().getDrawable(R.mipmap.collect_article_uncheck));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Every case acts only when CheckIsFast.isFastClick returns true; a false result
                // drops the tap without doing anything.
                if (!CheckIsFast.isFastClick()){
                    return;
                }
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
                finish();
                break;
            // The request sent depends on the cached is_collect, so it is only as fresh as the
            // last details or collect response. A null token opens the login screen and sends no
            // request.
            case R.id.iv_title_collect:
                if (!CheckIsFast.isFastClick()){
                    return;
                }
                //token是空则去登录
                if (BaseParams.getToken() != null) {
                    //已经登录了
                    if (is_collect) {
                        //1 收藏 2 取消收藏
                        collectArticle("2");
                    } else {
                        collectArticle("1");
                    }
                } else {
                    login();
                }
                break;
            case R.id.iv_article_author_head:
                //作者详情
                if (!CheckIsFast.isFastClick()){
                    return;
                }
                // author_id is passed as is, so it is null if the details response has not arrived
                // yet.
                Intent intent = new Intent(this, AuthorDetailsActivity.class);
                intent.putExtra("author_id",author_id);
                startActivity(intent);
                break;
            // Works like the collect button, using is_follow and the 1/2 follow codes; a null
            // token leads to login.
            case R.id.tv_author_attention:
                if (!CheckIsFast.isFastClick()){
                    return;
                }
                //token是空则去登录
                if (BaseParams.getToken() != null) {
                    //已经登录了
                    if (is_follow) {
                        //1 关注 2 取消关注
                        attentionAuthor("2");
                    } else {
                        attentionAuthor("1");
                    }
                } else {
                    login();
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that the getIntent calls below read the new intent. The article
        // itself is loaded by the onResume that follows.
        setIntent(intent);
        super.onNewIntent(intent);
        article_id = getIntent().getStringExtra("article_id");
        if (getIntent().getStringExtra("commentStatus")!=null){
            commentStatus = getIntent().getStringExtra("commentStatus");
        }
    }

    @Override
    public void onBackPressed() {
        // The back key finishes at once; unlike the ad screen it does not step back through the
        // WebView's history.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed without the back arrow or back key (rotation, system finish) leaves
        // the bus here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 跳转Login界面
     */
    private void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
}
