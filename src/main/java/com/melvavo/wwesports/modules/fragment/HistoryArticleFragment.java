/*
 * Shows the user's article history as a paged list and handles buying a locked article with gold.
 * Each network call goes through httpsPost, and its callback posts the response onto the default
 * EventBus. There the onResponseSuccess overload whose parameter matches the event's class picks
 * it up on the main thread. Page state lives in the static articleList and pagenum; the adapter
 * wraps that list directly, and onResume resets it to page 1. Tapping an unpaid item runs
 * affirmIndent, whose answer opens either a recharge dialog or a pay dialog. Paying runs
 * consumeGoldForArticle, whose answer opens the article details.
 */
package com.melvavo.wwesports.modules.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.activity.ArticleDetailsActivity;
import com.melvavo.wwesports.modules.activity.LoginActivity;
import com.melvavo.wwesports.modules.activity.RechargeActivity;
import com.melvavo.wwesports.modules.adapter.HistoryArticleAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.AffirmIndentRequest;
import com.melvavo.wwesports.modules.bean.request.ArticleRecommendRequest;
import com.melvavo.wwesports.modules.bean.request.ConsumeGoldArticleRequest;
import com.melvavo.wwesports.modules.bean.response.ArticleHistoryResponse;
import com.melvavo.wwesports.modules.bean.response.HistoryAffirmIndentResponse;
import com.melvavo.wwesports.modules.bean.response.HistoryConsumeGoldArticleResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.view.AffirmConsumeGoldDialog;
import com.melvavo.wwesports.view.OverallSituationDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered on the default EventBus only between onStart and onStop, so responses that arrive
 * while the fragment is stopped are not delivered here.
 */
