/*
 * Shows the logged-in user's followed articles as a paged, pull-to-refresh list, and handles
 * buying a locked article with gold. Each request goes through httpsPost, and its success callback
 * posts the response to EventBus, so a matching onResponseSuccess handles it on the main thread. A
 * purchase runs in three steps: affirmIndent asks for an order, the order response opens a pay or
 * recharge dialog, and consumeGoldForArticle pays and then opens the article.
 * attentionArticleList, the adapter and pagenum are shared by these handlers, and refresh, login
 * and NotifyAttentionArticle all clear the list and reload page 1.
 */
package com.melvavo.wwesports.modules.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.activity.ArticleDetailsActivity;
import com.melvavo.wwesports.modules.activity.LoginActivity;
import com.melvavo.wwesports.modules.activity.RechargeActivity;
import com.melvavo.wwesports.modules.adapter.AttentionArticleAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.LoginSuccessResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.NotifyAttentionArticle;
import com.melvavo.wwesports.modules.bean.request.AffirmIndentRequest;
import com.melvavo.wwesports.modules.bean.request.AttentionArticleRequest;
import com.melvavo.wwesports.modules.bean.request.ConsumeGoldArticleRequest;
import com.melvavo.wwesports.modules.bean.response.AttentionAffirmIndentResponse;
import com.melvavo.wwesports.modules.bean.response.AttentionArticleResponse;
import com.melvavo.wwesports.modules.bean.response.AttentionGoldArticleResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.view.AffirmConsumeGoldDialog;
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

/**
 * 关注文章列表fragment
 */

public class ArticleAttentionFragment extends BaseFragment {

