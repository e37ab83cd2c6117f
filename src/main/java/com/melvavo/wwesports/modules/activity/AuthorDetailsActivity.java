/*
 * Shows one author's profile and paged article list, lets the user follow or unfollow the author,
 * and runs the purchase of paid articles. Each HTTP callback posts its reply to the default
 * EventBus, and a main-thread @Subscribe handler, matched by reply type, then updates the views.
 * That means replies reach this screen only while it is registered: it registers in onCreate and
 * unregisters on the back arrow, the back key or onDestroy. onResume reloads from page 1 on every
 * return, and the refresh and load-more gestures request further pages. A paid item goes through
 * affirmIndent, then a balance check, then a pay or recharge dialog, then consumeGoldForArticle,
 * and finally the article details screen.
 */
package com.melvavo.wwesports.modules.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.adapter.AuthorArticleAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.AffirmIndentRequest;
import com.melvavo.wwesports.modules.bean.request.ArticleAuthorRequest;
import com.melvavo.wwesports.modules.bean.request.ConsumeGoldArticleRequest;
import com.melvavo.wwesports.modules.bean.request.FollowAuthorRequest;
import com.melvavo.wwesports.modules.bean.response.ArticleAuthorResponse;
import com.melvavo.wwesports.modules.bean.response.AuthorAffirmIndentResponse;
import com.melvavo.wwesports.modules.bean.response.AuthorGoldArticleResponse;
import com.melvavo.wwesports.modules.bean.response.FollowAuthorResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.view.AffirmConsumeGoldDialog;
import com.melvavo.wwesports.view.GlideCircleTransform;
import com.melvavo.wwesports.view.OverallSituationDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthorDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private ImageView iv_author_head;
    private TextView tv_author_attention;
    private TextView tv_author_name;
    private TextView tv_game_name;
    private TextView tv_author_desc;
    private TextView tv_author_desc_more;
    private RecyclerView recycler_author_article;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rl_none_article;

    /**
     * Starts true; the "more" control flips it on each accepted click, and onClick reads it to
     * choose between expanding and collapsing the description.
     */
    private Boolean authorDescFlag = true;
    /**
     * 1-based page number of the last article page answered. Each page holds 10 items.
     */
    private int pagenum;
    /**
     * Read from the "author_id" extra in initView and replaced in onNewIntent; it is sent with
     * every author, follow and list request.
     */
    private String authorId;
    /**
     * Set from the author info on each list reply and from each follow reply; onClick reads it to
     * choose flag "2" (unfollow) or "1" (follow).
     */
    private boolean is_follow;
    /**
     * Created on the first onResume and cleared in place on each resume or refresh. Each non-empty
     * page is appended to it. The adapter is built over it, and row positions index into it.
     */
    private List<ArticleAuthorResponse.DataBean.ListBean> articleList;
    /**
     * Null until the first non-empty page arrives. Once set, later pages only notify it, and
     * load-more needs it to be non-null.
     */
    private AuthorArticleAdapter authorArticleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        setShowStatusBar(true,false);
        super.onCreate(savedInstanceState);
        // The handlers below only receive posted replies once the screen is registered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_author_details;
    }

    @Override
    protected void initView() {
        // Read again on each call; onNewIntent updates it for a reused instance.
        authorId = getIntent().getStringExtra("author_id");
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("作者主页");
        iv_author_head = findViewById(R.id.iv_author_head);
        tv_author_attention = findViewById(R.id.tv_author_attention);
        tv_author_attention.setOnClickListener(this);
        tv_author_name = findViewById(R.id.tv_author_name);
        tv_game_name = findViewById(R.id.tv_game_name);
        tv_author_desc = findViewById(R.id.tv_author_desc);
        tv_author_desc_more = findViewById(R.id.tv_author_desc_more);
        recycler_author_article = findViewById(R.id.recycler_author_article);
        refreshLayout = findViewById(R.id.refreshLayout);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setAccentColor(getResources().getColor(R.color.home_game_title));
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_title_bg));
        refreshLayout.setRefreshHeader(classicsHeader);//设置 Header 为 传统
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // The listener stays attached and runs on every layout pass, so the "more" control follows
        // the current line count. For example, a 5-line synopsis shows it and a 2-line synopsis
        // hides it. When the description is collapsed to 3 lines, the count is still 3, so the
        // control stays visible for collapsing and expanding again.
        ViewTreeObserver viewTreeObserver = tv_author_desc.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tv_author_desc.getLineCount() >= 3) {
                    tv_author_desc_more.setVisibility(View.VISIBLE);
                } else {
                    tv_author_desc_more.setVisibility(View.GONE);
                }
            }
        });
        tv_author_desc_more.setOnClickListener(this);
        rl_none_article = findViewById(R.id.rl_none_article);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset to page 1 and empty the list before requesting, so the reply replaces the
                // list instead of adding to it. The adapter is told at once, so no old row stays
                // on screen over the emptied list, even when no reply comes (offline).
                pagenum = 1;
                if (articleList != null) {
                    articleList.clear();
                    if (authorArticleAdapter != null) authorArticleAdapter.notifyDataSetChanged();
                }
                initAuthorArticle(1);
                // The header closes after a fixed 2000 ms delay whether or not a reply has
                // arrived.
                refreshLayout.finishRefresh(2000);
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer is closed on a fixed 2000 ms delay before the request goes out, so
                // its closing does not wait for the reply.
                refreshlayout.finishLoadMore(2000);
                // Only pages further once an adapter exists, which means at least one non-empty
                // page has been shown. After pages 1 and 2, the next request is for page 3; a pull
                // offline asks for nothing and skips no page.
                if (authorArticleAdapter != null) {
                    initAuthorArticle(pagenum + 1);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Runs on first display and again on each return, for example from login, recharge or article
     * details. Each time, the list is rebuilt from page 1, so follow and purchase state is
     * current. The list has to be created here, because initView runs before any onResume and only
     * null-checks it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pagenum = 1;
        if (articleList != null){
            articleList.clear();
            if (authorArticleAdapter != null) authorArticleAdapter.notifyDataSetChanged();
        }else {
            articleList = new ArrayList<>();
        }
        initAuthorArticle(1);
    }

    /**
     * 关注/取消关注作者
     * @param flag  1：关注  2：取消关注
     */
    private void attentionAuthor(String flag) {
        FollowAuthorRequest followAuthorRequest = new FollowAuthorRequest();
        followAuthorRequest.setToken(BaseParams.getToken());
        followAuthorRequest.setAuthor_id(authorId);
        followAuthorRequest.setFollow(flag);
        httpsPost(this, followAuthorRequest, ReqAction.ATTENTION_AUTHOE,
                FollowAuthorResponse.class, new ICallback<FollowAuthorResponse>() {
                    @Override
                    public void success(FollowAuthorResponse followAuthorResponse) {
                        if (followAuthorResponse != null) {
                            EventBus.getDefault().post(followAuthorResponse);
                        }
                    }

                    @Override
                    public void failture(String msg) {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(FollowAuthorResponse followAuthorResponse) {
        if (followAuthorResponse != null) {
            String msg = followAuthorResponse.getMessage();
            if (followAuthorResponse.getStatus() == 0) {
                if (followAuthorResponse.getData().getIs_follow() == 0) {
                    is_follow = true;
                    tv_author_attention.setBackground(getResources().getDrawable(R.drawable.author_attention_bg));
                    tv_author_attention.setTextColor(getResources().getColor(R.color.home_article_date));
                    tv_author_attention.setText("已关注");
                } else {
                    is_follow = false;
                    tv_author_attention.setBackground(getResources().getDrawable(R.drawable.author_unattention_bg));
                    tv_author_attention.setTextColor(getResources().getColor(R.color.author_details_attention_btn));
                    tv_author_attention.setText("关注");
                }
            } else {
                Toasty.custom(AuthorDetailsActivity.this, msg, null,
                        3000, false).show();
            }
        }
    }

    /**
     * 获取作者详情、文章列表信息
     */
    private void initAuthorArticle(int page) {
        if (!NetUtils.isNetConnected(this)) {
            return;
        }
        OverallSituationDialog.getInstance(this).show();
        ArticleAuthorRequest articleAuthorRequest = new ArticleAuthorRequest();
        articleAuthorRequest.setToken(BaseParams.getToken());
        articleAuthorRequest.setAuthor_id(authorId);
        articleAuthorRequest.setPage(String.valueOf(page));
        // The page size is fixed at 10 and sent as a string, like the page number.
        articleAuthorRequest.setPage_size("10");
        httpsPost(this, articleAuthorRequest, ReqAction.AUTHOR_DETAIL,
                ArticleAuthorResponse.class, new ICallback<ArticleAuthorResponse>() {
                    @Override
                    public void success(ArticleAuthorResponse articleAuthorResponse) {
                        // pagenum only moves when the server answers. For example, with pagenum 2,
                        // a failed load-more for page 3 leaves it at 2, so the next pull asks for
                        // page 3 again.
                        pagenum = page;
                        if (articleAuthorResponse != null) {
                            EventBus.getDefault().post(articleAuthorResponse);
                        }
                    }

                    @Override
                    public void failture(String msg) {
                        // Failure has no reply to post, so this event is posted instead; its
                        // handler dismisses the loading dialog on the main thread.
                        EventBus.getDefault().post(new CloseLoadingDialogResponse());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(ArticleAuthorResponse articleAuthorResponse) {
        // Dismissed first so that the dialog closes on every path below, including the empty and
        // null ones.
        OverallSituationDialog.getInstance(AuthorDetailsActivity.this).dismiss();
        if (articleAuthorResponse != null) {
            if (articleAuthorResponse.getData() != null) {
                if (articleAuthorResponse.getData().getInfo() != null) {
                    // This overwrites any value set by an earlier follow reply, so the server's
                    // current state wins on each reload.
                    is_follow = articleAuthorResponse.getData().getInfo().isIs_follow();
                    if (is_follow) {
                        tv_author_attention.setBackground(getResources().getDrawable(R.drawable.author_attention_bg));
                        tv_author_attention.setTextColor(getResources().getColor(R.color.home_article_date));
                        tv_author_attention.setText("已关注");
                    } else {
                        tv_author_attention.setBackground(getResources().getDrawable(R.drawable.author_unattention_bg));
                        tv_author_attention.setTextColor(getResources().getColor(R.color.author_details_attention_btn));
                        tv_author_attention.setText("关注");
                    }
                    tv_game_name.setText(articleAuthorResponse.getData().getInfo().getGame_name());
                    tv_author_desc.setText(articleAuthorResponse.getData().getInfo().getSynopsis());
                    // Glide loads the head image asynchronously and crops it round through
                    // GlideCircleTransform.
                    Glide.with(this).load(articleAuthorResponse.getData().getInfo()
                            .getHead_image()).transform(new GlideCircleTransform(this))
                            .into(iv_author_head);
                    tv_author_name.setText(articleAuthorResponse.getData().getInfo().getAuthor_name());
                }
                if (articleAuthorResponse.getData().getList() != null) {
                    // A non-empty page is appended. The layout manager and the adapter over the
                    // accumulated list are set on the first page only; later pages notify the
                    // adapter, so the list keeps its scroll. An empty or null list means there are
                    // no further pages.
                    // The list or the empty view is then shown depending on whether anything has
                    // accumulated.
                    if (!(articleAuthorResponse.getData().getList().size() == 0)) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        rl_none_article.setVisibility(View.GONE);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(AuthorDetailsActivity.this);
                        if (recycler_author_article.getLayoutManager() == null) {
                            recycler_author_article.setLayoutManager(layoutManager);
                        }
                        articleList.addAll(articleAuthorResponse.getData().getList());
                        if (authorArticleAdapter != null) {
                            authorArticleAdapter.notifyDataSetChanged();
                            return;
                        }
                        authorArticleAdapter = new AuthorArticleAdapter(AuthorDetailsActivity.this, articleList);
                        authorArticleAdapter.setOnItemClickListener(new AuthorArticleAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // position indexes the same articleList the adapter was built
                                // over, so rows and items stay aligned only while changes to the
                                // list are followed by a notify.
                                int status = articleList.get(position).getStatus();
                                String article_id = articleList.get(position).getArticle_id();
                                if (status == 0) {  //付费
                                    // A paid row asks the server for an order only when logged in;
                                    // otherwise it opens login and the tap is dropped.
                                    if (BaseParams.isLogin()) {
                                        affirmIndent(article_id);
                                    } else {
                                        login();
                                    }
                                } else if (status == 1) {   //免费
                                    Intent intent = new Intent(AuthorDetailsActivity.this, ArticleDetailsActivity.class);
                                    intent.putExtra("article_id", article_id);
                                    startActivity(intent);
                                } else if (status == 2) {
                                    Intent intent = new Intent(AuthorDetailsActivity.this, ArticleDetailsActivity.class);
                                    intent.putExtra("article_id", article_id);
                                    startActivity(intent);
                                } else if (status == 3) {
                                    return;
                                } else if (status == 4) {
                                    Intent intent = new Intent(AuthorDetailsActivity.this, ArticleDetailsActivity.class);
                                    intent.putExtra("article_id", article_id);
                                    startActivity(intent);
                                }
                            }
                        });
                        recycler_author_article.setAdapter(authorArticleAdapter);
                    } else {
                        //已显示全部数据
                        if (articleList.size() > 0) {
                            // An empty later page after rows are already shown keeps the list
                            // visible. For example, 20 rows followed by an empty page 3 still show
                            // the list; the empty view appears only when nothing has been
                            // accumulated.
                            refreshLayout.setVisibility(View.VISIBLE);
                            rl_none_article.setVisibility(View.GONE);
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            rl_none_article.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null page list is treated the same as an empty one.
                    if (articleList.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        rl_none_article.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        rl_none_article.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A reply without data follows the same rule: the empty view appears only when the
                // list is empty.
                if (articleList.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    rl_none_article.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rl_none_article.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 文章付费通知
     */
    private void affirmIndent(final String article_id) {
        AffirmIndentRequest affirmIndentRequest = new AffirmIndentRequest();
        affirmIndentRequest.setToken(BaseParams.getToken());
        affirmIndentRequest.setArticle_id(article_id);
        httpsPost(this, affirmIndentRequest, ReqAction.ARTICLE_INDENT_AFFIRM,
                AuthorAffirmIndentResponse.class, new ICallback<AuthorAffirmIndentResponse>() {
                    @Override
                    public void success(AuthorAffirmIndentResponse authorAffirmIndentResponse) {
                        if (authorAffirmIndentResponse != null) {
                            EventBus.getDefault().post(authorAffirmIndentResponse);
                        }
                    }

                    @Override
                    public void failture(String msg) {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(final AuthorAffirmIndentResponse authorAffirmIndentResponse) {
        if (authorAffirmIndentResponse != null) {
            if (authorAffirmIndentResponse.getStatus() == 0) {
                //金币数量不足,弹出充值框
                if ((authorAffirmIndentResponse.getData().getBalance())
                        < (authorAffirmIndentResponse.getData().getPrice())) {
                    rechargeGoldDialog(authorAffirmIndentResponse);
                } else {
                    //消费金币
                    consumeGoldDialog(authorAffirmIndentResponse);
                }
            }
        }
    }

    /**
     * 消耗金币，已付费文章详情
     */
    private void consumeGoldForArticle(final String article_id) {
        ConsumeGoldArticleRequest consumeGoldArticleRequest = new ConsumeGoldArticleRequest();
        consumeGoldArticleRequest.setToken(BaseParams.getToken());
        consumeGoldArticleRequest.setArticle_id(article_id);
        httpsPost(this, consumeGoldArticleRequest, ReqAction.CONSUME_GOLA_FOR_ARTICLE,
                AuthorGoldArticleResponse.class, new ICallback<AuthorGoldArticleResponse>() {
                    @Override
                    public void success(AuthorGoldArticleResponse authorGoldArticleResponse) {
                        if (authorGoldArticleResponse != null) {
                            // The handler builds the details intent from this field, so the
                            // requested id is copied onto the reply before it is posted.
                            authorGoldArticleResponse.setArticle_id(article_id);
                            EventBus.getDefault().post(authorGoldArticleResponse);
                        }
                    }

                    @Override
                    public void failture(String msg) {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AuthorGoldArticleResponse authorGoldArticleResponse) {
        if (authorGoldArticleResponse != null) {
            Intent intent = new Intent(AuthorDetailsActivity.this, ArticleDetailsActivity.class);
            intent.putExtra("article_id", authorGoldArticleResponse.getArticle_id());
            startActivity(intent);
            Toasty.custom(AuthorDetailsActivity.this, "购买成功", null,
                    3000, false).show();
        }
    }

    /**
     * 消耗金币弹框
     */
    private void consumeGoldDialog(final AuthorAffirmIndentResponse authorAffirmIndentResponse) {
        new AffirmConsumeGoldDialog(this, authorAffirmIndentResponse).builder()
                .setTitle("确认支付")
                .setMsg(authorAffirmIndentResponse.getData().getTitle())
                .setNegativeButton("立即支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        consumeGoldForArticle(authorAffirmIndentResponse.getData().getArticle_id());
                    }
                })
                .setIvCanccel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * 充值金币弹框
     */
    private void rechargeGoldDialog(final AuthorAffirmIndentResponse authorAffirmIndentResponse) {
        new AffirmConsumeGoldDialog(this, authorAffirmIndentResponse).builder()
                .setTitle("确认支付")
                .setMsg(authorAffirmIndentResponse.getData().getTitle())
                .setNegativeButton("立即充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AuthorDetailsActivity.this, RechargeActivity.class);
                        startActivity(intent);
                    }
                })
                .setIvCanccel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:    //返回
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                // Unregistering before finish stops replies that are still in flight from updating
                // a finishing screen.
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
                finish();
                break;
            case R.id.tv_author_attention:  //关注/取消关注
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                // A null token is treated as logged out and opens login, unlike the item click,
                // which checks BaseParams.isLogin().
                if (BaseParams.getToken() != null) {
                    if (is_follow) {
                        attentionAuthor("2");
                    } else {
                        attentionAuthor("1");
                    }
                } else {
                    login();
                }
                break;
            case R.id.tv_author_desc_more:   //更多
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                //根据状态展开或收起作者简介
                if (authorDescFlag) { //true:已收起 false:已展开
                    authorDescFlag = false;
                    // Clearing the ellipsis and lifting the line cap together let the full
                    // synopsis show; setSingleLine(false) keeps it wrapping.
                    tv_author_desc.setEllipsize(null);
                    tv_author_desc.setMaxLines(Integer.MAX_VALUE);
                    tv_author_desc.setSingleLine(false);
                    tv_author_desc_more.setText("收起");
                    Drawable drawable = getResources().getDrawable(R.mipmap.author_home_few);
                    // setCompoundDrawables draws nothing without bounds, so the icon's natural
                    // size is set first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_author_desc_more.setCompoundDrawables(null, null, drawable, null);
                } else {
                    authorDescFlag = true;
                    tv_author_desc_more.setText("更多");
                    Drawable drawable = getResources().getDrawable(R.mipmap.author_home_more);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_author_desc_more.setCompoundDrawables(null, null, drawable, null);
                    // Collapsing brings back the 3-line cap with a trailing ellipsis, which
                    // matches the threshold the layout listener uses.
                    tv_author_desc.setEllipsize(TextUtils.TruncateAt.END);
                    tv_author_desc.setMaxLines(3);
                }
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        Intent intent = new Intent(AuthorDetailsActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new intent. The onResume that follows
        // then reloads page 1 for the new author id.
        setIntent(intent);
        super.onNewIntent(intent);
        authorId = getIntent().getStringExtra("author_id");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse closeLoadingDialogResponse) {
        if (closeLoadingDialogResponse != null) {
            OverallSituationDialog.getInstance(AuthorDetailsActivity.this).dismiss();
        }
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

}
