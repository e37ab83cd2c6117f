/*
 * Shows a paged list of recommended articles and lets the user buy a locked article with gold. The
 * static initRecommendArticle sends a page request and posts the response on EventBus.
 * onResponseSuccess, subscribed only between onStart and onStop, appends the page to the static
 * articleList and builds the adapter once. Tapping a status-0 article runs a chain of three steps:
 * an order-confirm request, then a pay or recharge dialog chosen by balance, then a consume
 * request whose response opens the details screen. articleList and pagenum are static, so every
 * instance and every caller of initRecommendArticle shares them, and onResume resets both to page
 * 1.
 */
package com.melvavo.wwesports.modules.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import com.melvavo.wwesports.modules.adapter.HomeArticleAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.AffirmIndentRequest;
import com.melvavo.wwesports.modules.bean.request.ArticleRecommendRequest;
import com.melvavo.wwesports.modules.bean.request.ConsumeGoldArticleRequest;
import com.melvavo.wwesports.modules.bean.response.AffirmIndentResponse;
import com.melvavo.wwesports.modules.bean.response.ArticleRecommendResponse;
import com.melvavo.wwesports.modules.bean.response.ConsumeGoldArticleResponse;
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
 * 推荐文章
 */

public class RecommendArticleFragment extends BaseFragment implements View.OnClickListener {

    private HomeArticleAdapter homeArticleAdapter;
    private RelativeLayout rl_none_article;
    private RecyclerView recyclerHomeArticle;
    /**
     * Static because the static request method and the instance subscriber both use it. It is
     * created in the first onResume and must exist before any page response is appended.
     */
    public static List<ArticleRecommendResponse.DataBean.ListBean> articleList;
    /**
     * Last page number that answered successfully. The load-more listener asks for pagenum + 1, so
     * after page 2 succeeds the next pull requests page 3.
     */
    public static int pagenum;
    private static String mType;
    private SmartRefreshLayout refreshLayout;

    public static RecommendArticleFragment newInstance() {
        return new RecommendArticleFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_recommend_article;
    }

    @Override
    public void findViewById(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The footer is the pull-up indicator that triggers the load-more listener set in
        // setClickEvent.
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        recyclerHomeArticle = view.findViewById(R.id.recycler_home_article);
        rl_none_article = view.findViewById(R.id.rl_none_article);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if an object registers twice, so registration is guarded because onStart
        // runs again each time the fragment is restarted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        // Every resume starts over from page 1. The list is emptied and the adapter notified
        // before the request, so no stale rows stay visible while the first page loads again, for
        // example after coming back from the details or recharge screen.
        super.onResume();
        if (articleList != null) {
            pagenum = 1;
            articleList.clear();
            if (homeArticleAdapter != null) homeArticleAdapter.notifyDataSetChanged();
            initRecommendArticle(getContext(), pagenum, false);
        } else {
            // First resume: the shared list does not exist yet, so it is created before any
            // response can be appended to it.
            pagenum = 1;
            articleList = new ArrayList<>();
            initRecommendArticle(getContext(), pagenum, false);
        }
    }