    /**
     * Empty-state view, swapped in for refreshLayout when nothing has been loaded at all.
     */
    private RelativeLayout rl_none_attention_article;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    /**
     * Holds every loaded page in order. The adapter is built on this same reference, so reloads
     * clear and refill it rather than assigning a new list. It stays null until a token exists at
     * setViewData or a login or notify event arrives.
     */
    private List<AttentionArticleResponse.DataBean.ListBean> attentionArticleList;
    private AttentionArticleAdapter attentionArticleAdapter;
    /**
     * Last page that answered successfully; load-more asks for pagenum + 1.
     */
    private int pagenum;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_article_attention;
    }

    @Override
    public void findViewById(View view) {
        // Registers without an isRegistered check, so this must run only once per registration;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        rl_none_attention_article = view.findViewById(R.id.rl_none_attention_article);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // The header takes its accent and background colors from app resources, while the footer
        // keeps its defaults.
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        classicsHeader.setAccentColor(getResources().getColor(R.color.home_game_title));
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_title_bg));
        refreshLayout.setRefreshHeader(classicsHeader);

        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        refreshLayout.setRefreshFooter(classicsFooter);

        recycler = view.findViewById(R.id.recycler_attention_game);

    }

    @Override
    public void setViewData(View view) {
        pagenum = 1;
        // Without a token nothing loads and attentionArticleList stays null; a later
        // LoginSuccessResponse creates the list and loads page 1.
        if (BaseParams.getToken() != null) {
            attentionArticleList = new ArrayList<>();
            initAttentionArticle(1);
        }
    }

    @Override
    public void setClickEvent(View view) {
        // Refresh goes back to page 1, clears the list and notifies the adapter before refetching,
        // so old rows are gone before new ones arrive. finishRefresh(2000) ends the spinner after
        // two seconds whether or not the response has come back.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                pagenum = 1;
                if (BaseParams.getToken() != null) {
                    if (attentionArticleList != null) {
                        attentionArticleList.clear();
                        if (attentionArticleAdapter != null) attentionArticleAdapter.notifyDataSetChanged();
                    }
                    initAttentionArticle(pagenum);
                }
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // Load-more runs only once an adapter exists, that is, after at least one
                // non-empty page. pagenum moves to each page that answers, even an empty one, and
                // stays put when offline or on a failure, so that page is asked for again.
                if (attentionArticleAdapter != null) {
                    initAttentionArticle(pagenum + 1);
                }
            }
        });
    }

    /**
     * Returns before the loading dialog is shown when offline, so no dialog is left open. Pages
     * are always requested 10 at a time, and the pagenum parameter hides the field of the same
     * name.
     */
    private void initAttentionArticle(int pagenum) {
        if (!NetUtils.isNetConnected(getContext())) {
            return;
        }
        // Closed either by the list subscriber on success or by the CloseLoadingDialogResponse
        // posted on failure.
        OverallSituationDialog.getInstance(getContext()).show();
        AttentionArticleRequest request = new AttentionArticleRequest();
        request.setToken(BaseParams.getToken());
        request.setPage(String.valueOf(pagenum));
        request.setPage_size("10");
        httpsPost(getContext(), request, ReqAction.ATTENTION_ARTICLE_LIST, AttentionArticleResponse.class, new ICallback<AttentionArticleResponse>() {
            @Override
            public void success(AttentionArticleResponse response) {
                // Copies the page that answered into the field before posting; if page 3 answers,
                // the next load-more asks for page 4.
                ArticleAttentionFragment.this.pagenum = pagenum;
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String message) {
                // 关闭弹框
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AttentionArticleResponse response) {
        OverallSituationDialog.getInstance(getContext()).dismiss();
        if (response != null) {
            // The layout manager is set on the first response only, so later pages keep the
            // scroll position.
            if (recycler.getLayoutManager() == null) {
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                recycler.setLayoutManager(manager);
            }
            if (response.getData() != null) {
                if (response.getData().getList() != null) {
                    // A non-empty page is appended to the list. The first such page also builds
                    // the adapter and its click handler, and later pages only notify it.
                    if (response.getData().getList().size() != 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        rl_none_attention_article.setVisibility(View.GONE);
                        attentionArticleList.addAll(response.getData().getList());
                        if (attentionArticleAdapter != null) {
                            attentionArticleAdapter.notifyDataSetChanged();
                        } else {
                            attentionArticleAdapter = new AttentionArticleAdapter(getContext(), attentionArticleList);
                            attentionArticleAdapter.setOnItemClickListener(new AttentionArticleAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    // Status and id come from the entry at the tapped position in
                                    // attentionArticleList; any status other than 0, 1, 2 or 4
                                    // falls through every branch and does nothing.
                                    int status = attentionArticleList.get(position).getStatus();
                                    String article_id = attentionArticleList.get(position).getArticle_id();
                                    if (status == 0) {
                                        // 0 确认购买，未登录则跳转登录
                                        if (BaseParams.isLogin()) {
                                            affirmIndent(article_id);
                                        } else {
                                            login();
                                        }
                                    } else if (status == 1) {
                                        // 1 直接跳转到文章详情
                                        Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        intent.putExtra("article_id", article_id);
                                        startActivity(intent);
                                    } else if (status == 2) {
                                        // 2 跳转到文章详情
                                        Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        intent.putExtra("article_id", article_id);
                                        startActivity(intent);
                                    } else if (status == 3) {
                                        // 3 点击没效果
                                    } else if (status == 4) {
                                        // 4 跳转文章详情
                                        Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        intent.putExtra("article_id", article_id);
                                        startActivity(intent);
                                    }
                                }
                            });
                            recycler.setAdapter(attentionArticleAdapter);
                        }
                    } else {
                        // An empty page that follows earlier pages keeps the list visible, while
                        // an empty first page shows the empty-state view. The two branches below
                        // apply the same rule when the list or data is missing.
                        if (attentionArticleList.size() > 0) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            rl_none_attention_article.setVisibility(View.GONE);
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            rl_none_attention_article.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (attentionArticleList.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        rl_none_attention_article.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        rl_none_attention_article.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (attentionArticleList.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    rl_none_attention_article.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rl_none_attention_article.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(LoginSuccessResponse response) {
        // Creates the list when setViewData skipped it for lack of a token, else empties it, so
        // page 1 of the account now logged in replaces what an earlier login loaded.
        pagenum = 1;
        if (attentionArticleList == null) {
            attentionArticleList = new ArrayList<>();
        } else {
            attentionArticleList.clear();
            if (attentionArticleAdapter != null) attentionArticleAdapter.notifyDataSetChanged();
        }
        // Pages start from 1 again, matching the pagenum reset above.
        initAttentionArticle(1);
    }

    /**
     * 确认购买
     *
     * @param article_id
     */
    private void affirmIndent(String article_id) {
        // Step one of a purchase asks the server to confirm an order for the article. The reply is
        // handled by the AttentionAffirmIndentResponse subscriber, and a failure does nothing.
        AffirmIndentRequest request = new AffirmIndentRequest();
        request.setToken(BaseParams.getToken());
        request.setArticle_id(article_id);
        httpsPost(getContext(), request, ReqAction.ARTICLE_INDENT_AFFIRM, AttentionAffirmIndentResponse.class, new ICallback<AttentionAffirmIndentResponse>() {
            @Override
            public void success(AttentionAffirmIndentResponse response) {
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String message) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AttentionAffirmIndentResponse response){
        // Only status 0 goes on, and getData() must then be present since it is read unchecked.
        // Balance is compared with price: balance 30 and price 50 opens the recharge dialog, while
        // balance 50 and price 50 opens the pay dialog, because equal counts as enough.
        if (response != null && response.getStatus() == 0) {
            if (response.getData().getBalance() < response.getData().getPrice()) {
                rechargeGoldDialog(response);
            } else {
                consumeGoldDialog(response);
            }
        }
    }

    /**
     * 显示支付消费金币的弹框
     */
    private void consumeGoldDialog(AttentionAffirmIndentResponse attentionAffirmIndentResponse) {
        // The dialog shows the article title. Its pay button starts step three with the article_id
        // from the order response, and the cancel icon's handler does nothing itself.
        new AffirmConsumeGoldDialog(getContext(), attentionAffirmIndentResponse).builder()
                .setTitle("确认支付")
                .setMsg(attentionAffirmIndentResponse.getData().getTitle())
                .setNegativeButton("立即支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        consumeGoldForArticle(attentionAffirmIndentResponse.getData().getArticle_id());
                    }
                }).setIvCanccel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 显示支付充值金币的弹框
     */
    private void rechargeGoldDialog(AttentionAffirmIndentResponse response) {
        // Same dialog layout, but the button opens RechargeActivity and sends no purchase request.
        new AffirmConsumeGoldDialog(getContext(), response).builder()
                .setTitle("确认支付")
                .setMsg(response.getData().getTitle())
                .setNegativeButton("立即充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), RechargeActivity.class);
                        startActivity(intent);
                    }
                }).setIvCanccel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 确认消费
     *
     */
    private void consumeGoldForArticle(final String article_id) {
        ConsumeGoldArticleRequest request = new ConsumeGoldArticleRequest();
        request.setToken(BaseParams.getToken());
        request.setArticle_id(article_id);
        // Step three pays for the article. The response is tagged with the article_id captured
        // here, so its subscriber knows which article to open.
        httpsPost(getContext(), request, ReqAction.CONSUME_GOLA_FOR_ARTICLE, AttentionGoldArticleResponse.class, new ICallback<AttentionGoldArticleResponse>() {
            @Override
            public void success(AttentionGoldArticleResponse response) {
                if (response != null) {
                    response.setArticle_id(article_id);
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String message) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AttentionGoldArticleResponse response) {
        // Opens the bought article's detail screen, then shows a three-second toast.
        if (response != null) {
            Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
            intent.putExtra("article_id",response.getArticle_id());
            startActivity(intent);
            Toasty.custom(getContext(), "购买成功", null, 3000, false).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(NotifyAttentionArticle event) {
        // Reloads from page 1 only while a token exists, creating the list first if setViewData
        // skipped it; events that arrive without a token are ignored.
        if (event != null && BaseParams.getToken() != null) {
            pagenum = 1;
            if (attentionArticleList == null) {
                attentionArticleList = new ArrayList<>();
            }
            if (attentionArticleList != null) {
                attentionArticleList.clear();
                if (attentionArticleAdapter != null) attentionArticleAdapter.notifyDataSetChanged();
            }
            initAttentionArticle(pagenum);
        }
    }

    private void login() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse closeLoadingDialogResponse) {
        // Dismisses the shared loading dialog for any posted CloseLoadingDialogResponse, including
        // the one this fragment posts when a list request fails.
        if (closeLoadingDialogResponse != null) {
            OverallSituationDialog.getInstance(getContext()).dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from being called on a fragment that is no longer registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
