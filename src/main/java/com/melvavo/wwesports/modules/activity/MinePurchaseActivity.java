/*
 * Shows the signed-in user's purchased articles as a paged list with pull-to-refresh and
 * load-more. initData starts at page 1, and initPurchaseData posts a request with the token, the
 * page and a page size of 10. A successful answer records its page number and is re-posted on
 * EventBus, so onResponseSuccess handles it on the main thread: it closes the loading dialog,
 * appends the rows and switches between the list and the empty view. A failed request posts a
 * CloseLoadingDialogResponse instead, which the second subscriber uses only to close the dialog.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy, and both handlers
 * depend on that registration.
 */
package com.melvavo.wwesports.modules.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.adapter.MinePurchaseAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.PurchaseArticleRequest;
import com.melvavo.wwesports.modules.bean.response.PurchaseArticleResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.util.NightModeUtil;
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
 * 我的购买
 */

public class MinePurchaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 最外层的返回图片
     */
    private ImageView iv_title_back;
    /**
     * 标题：我的购买
     */
    private TextView tv_title_desc;
    /**
     * 加载失败的View
     */
    private View net_error_outtime;
    /**
     * 网络差时的 重新加载textview
     */
    private TextView tv_net_error_reload;
    /**
     * 智能下拉刷新控件
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * List of purchases, shown inside refreshLayout. Its layout manager and adapter are attached
     * only when the first non-empty page arrives.
     */
    private RecyclerView recycler;
    /**
     * 购买记录页码
     */
    private int pagenum;

    /**
     * Backing list of the adapter built in onResponseSuccess. Pages are appended to it,
     * and only pull-to-refresh empties it.
     */
    private List<PurchaseArticleResponse.DataBean.ListBean> purchaseArticleList;
    /**
     * Null until the first non-empty page arrives. Load-more checks this field to know whether any
     * rows exist yet.
     */
    private MinePurchaseAdapter minePurchaseAdapter;
    /**
     * Empty-state view. It is shown in place of refreshLayout when a response brings no rows and
     * none are already listed.
     */
    private RelativeLayout rl_none_recharge_article;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and status-bar options are set before super.onCreate. The status bar's second
        // flag is false in night mode and true otherwise.
        setShowTitle(false);
        if (NightModeUtil.isNightMode(this)) {
            setShowStatusBar(true, false);
        }else {
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
        // Receives PurchaseArticleResponse and CloseLoadingDialogResponse through the two handlers
        // below.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_mine_purchase;
    }

    @Override
    protected void initView() {
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("我的购买");

        net_error_outtime = findViewById(R.id.net_error_outtime);
        tv_net_error_reload = findViewById(R.id.tv_net_error_reload);
        tv_net_error_reload.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setAccentColor(getResources().getColor(R.color.home_game_title));
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_title_bg));
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and empties the list first, so page 1 is not appended
                // after rows already shown; the adapter is told at once. With no token, nothing
                // is requested and the list is kept.
                pagenum = 1;
                if (BaseParams.getToken() != null) {
                    if (purchaseArticleList != null) {
                        purchaseArticleList.clear();
                    }
                    if (null != minePurchaseAdapter) {
                        minePurchaseAdapter.notifyDataSetChanged();
                    }
                    initPurchaseData(1);
                }
                // Closes the refresh header after 2000 ms whether or not the request has answered,
                // and also when no token exists.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closes the footer after a fixed 2000 ms, independent of the request's result.
                refreshLayout.finishLoadMore(2000);
                // The adapter only exists after a non-empty page has arrived, so load-more does
                // nothing before that. It asks for the page after pagenum, which advances only
                // when that page answers, so a failed request is asked for again.
                if (null != minePurchaseAdapter) {
                    initPurchaseData(pagenum + 1);
                }
            }
        });
        rl_none_recharge_article = findViewById(R.id.rl_none_recharge_article);
        recycler = findViewById(R.id.rv_mine_purchase);
        // With no network at start, the error view replaces the list. initPurchaseData also
        // returns early in that state, so only the reload button can fetch again.
        if (!NetUtils.isNetConnected(this)) {
            net_error_outtime.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Creates the list that refresh, load-more and onResponseSuccess all share, so this must
        // run before any of them.
        pagenum = 1;
        purchaseArticleList = new ArrayList<>();
        initPurchaseData(1);
    }

    /**
     * The parameter shadows the field. The field is written only in success, so a request that
     * fails or never leaves does not move the page. Example: after page 2 arrives, pagenum is 2
     * and the next load-more asks for 3.
     */
    private void initPurchaseData(int pagenum) {
        // Returns without a request and without showing the dialog, so neither event is posted.
        if (!NetUtils.isNetConnected(this)) {
            return;
        }
        // Shown before the request is sent. It is dismissed by whichever of the two EventBus
        // handlers receives the outcome.
        OverallSituationDialog.getInstance(this).show();
        PurchaseArticleRequest purchaseArticleRequest = new PurchaseArticleRequest();
        purchaseArticleRequest.setToken(BaseParams.getToken());
        purchaseArticleRequest.setPage(String.valueOf(pagenum));
        purchaseArticleRequest.setPage_size("10");
        super.httpsPost(this, purchaseArticleRequest, ReqAction.PURCHAS_ARTICLE_LIST, PurchaseArticleResponse.class, new ICallback<PurchaseArticleResponse>() {
            @Override
            public void success(PurchaseArticleResponse purchaseArticleResponse) {
                if (null != purchaseArticleResponse) {
                    // Commits the page number that was actually answered.
                    MinePurchaseActivity.this.pagenum = pagenum;
                    // The response is handed over via EventBus, so the views are touched only in
                    // the main-thread subscriber.
                    EventBus.getDefault().post(purchaseArticleResponse);
                }
            }

            @Override
            public void failture(String error_message) {
                // On failure only the dialog closes. The list and pagenum stay as they were.
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(PurchaseArticleResponse purchaseArticleResponse) {
        // Closes the dialog first, whatever the response contains.
        OverallSituationDialog.getInstance(this).dismiss();
        if (null != purchaseArticleResponse) {
            if (purchaseArticleResponse.getData() != null) {
                if (purchaseArticleResponse.getData().getList() != null) {
                    if (purchaseArticleResponse.getData().getList().size() != 0) {
                        // A page with rows always shows the list and hides the empty view.
                        rl_none_recharge_article.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // The layout manager is set once, so a further page keeps the scroll
                        // position.
                        if (recycler.getLayoutManager() == null) {
                            recycler.setLayoutManager(new LinearLayoutManager(this));
                        }
                        // New rows go onto the existing list. The first non-empty page builds the
                        // adapter over that same list and sets it; later pages only notify it.
                        purchaseArticleList.addAll(purchaseArticleResponse.getData().getList());
                        if (null != minePurchaseAdapter) {
                            minePurchaseAdapter.notifyDataSetChanged();
                            return;
                        }
                        minePurchaseAdapter = new MinePurchaseAdapter(this, purchaseArticleList);
                        minePurchaseAdapter.setOnItemClickListener(new MinePurchaseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent(MinePurchaseActivity.this, ArticleDetailsActivity.class);
                                // The position indexes purchaseArticleList, the same list the
                                // adapter shows, so the row and its article_id match.
                                intent.putExtra("article_id", purchaseArticleList.get(position).getArticle_id());
                                startActivity(intent);
                            }
                        });
                        recycler.setAdapter(minePurchaseAdapter);
                    } else {
                        // An empty page keeps the list visible if earlier pages are shown.
                        // Example: a third page with 0 rows after 20 shown rows leaves the list in
                        // place, while a first page with 0 rows shows the empty view.
                        if (purchaseArticleList.size() > 0) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            rl_none_recharge_article.setVisibility(View.GONE);
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            rl_none_recharge_article.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null list in the data is treated the same as an empty page.
                    if (purchaseArticleList.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        rl_none_recharge_article.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        rl_none_recharge_article.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Missing data is treated the same as an empty page.
                if (purchaseArticleList.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    rl_none_recharge_article.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rl_none_recharge_article.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered guard keeps unregister from being called on an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_net_error_reload:
                // Without network, a toast is shown and the error view stays.
                if (!NetUtils.isNetConnected(this)) {
                    Toasty.custom(this, "请连接网络", null, 3000, false).show();
                    return;
                }
                // Hides the error view and asks for page 1 again.
                net_error_outtime.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
                initPurchaseData(1);
                break;
        }
    }

    /**
     * Handles the failure event posted by initPurchaseData and only closes the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse closeLoadingDialogResponse) {
        if (null != closeLoadingDialogResponse) {
            OverallSituationDialog.getInstance(this).dismiss();
        }
    }

}