    @Override
    public void setClickEvent(View view) {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The next page is asked for only once an adapter exists, which means at least one
                // non-empty page has been shown. Before that, pulling up just closes the footer.
                // pagenum advances when that page answers, so a failed request is asked again.
                if (homeArticleAdapter != null) {
                    initRecommendArticle(getContext(), pagenum + 1, false);
                }
            }
        });
    }

    @Override
    public void setViewData(View view) {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }


    /**
     * Sends one page of ten articles of type "0" with the user token. The result is not returned;
     * it reaches the screen only through the EventBus post, so it is shown only while an instance
     * is registered. With refresh true, pagenum goes back to 1 and the list is emptied first, but
     * the page argument is still the page that gets requested.
     */
    public static void initRecommendArticle(Context context, int page, boolean refresh) {
        if (refresh) {
            pagenum = 1;
            if (articleList != null && articleList.size() > 0) {
                articleList.clear();
            }
        }
        ArticleRecommendRequest articleRecommendRequest = new ArticleRecommendRequest();
        articleRecommendRequest.setToken(BaseParams.getToken());
        articleRecommendRequest.setType("0");
        articleRecommendRequest.setPage(String.valueOf(page));
        articleRecommendRequest.setPage_size("10");
        httpsPost(context, articleRecommendRequest, ReqAction.ARTICLE_RECOMMEND, ArticleRecommendResponse.class, new ICallback<ArticleRecommendResponse>() {
            @Override
            public void success(ArticleRecommendResponse response) {
                // Set before the null check, so any successful callback moves the page counter,
                // even one with no body.
                pagenum = page;
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String err) {
                // On failure the list is left unchanged, and a close-loading event is posted so a
                // subscriber that shows the loading dialog can hide it.
                CloseLoadingDialogResponse closeLoadingDialogResponse = new CloseLoadingDialogResponse();
                EventBus.getDefault().post(closeLoadingDialogResponse);
            }
        });
    }

    /**
     * Runs on the main thread. Each non-empty page is appended to the shared list; the layout
     * manager and the adapter over it are built once, and later pages only notify the adapter. A
     * null data object changes nothing on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(ArticleRecommendResponse articleRecommendResponse) {
        // Dismissed before any checks, so the loading dialog closes even when the page turns out
        // empty or null.
        OverallSituationDialog.getInstance(getContext()).dismiss();
        if (articleRecommendResponse != null) {
            if (articleRecommendResponse.getData() != null) {
                if (articleRecommendResponse.getData().getList() != null) {
                    if (articleRecommendResponse.getData().getList().size() != 0) {
                        recyclerHomeArticle.setVisibility(View.VISIBLE);
                        rl_none_article.setVisibility(View.GONE);
                        // The layout manager is created only on the first non-empty page; later
                        // pages reuse it.
                        if (recyclerHomeArticle.getLayoutManager() == null) {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            recyclerHomeArticle.setLayoutManager(layoutManager);
                        }
                        articleList.addAll(articleRecommendResponse.getData().getList());
                        Log.i("RecommendArticleFragment", articleList.size() + "=======");
                        // Once an adapter is attached, it already holds a reference to
                        // articleList, so the rows added above only need a notify. The return
                        // stops a second adapter and click listener from being built.
                        if (recyclerHomeArticle.getAdapter() != null) {
                            homeArticleAdapter.notifyDataSetChanged();
                            return;
                        }
                        // The adapter receives the shared list itself, not a copy made here, which
                        // is why a later addAll plus notify is enough to show new pages.
                        homeArticleAdapter = new HomeArticleAdapter(getContext(), articleList);
                        if (homeArticleAdapter != null) {
                            homeArticleAdapter.setOnItemClickListener(new HomeArticleAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // position indexes articleList, the same list the adapter
                                    // displays, so the row tapped and the data read here match.
                                    int status = articleList.get(position).getStatus();
                                    String article_id = articleList.get(position).getArticle_id();
                                    // Status 0 goes to order confirmation if the user is logged
                                    // in, otherwise to the login screen. Statuses 1, 2 and 4 open
                                    // the details screen with article_id. Status 3 and any other
                                    // value do nothing.
                                    if (status == 0) {
                                        if (BaseParams.isLogin()) {
                                            affirmIndent(article_id);
                                        } else {
                                            login();
                                        }

                                    } else if (status == 1) {
                                        Intent articleIntent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        articleIntent.putExtra("article_id", article_id);
                                        startActivity(articleIntent);
                                    } else if (status == 2) {
                                        Intent articleIntent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        articleIntent.putExtra("article_id", article_id);
                                        startActivity(articleIntent);
                                    } else if (status == 3) {
                                    } else if (status == 4) {
                                        Intent articleIntent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        articleIntent.putExtra("article_id", article_id);
                                        startActivity(articleIntent);
                                    }
                                }
                            });
                        }
                        recyclerHomeArticle.setAdapter(homeArticleAdapter);
                    } else {
                        // An empty page after earlier pages have loaded, such as a load-more past
                        // the end, keeps the list visible. The empty placeholder appears only when
                        // nothing has been loaded at all.
                        if (articleList.size() > 0) {
                            recyclerHomeArticle.setVisibility(View.VISIBLE);
                            rl_none_article.setVisibility(View.GONE);
                        } else {
                            recyclerHomeArticle.setVisibility(View.GONE);
                            rl_none_article.setVisibility(View.VISIBLE);

                        }
                    }
                } else {
                    // A null list is handled the same way as an empty page.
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
     * Asks the server to confirm an order for the article. The response is posted, and
     * onResponseSuccess(AffirmIndentResponse) chooses which dialog to show.
     */
    private void affirmIndent(String article_id) {
        AffirmIndentRequest affirmIndentRequest = new AffirmIndentRequest();
        affirmIndentRequest.setToken(BaseParams.getToken());
        affirmIndentRequest.setArticle_id(article_id);
        httpsPost(getContext(), affirmIndentRequest, ReqAction.ARTICLE_INDENT_AFFIRM, AffirmIndentResponse.class, new ICallback<AffirmIndentResponse>() {
            @Override
            public void success(AffirmIndentResponse response) {
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String err) {
                CloseLoadingDialogResponse closeLoadingDialogResponse = new CloseLoadingDialogResponse();
                EventBus.getDefault().post(closeLoadingDialogResponse);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AffirmIndentResponse response) {
        // Only status 0 goes on. The cost compared with the balance is coupon_price when it is
        // non-zero, otherwise price, and a balance equal to the cost counts as enough. Example:
        // balance 50, price 80, coupon 40 gives 50 ≥ 40, so the pay dialog; with coupon 0, 50 <
        // 80, so the recharge dialog.
        Log.i("RecommendArticleFragment", "couponPrice");
        if (response != null) {
            if (response.getStatus() == 0) {
                int balance = response.getData().getBalance();
                int price = response.getData().getPrice();
                int couponPrice = response.getData().getCoupon_price();
                Log.i("RecommendArticleFragment", couponPrice + "");
                if (couponPrice == 0) {
                    if (balance < price) {
                        rechargeGoldDialog(response);
                    } else {
                        consumeGoldDialog(response);
                    }
                } else {

                    if (balance < couponPrice) {
                        rechargeGoldDialog(response);
                    } else {
                        consumeGoldDialog(response);
                    }
                }
            }
        }

    }

    /**
     * Pays for the article with gold. The server response is handled by
     * onResponseSuccess(ConsumeGoldArticleResponse).
     */
    private void consumeGoldForArticle(String article_id) {
        ConsumeGoldArticleRequest consumeGoldArticleRequest = new ConsumeGoldArticleRequest();
        consumeGoldArticleRequest.setToken(BaseParams.getToken());
        consumeGoldArticleRequest.setArticle_id(article_id);
        httpsPost(getContext(), consumeGoldArticleRequest, ReqAction.CONSUME_GOLA_FOR_ARTICLE, ConsumeGoldArticleResponse.class, new ICallback<ConsumeGoldArticleResponse>() {
            @Override
            public void success(ConsumeGoldArticleResponse response) {
                if (response != null) {
                    // The id is written into the response so the subscriber, which has no other
                    // link to the tapped row, can open that article's details.
                    response.setArticle_id(article_id);
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String err) {
                CloseLoadingDialogResponse closeLoadingDialogResponse = new CloseLoadingDialogResponse();
                EventBus.getDefault().post(closeLoadingDialogResponse);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(ConsumeGoldArticleResponse response) {
        // Status 0 opens the details screen and shows a success toast. Any other status shows the
        // server's message and stays on the list.
        if (response != null) {
            int status = response.getStatus();
            String message = response.getMessage();
            if (status == 0) {
                Intent articleIntent = new Intent(getContext(), ArticleDetailsActivity.class);
                articleIntent.putExtra("article_id", response.getArticle_id());
                startActivity(articleIntent);
                Toasty.custom(getContext(), "购买成功", null, 3000, false).show();
            } else {
                Toasty.custom(getContext(), message, null, 3000, false).show();
            }
        }
    }

    private void rechargeGoldDialog(AffirmIndentResponse affirmIndentResponse) {
        // Used when the balance is below the cost. Its button opens the recharge screen; when the
        // user comes back, onResume reloads the list from page 1.
        new AffirmConsumeGoldDialog(getContext(), affirmIndentResponse).builder()
                .setTitle("确认支付")
                .setMsg(affirmIndentResponse.getData().getTitle())
                .setNegativeButton("立即充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent rechargeIntent = new Intent(getContext(), RechargeActivity.class);
                        startActivity(rechargeIntent);
                    }
                }).setIvCanccel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }


    private void consumeGoldDialog(AffirmIndentResponse affirmIndentResponse) {
        // Used when the balance covers the cost. Its button sends the consume request with the
        // article id taken from the confirm response, not from the tapped row.
        new AffirmConsumeGoldDialog(getContext(), affirmIndentResponse).builder()
                .setTitle("确认支付")
                .setMsg(affirmIndentResponse.getData().getTitle())
                .setNegativeButton("立即支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        consumeGoldForArticle(affirmIndentResponse.getData().getArticle_id());
                    }
                }).setIvCanccel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    private void login() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Because of this unregister, responses that arrive while the fragment is stopped are
        // dropped. The next onResume requests page 1 again anyway.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
