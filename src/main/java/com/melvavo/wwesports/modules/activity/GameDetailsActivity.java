/*
 * Shows one match's header (both teams, their logos, and the score or start time) above a paged
 * list of articles about that match, and runs the gold-coin purchase flow for locked articles.
 * Each network callback posts its response on the default EventBus, and the matching
 * onResponseSuccess overload handles it on the main thread, so the activity must stay registered
 * from onCreate until onDestroy. Pages are requested through initGameDetail and appended to
 * articleList, which the adapter shares. A paid article goes through affirmIndent, then a pay or
 * recharge dialog, then consumeGoldForArticle, and finally opens ArticleDetailsActivity. A shared
 * loading dialog is shown for each detail request and closed either by the detail handler or by a
 * CloseLoadingDialogResponse on failure.
 */
package com.melvavo.wwesports.modules.activity;

import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.adapter.GameArticleAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.AffirmIndentRequest;
import com.melvavo.wwesports.modules.bean.request.ConsumeGoldArticleRequest;
import com.melvavo.wwesports.modules.bean.request.GameDetailRequest;
import com.melvavo.wwesports.modules.bean.response.GameAffirmIndentResponse;
import com.melvavo.wwesports.modules.bean.response.GameDetailResponse;
import com.melvavo.wwesports.modules.bean.response.GameGoldArticleResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.util.svg.SvgSoftwareLayerSetter;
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