public class HistoryArticleFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerHomeArticle;
    private HistoryArticleAdapter historyArticleAdapter;
    /**
     * Static, so it outlives any one fragment instance and is reachable from the static
     * initHistoryArticle. The adapter is built on this same list object, so while an adapter shows
     * it the list must be cleared or appended in place, not replaced.
     */
    public static List<ArticleHistoryResponse.DataBean.ListBean> articleList;
    /**
     * Number of the last page that answered. Load-more asks for pagenum + 1, and it goes back to 1
     * on resume or on a changed selection.
     */
    public static int pagenum;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rl_none_article;

    public static HistoryArticleFragment newInstance() {
        return new HistoryArticleFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_history_article;
    }

    @Override
    public void findViewById(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        recyclerHomeArticle = view.findViewById(R.id.recycler_home_article);

        rl_none_article = view.findViewById(R.id.rl_none_article);
    }

    @Override
    public void setViewData(View view) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so this check keeps repeated
        // onStart calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so coming back from the details, login or recharge
        // screens shows fresh statuses. The list is cleared and the adapter notified before the
        // request, so old rows vanish at once instead of staying above the new page 1.
        if (articleList != null) {
            pagenum = 1;
            articleList.clear();
            if (historyArticleAdapter != null) historyArticleAdapter.notifyDataSetChanged();
            initHistoryArticle(getContext(), pagenum, false);
        } else {
            pagenum = 1;
            // First resume while the static list does not exist yet, so it is created here before
            // any response can add to it.
            articleList = new ArrayList<>();
            initHistoryArticle(getContext(), pagenum, false);
        }

    }

    @Override
    public void setClickEvent(View view) {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ends the footer's loading state after a 2000 ms delay, whether or not the
                // request has answered by then.
                refreshLayout.finishLoadMore(2000);
                // Load-more does nothing until the first non-empty page has built the adapter.
                if (historyArticleAdapter != null) {
                    // Asks for the next page; pagenum advances only when that page answers, so a
                    // failed request is asked for again.
                    initHistoryArticle(getContext(), pagenum + 1, false);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * 初始化文章
     */
    public static void initHistoryArticle(Context context, int pageNum, boolean isChangeSelect) {
        // A changed selection restarts paging: pagenum goes back to 1 and the shared list is
        // emptied at once, before the request is sent. The page actually requested is still the
        // pageNum argument.
        if (isChangeSelect) {
            pagenum = 1;
            if (articleList != null && articleList.size() > 0) {
                articleList.clear();
            }
        }
        ArticleRecommendRequest request = new ArticleRecommendRequest();
        request.setToken(BaseParams.getToken());
        // Page number and size are sent as strings, with the size fixed at 10, so page 3 asks for
        // the third block of 10.
        request.setPage(String.valueOf(pageNum));
        request.setType("1");
        request.setPage_size("10");
        httpsPost(context, request, ReqAction.ARTICLE_RECOMMEND, ArticleHistoryResponse.class, new ICallback<ArticleHistoryResponse>() {
            @Override
            public void success(ArticleHistoryResponse response) {
                // Set from the captured argument, not incremented, so an answer for page 4 sets
                // pagenum to 4 even if it arrives after another request.
                pagenum = pageNum;
                if (response != null) {
                    // Delivery goes through EventBus, so the page reaches the main-thread
                    // subscriber only while the fragment is registered. A null response is not
                    // posted.
                    EventBus.getDefault().post(response);
                }

            }

            @Override
            public void failture(String errorMsg) {
                // Failure posts a CloseLoadingDialogResponse event in place of a page and leaves
                // pagenum unchanged.
                EventBus.getDefault().post(new CloseLoadingDialogResponse());

            }
        });
    }

    /**
     * An empty or missing list only chooses between the recycler and the empty-state view,
     * depending on whether earlier pages left rows in articleList. A non-empty list is appended,
     * then either notified or, the first time, wrapped in a new adapter with its click handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(ArticleHistoryResponse response) {
        // The loading dialog is dismissed before any check, so even a response with no data clears
        // it.
        OverallSituationDialog.getInstance(getContext()).dismiss();
        if (response != null) {
            if (response.getData() != null) {
                if (response.getData().getList() != null) {
                    if (response.getData().getList().size() == 0) {
                        // An empty page after earlier pages, for example page 3 after 20 rows,
                        // keeps the list visible. An empty first page shows the empty-state view
                        // instead.
                        if (articleList.size() > 0) {
                            recyclerHomeArticle.setVisibility(View.VISIBLE);
                            rl_none_article.setVisibility(View.GONE);
                        } else {
                            recyclerHomeArticle.setVisibility(View.GONE);
                            rl_none_article.setVisibility(View.VISIBLE);
                        }

                    } else {
                        recyclerHomeArticle.setVisibility(View.VISIBLE);
                        rl_none_article.setVisibility(View.GONE);
                        // The layout manager is set only once, on the first non-empty page,
                        // because findViewById leaves the recycler without one.
                        if (recyclerHomeArticle.getLayoutManager() == null) {
                            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                            recyclerHomeArticle.setLayoutManager(manager);
                        }
                        articleList.addAll(response.getData().getList());
                        // The adapter wraps the shared list itself, so it holds every page loaded
                        // so far, and once the list shows it a new page is only notified.
                        if (recyclerHomeArticle.getAdapter() != null) {
                            historyArticleAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Reached only when the recycler has no adapter yet, so one adapter is
                        // built per view, over the shared articleList.
                        historyArticleAdapter = new HistoryArticleAdapter(getContext(), articleList);
                        if (historyArticleAdapter != null) {
                            historyArticleAdapter.setOnItemClickListener(new HistoryArticleAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int pos) {
                                    // Status picks the action: 0 needs a login and then an order
                                    // check; 1, 2 and 4 open the details screen with the article
                                    // id; 3 does nothing; any other value is ignored. The position
                                    // indexes articleList, which is the adapter's own list.
                                    int status = articleList.get(pos).getStatus();
                                    final String article_id = articleList.get(pos).getArticle_id();
                                    if (status == 0) {
                                        //处理未支付逻辑
                                        if (BaseParams.isLogin()) {
                                            affirmIndent(article_id);
                                        } else {
                                            login();
                                        }
                                    } else if (status == 1) {
                                        Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        intent.putExtra("article_id", article_id);
                                        startActivity(intent);
                                    } else if (status == 2) {
                                        Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        intent.putExtra("article_id", article_id);
                                        startActivity(intent);
                                    } else if (status == 3) {
                                        //不可点击
                                        return;
                                    } else if (status == 4) {
                                        Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        intent.putExtra("article_id", article_id);
                                        startActivity(intent);
                                    }

                                }
                            });
                        }
                        recyclerHomeArticle.setAdapter(historyArticleAdapter);
                    }
                } else {
                    // A missing list is treated like an empty page.
                    if (articleList.size() > 0) {
                        recyclerHomeArticle.setVisibility(View.VISIBLE);
                        rl_none_article.setVisibility(View.GONE);
                    } else {
                        recyclerHomeArticle.setVisibility(View.GONE);
                        rl_none_article.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    /**
     * 支付逻辑
     */
    private void affirmIndent(String article_id) {
        // Confirms an order for the article. The answer is posted on EventBus and handled by the
        // HistoryAffirmIndentResponse subscriber, which decides which dialog to show.
        AffirmIndentRequest request = new AffirmIndentRequest();
        request.setToken(BaseParams.getToken());
        request.setArticle_id(article_id);
        httpsPost(getContext(), request, ReqAction.ARTICLE_INDENT_AFFIRM, HistoryAffirmIndentResponse.class, new ICallback<HistoryAffirmIndentResponse>() {
            @Override
            public void success(HistoryAffirmIndentResponse affirmIndentResponse) {
                if (affirmIndentResponse != null) {
                    EventBus.getDefault().post(affirmIndentResponse);
                }

            }

            @Override
            public void failture(String errorMsg) {
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(HistoryAffirmIndentResponse response) {
        if (response != null) {
            int status = response.getStatus();
            // Only status 0 leads to a dialog; any other status is dropped without a message.
            if (status == 0) {
                int balance = response.getData().getBalance();
                int price = response.getData().getPrice();
                int coupon_price = response.getData().getCoupon_price();
                // A coupon price of 0 means the balance is compared with the full price; otherwise
                // it is compared with the coupon price. For example, balance 50, price 80, coupon
                // 40 opens the pay dialog, since 50 is at least 40. Balance 50, price 80, coupon 0
                // opens the recharge dialog. A balance equal to the amount counts as enough.
                if (coupon_price == 0) {
                    if (balance < price) {
                        rechargeGoldDialog(response);
                    } else {
                        consumeGoldDialog(response);
                    }
                } else {
                    if (balance < coupon_price) {
                        rechargeGoldDialog(response);
                    } else {
                        consumeGoldDialog(response);
                    }
                }
            }

        }
    }


    /**
     * 消费金币购买文章
     */
    private void consumeGoldForArticle(final String article_id) {
        // Spends gold on the article. The id is held in a final parameter so the callback can
        // attach it to the response.
        ConsumeGoldArticleRequest request = new ConsumeGoldArticleRequest();
        request.setToken(BaseParams.getToken());
        request.setArticle_id(article_id);
        httpsPost(getContext(), request, ReqAction.CONSUME_GOLA_FOR_ARTICLE, HistoryConsumeGoldArticleResponse.class, new ICallback<HistoryConsumeGoldArticleResponse>() {

            @Override
            public void success(HistoryConsumeGoldArticleResponse response) {
                if (response != null) {
                    // The id is written onto the response before posting, because the subscriber
                    // opens the details screen from response.getArticle_id().
                    response.setArticle_id(article_id);
                    EventBus.getDefault().post(response);
                }

            }

            @Override
            public void failture(String errorMsg) {
                EventBus.getDefault().post(new CloseLoadingDialogResponse());

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(HistoryConsumeGoldArticleResponse response) {
        if (response != null) {
            int status = response.getStatus();
            String msg = response.getMessage();
            // Status 0 starts the details screen and then shows a success toast for 3000 ms; any
            // other status shows the server's message instead.
            if (status == 0) {
                Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                intent.putExtra("article_id", response.getArticle_id());
                startActivity(intent);
                Toasty.custom(getContext(), "购买成功", null, 3000, false).show();
            } else {
                Toasty.custom(getContext(), msg, null, 3000, false).show();
            }

        }
    }

    /**
     * 充值金币弹窗
     */
    private void rechargeGoldDialog(HistoryAffirmIndentResponse affirmIndentResponse) {
        // Shown when the balance falls short. Its button opens the recharge screen, and the cancel
        // icon's listener does nothing of its own.
        new AffirmConsumeGoldDialog(getContext(), affirmIndentResponse).builder()
                .setTitle("确认支付")
                .setMsg(affirmIndentResponse.getData().getTitle())
                .setNegativeButton("立即充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), RechargeActivity.class);
                        startActivity(intent);
                    }

                })
                .setIvCanccel(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }

    /**
     * 消费金币弹窗
     */
    private void consumeGoldDialog(HistoryAffirmIndentResponse affirmIndentResponse) {
        // Shown when the balance covers the amount. Its button spends gold using the article id
        // from the order response, not from the tapped row.
        new AffirmConsumeGoldDialog(getContext(), affirmIndentResponse).builder()
                .setTitle("确认支付")
                .setMsg(affirmIndentResponse.getData().getTitle())
                .setNegativeButton("立即支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        consumeGoldForArticle(affirmIndentResponse.getData().getArticle_id());
                    }

                })
                .setIvCanccel(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .show();
    }

    private void login() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so a stopped fragment receives no events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