public class GameDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private ImageView iv_team_logo;
    private TextView tv_team_name;
    private TextView tv_game_score;
    private TextView tv_game_date_time;
    private ImageView iv_battle_team_logo;
    private TextView tv_battel_team_name;
    private RecyclerView rv_game_desc;
    private GameArticleAdapter gameArticleAdapter;
    /**
     * Read from the "league_name" intent extra in initView and shown as the page title.
     */
    private String leagueName;
    /**
     * Read from the "match_id" intent extra and sent with every detail request.
     */
    private String matchId;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last page number whose reply has arrived. It is reset to 1 by initData and by
     * pull-to-refresh, and a load-more asks for pagenum + 1.
     */
    private int pagenum;
    /**
     * Holds the articles of every loaded page in order. Item clicks look up status and id in it by
     * adapter position, so it must stay the instance the adapter was built with.
     */
    private List<GameDetailResponse.DataBean.ListBean> articleList;
    private RelativeLayout rl_none_article;

    @Override
    protected int initLayout() {
        return R.layout.activity_game_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both display flags are set before super.onCreate runs.
        setShowTitle(false);
        setShowStatusBar(true, false);
        super.onCreate(savedInstanceState);
        // Registration lets the onResponseSuccess overloads receive the responses that the request
        // callbacks post.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        leagueName = getIntent().getStringExtra("league_name");
        matchId = getIntent().getStringExtra("match_id");
        iv_title_back = findViewById(R.id.iv_title_back);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        iv_team_logo = findViewById(R.id.iv_team_logo);
        tv_team_name = findViewById(R.id.tv_team_name);
        tv_game_score = findViewById(R.id.tv_game_score);
        tv_game_date_time = findViewById(R.id.tv_game_date_time);
        iv_battle_team_logo = findViewById(R.id.iv_battle_team_logo);
        tv_battel_team_name = findViewById(R.id.tv_battel_team_name);
        rv_game_desc = findViewById(R.id.rv_game_desc);
        rl_none_article = findViewById(R.id.rl_none_article);
        iv_title_back.setOnClickListener(this);
        tv_title_desc.setText(leagueName);

        refreshLayout = findViewById(R.id.refreshLayout);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setAccentColor(getResources().getColor(R.color.home_game_title));
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_title_bg));
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // A pull-to-refresh clears articleList before the request goes out, so the page-1 response
        // replaces the list instead of being appended to it. The adapter is told at once, so no old
        // row stays on screen over the emptied list, even when no reply comes (offline).
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pagenum = 1;
                if (articleList != null) {
                    articleList.clear();
                    if (gameArticleAdapter != null) gameArticleAdapter.notifyDataSetChanged();
                }
                initGameDetail(pagenum);
                // The header closes 2000 ms after the pull whether or not the reply has arrived.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer likewise closes 2000 ms after the pull. Paging only starts once the
                // adapter exists, which means at least one non-empty page has loaded. pagenum moves
                // on only when the next page's answer comes, so a pull offline skips no page.
                refreshLayout.finishLoadMore(2000);
               if (gameArticleAdapter != null) {
                   initGameDetail(pagenum + 1);
               }
            }
        });
    }

    @Override
    protected void initData() {
        pagenum = 1;
        // A fresh empty list is in place before the first request, so the page-1 handler can
        // append to it.
        articleList = new ArrayList<>();
        initGameDetail(pagenum);
    }

    @Override
    public void onClick(View v) {
       switch(v.getId()) {
           case R.id.iv_title_back:
               finish();
               break;
           default:
       }
    }

    private void initGameDetail(int pageNum) {
        // Offline, the method returns before the loading dialog is shown, so nothing needs
        // dismissing and pagenum stays as it was.
        if (!NetUtils.isNetConnected(this)) return;
        OverallSituationDialog.getInstance(this).show();
        GameDetailRequest request = new GameDetailRequest();
        request.setToken(BaseParams.getToken());
        request.setMatch_id(matchId);
        request.setPage(String.valueOf(pageNum));
        // Page and page size are sent as strings, with ten articles asked for per page.
        request.setPage_size("10");
        httpsPost(this, request, ReqAction.GAME_DETAIL, GameDetailResponse.class, new ICallback<GameDetailResponse>() {
            @Override
            public void success(GameDetailResponse response) {
                // For example, with pagenum 2 a load-more requests page 3, and only this reply
                // sets pagenum to 3.
                pagenum = pageNum;
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String errorMsg) {
                // A failed request has no detail response to dismiss the loader, so this event
                // closes it on the main thread instead.
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(GameDetailResponse response) {
        // The loader is dismissed before any null check, so it closes even when the reply carries
        // no data.
        OverallSituationDialog.getInstance(this).dismiss();
        if(response == null || response.getData() == null) return ;
        if (response.getData().getInfo() != null) {
            String teamLogo = response.getData().getInfo().getTeam_logo();
            String teamName = response.getData().getInfo().getTeam_name();
            String status = response.getData().getInfo().getStatus();
            String battleProgress = response.getData().getInfo().getBattle_progress();
            String matchTime = response.getData().getInfo().getMatch_time();
            String battelTeamLogo = response.getData().getInfo().getBattle_team_logo();
            String battleTeamName = response.getData().getInfo().getBattle_team_name();
            // The suffix check is case-sensitive. A logo URL ending in ".svg" is decoded as a
            // PictureDrawable with SvgSoftwareLayerSetter, and any other URL goes through Glide's
            // default loading; both get the circle transform.
            if (teamLogo.endsWith(".svg")) {
                Glide.with(this)
                        .as(PictureDrawable.class)
                        .listener(new SvgSoftwareLayerSetter())
                        .load(teamLogo)
                        .transform(new GlideCircleTransform(this))
                        .into(iv_team_logo);
            } else {
                Glide.with(this).load(teamLogo).transform(new GlideCircleTransform(this)).into(iv_team_logo);
            }
            tv_team_name.setText(teamName);
            // Status "0" shows "VS" with the match time. Any other status puts battle_progress in
            // the score slot and a fixed text in the time slot.
            if (status.equals("0")) {
                tv_game_score.setText("VS");
                tv_game_date_time.setText(matchTime);
            } else {
                tv_game_score.setText(battleProgress);
                tv_game_date_time.setText("比赛中");
            }
            if (battelTeamLogo.endsWith(".svg")) {
                Glide.with(this)
                        .as(PictureDrawable.class)
                        .listener(new SvgSoftwareLayerSetter())
                        .load(battelTeamLogo)
                        .transform(new GlideCircleTransform(this))
                        .into(iv_battle_team_logo);
                tv_battel_team_name.setText(battleTeamName);
            } else {
                Glide.with(this).load(battelTeamLogo).transform(new GlideCircleTransform(this)).into(iv_battle_team_logo);
                tv_battel_team_name.setText(battleTeamName);
            }
        }

        if (response.getData().getList() != null ) {
            if (response.getData().getList().size() != 0) {
                // A non-empty page makes the list visible and hides the no-article placeholder.
                refreshLayout.setVisibility(View.VISIBLE);
                rl_none_article.setVisibility(View.GONE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                // A layout manager is built on every page, but it is only attached when the
                // RecyclerView has none yet.
                if (rv_game_desc.getLayoutManager() == null) {
                    rv_game_desc.setLayoutManager(linearLayoutManager);
                }
                // Items are always appended to the same articleList instance that the adapter was
                // built with. After the first page the adapter is only notified, not rebuilt, and
                // the layout manager is kept, so the list keeps its scroll.
                articleList.addAll(response.getData().getList());
                if (gameArticleAdapter != null) {
                    gameArticleAdapter.notifyDataSetChanged();
                    return ;
                }
                // Only the first non-empty page reaches this point. Later pages returned above
                // after notifying the existing adapter.
                gameArticleAdapter = new GameArticleAdapter(this, articleList);
                gameArticleAdapter.setOnItemClickListener(new GameArticleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The article's status decides the click action: 0 starts a purchase, 1, 2
                        // and 4 open the article, and 3 or any other value does nothing.
                        int status = articleList.get(position).getStatus();
                        String articleId = articleList.get(position).getArticle_id();
                        switch (status) {
                            case 0:
                                // A user who is not logged in is sent to LoginActivity, and the
                                // purchase is not resumed afterwards.
                                if (BaseParams.isLogin()) {
                                    affirmIndent(articleId);
                                } else {
                                    login();
                                }
                                break;
                            case 1:
                                Intent intent = new Intent(GameDetailsActivity.this, ArticleDetailsActivity.class);
                                intent.putExtra("article_id", articleId);
                                startActivity(intent);
                                break;
                            case 2:
                                Intent intent2 = new Intent(GameDetailsActivity.this, ArticleDetailsActivity.class);
                                intent2.putExtra("article_id", articleId);
                                startActivity(intent2);
                                break;
                            case 3:
                                break;
                            case 4:
                                Intent intent4 = new Intent(GameDetailsActivity.this, ArticleDetailsActivity.class);
                                intent4.putExtra("article_id", articleId);
                                startActivity(intent4);
                                break;
                            default:
                                break;
                        }
                    }
                });
                rv_game_desc.setAdapter(gameArticleAdapter);
            } else {
                // An empty page keeps the list visible when earlier pages already filled it. For
                // example, page 3 coming back empty after 20 loaded articles leaves those 20 on
                // screen. The placeholder shows only when nothing was ever loaded.
                if (articleList.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    rl_none_article.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rl_none_article.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A missing list follows the same rule as an empty one.
            if (articleList.size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                rl_none_article.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rl_none_article.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the server to confirm an order for the article. The reply is posted for the
     * GameAffirmIndentResponse handler, and a failure is ignored, so no dialog appears.
     */
    private void affirmIndent(String articleId) {
        AffirmIndentRequest request = new AffirmIndentRequest();
        request.setToken(BaseParams.getToken());
        request.setArticle_id(articleId);
        httpsPost(this, request, ReqAction.ARTICLE_INDENT_AFFIRM, GameAffirmIndentResponse.class, new ICallback<GameAffirmIndentResponse>() {
            @Override
            public void success(GameAffirmIndentResponse response) {
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String errorMsg) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(GameAffirmIndentResponse response) {
        if (response != null) {
            // Only status 0 opens a dialog. For example, a balance of 5 against a price of 8 opens
            // the recharge dialog, while a balance of 8 against a price of 8 opens the pay dialog,
            // because the comparison is strict.
            if (response.getStatus() == 0) {
                float balance = response.getData().getBalance(); //余额
                float price = response.getData().getPrice(); //价格
                if (balance < price) { //余额不足
                    rechargeGoldDialog(response);
                } else {
                    consumeGoldDialog(response);
                }
            }
        }
    }

    /**
     * 用户购买文章
     */
    private void consumeGoldForArticle(String article_id) {
        ConsumeGoldArticleRequest articleRequest = new ConsumeGoldArticleRequest();
        articleRequest.setToken(BaseParams.getToken());
        articleRequest.setArticle_id(article_id);
        httpsPost(this, articleRequest, ReqAction.CONSUME_GOLA_FOR_ARTICLE, GameGoldArticleResponse.class, new ICallback<GameGoldArticleResponse>() {
            @Override
            public void success(GameGoldArticleResponse response) {
                if (response != null) {
                    // The article id is stamped onto the response so the handler knows which
                    // article to open.
                    response.setArticle_id(article_id);
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String errorMsg) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(GameGoldArticleResponse response) {
        if (response != null) {
            // The purchase handler opens the bought article and shows a toast for 3000 ms. It
            // reads no status field from the response.
            Intent intent = new Intent(this, ArticleDetailsActivity.class);
            intent.putExtra("article_id", response.getArticle_id());
            startActivity(intent);
            Toasty.custom(this, "购买成功", null, 3000, false).show();
        }
    }

    private void consumeGoldDialog(GameAffirmIndentResponse gameAffirmIndentResponse) {
        // The pay button buys the article whose id comes from the confirmation response rather
        // than from the clicked row. The cancel icon's listener adds no action.
        new AffirmConsumeGoldDialog(this, gameAffirmIndentResponse).builder().setTitle("确认支付")
                .setMsg(gameAffirmIndentResponse.getData().getTitle())
                .setNegativeButton("立即支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        consumeGoldForArticle(gameAffirmIndentResponse.getData().getArticle_id());
                    }
                })
                .setIvCanccel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    private void rechargeGoldDialog(GameAffirmIndentResponse response) {
        // The recharge button only opens RechargeActivity. The purchase is not retried when the
        // user comes back.
        new AffirmConsumeGoldDialog(this, response).builder().setTitle("确认支付")
                .setMsg(response.getData().getTitle())
                .setNegativeButton("立即充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GameDetailsActivity.this, RechargeActivity.class);
                        startActivity(intent);
                    }
                })
                .setIvCanccel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    private void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse response) {
        // Closes the same shared loading dialog that initGameDetail showed.
        if (response != null) {
            OverallSituationDialog.getInstance(this).dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check makes sure unregister is only called while this activity is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
