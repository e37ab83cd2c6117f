/*
 * Shows the signed-in user's collected articles in a paged, pull-to-refresh list and lets the user
 * open or buy one. Each request goes out through httpsPost, and its callback re-posts the response
 * on EventBus. The onResponseSuccess overload for that response type then runs on the main thread
 * and updates the list, the empty view or the purchase dialogs. pagenum and collectArticleList are
 * shared by refresh, load-more, reload and the list handler. A purchase runs affirmIndent, then a
 * pay or recharge dialog, then consumeGoldForArticle, and finally opens the article details.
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
import com.melvavo.wwesports.modules.adapter.MineCollectAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.AffirmIndentRequest;
import com.melvavo.wwesports.modules.bean.request.CollectArticleListRequest;
import com.melvavo.wwesports.modules.bean.request.ConsumeGoldArticleRequest;
import com.melvavo.wwesports.modules.bean.response.CollectAffirmIndentResponse;
import com.melvavo.wwesports.modules.bean.response.CollectArticleListResponse;
import com.melvavo.wwesports.modules.bean.response.CollectGoldArticleResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.util.NightModeUtil;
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

public class MineCollectActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private View net_error_outtime;
    private TextView tv_net_error_reload;
    private RelativeLayout rl_none_collect_article;
    //收藏详情列表
    private RecyclerView recycler;
    /**
     * Every page that answers is appended to this one list, and item clicks use the adapter
     * position as an index into it, so refresh empties it in place instead of replacing it.
     */
    private List<CollectArticleListResponse.DataBean.ListBean> collectArticleList;
    private MineCollectAdapter mineCollectAdapter;
    /**
     * The last page whose request got a non-null answer; load-more asks for pagenum + 1, and
     * refresh and initData reset it to 1.
     */
    private int pagenum;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        boolean isNight =  NightModeUtil.isNightMode(MineCollectActivity.this);
        if(isNight){
            setShowStatusBar(true, false);
        }else{
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
        // Registration is what lets the posted responses reach the onResponseSuccess handlers,
        // since the network callbacks do nothing but post on EventBus or close the dialog.
        EventBus.getDefault().register(this);   //注册eventBus
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_mine_collect;
    }

    @Override
    protected void initView() {
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("我的收藏");
        net_error_outtime = findViewById(R.id.net_error_outtime);
        tv_net_error_reload = findViewById(R.id.tv_net_error_reload);
        tv_net_error_reload.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(MineCollectActivity.this);
        mClassicsHeader.setAccentColor(getResources().getColor(R.color.home_game_title));
        mClassicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_title_bg));
        refreshLayout.setRefreshHeader(mClassicsHeader);
        ClassicsFooter mClassicsFooter = new ClassicsFooter(MineCollectActivity.this);
        refreshLayout.setRefreshFooter(mClassicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh restarts at page 1. The list is cleared only when a token
                // exists, because onResponseSuccess appends and would otherwise duplicate rows;
                // the adapter is told at once, so no row of the old list stays on screen.
                // The null check covers a refresh that fires before initData has created the list.
                pagenum = 1;
                String token = BaseParams.getToken();
                if (token != null) {
                    if (collectArticleList != null) collectArticleList.clear();
                    if (mineCollectAdapter != null) mineCollectAdapter.notifyDataSetChanged();
                    initCollectData(1);
                }
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // Loading more only starts once the first non-empty page has created an adapter.
                // It asks for the page after pagenum (with a page size of 10, page 2 is items 11
                // to 20); pagenum advances only when that page answers.
                if (mineCollectAdapter != null) {
                    initCollectData(pagenum + 1);
                }
            }
        });
        rl_none_collect_article = findViewById(R.id.rl_none_collect_article);
        recycler = findViewById(R.id.rv_mine_collect);
        // When offline at start, the error view replaces the list; initCollectData also returns
        // early offline, so nothing is requested until reload is tapped while connected.
        boolean connected = NetUtils.isNetConnected(MineCollectActivity.this);
        if (!connected) {
            net_error_outtime.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        pagenum = 1;
        collectArticleList = new ArrayList<>();
        initCollectData(1);
    }

    /*我的收藏列表*/
    private void initCollectData(int page) {
        // Offline, the method returns before showing the loading dialog, so no request is sent and
        // there is no dialog to dismiss.
        boolean connected = NetUtils.isNetConnected(MineCollectActivity.this);
        if (!connected) return;
        // The shared loading dialog is closed either by the list handler when the page arrives or,
        // on failure, by the CloseLoadingDialogResponse handler.
        OverallSituationDialog.getInstance(MineCollectActivity.this).show();
        CollectArticleListRequest collectArticleListRequest = new CollectArticleListRequest();
        collectArticleListRequest.setToken(BaseParams.getToken());
        collectArticleListRequest.setPage(String.valueOf(page));
        collectArticleListRequest.setPage_size("10");
        httpsPost(MineCollectActivity.this, collectArticleListRequest, ReqAction.COLLECT_ARTICLE_LIST, CollectArticleListResponse.class, new ICallback<CollectArticleListResponse>() {
            @Override
            public void success(CollectArticleListResponse collectArticleListResponse) {
                if (collectArticleListResponse != null) {
                    // pagenum moves only here, on a non-null answer; if page 3 fails, pagenum
                    // stays 2 and the next load-more asks for page 3 again.
                    pagenum = page;
                    // Posting hands the response to the MAIN-thread subscriber below, which is
                    // where the UI changes.
                    EventBus.getDefault().post(collectArticleListResponse);
                }
            }

            @Override
            public void failture(String s) {
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CollectArticleListResponse response) {
        // The dialog closes first, whatever the response holds, so an empty or null page still
        // ends the loading state.
        OverallSituationDialog.getInstance(MineCollectActivity.this).dismiss();
        if (response != null) {
            if (response.getData() != null) {
                if (response.getData().getList() != null) {
                    // A non-empty page shows the list. An empty page keeps the list visible if
                    // earlier pages are already held, which is the end of the data. It shows the
                    // empty view only when nothing is held, for example after a refresh cleared
                    // the list and page 1 came back empty.
                    if (response.getData().getList().size() != 0) {
                        rl_none_collect_article.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // The layout manager is set once, so a further page keeps the scroll
                        // position.
                        if (recycler.getLayoutManager() == null) {
                            recycler.setLayoutManager(new LinearLayoutManager(MineCollectActivity.this));
                        }
                        // Rows are appended in arrival order; with a page size of 10, after page 2
                        // the list holds 20 rows and positions 10 to 19 are the new ones.
                        collectArticleList.addAll(response.getData().getList());
                        if (mineCollectAdapter != null) {
                            mineCollectAdapter.notifyDataSetChanged();
                            return;
                        }
                        // The adapter over the accumulated list is created and set on the first
                        // non-empty page; later pages only notify it. Click positions therefore
                        // index collectArticleList directly.
                        mineCollectAdapter = new MineCollectAdapter(MineCollectActivity.this, collectArticleList);
                        mineCollectAdapter.setOnItemClickListener(new MineCollectAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Status routing: 0 needs a login before affirmIndent starts a
                                // purchase, 1, 2 and 4 open the article details, and 3 or any
                                // other value does nothing.
                                int status = collectArticleList.get(position).getStatus(); //判断当前内容的购买状态
                                String article_id = collectArticleList.get(position).getArticle_id();
                                if (status == 0) {  //0->未购买
                                    // When not logged in, the user is sent to login and the
                                    // purchase does not resume; a second tap after logging in
                                    // starts it.
                                    if (BaseParams.isLogin()) {     //判断是否登录
                                        //购买支付文章
                                        affirmIndent(article_id);
                                    } else {
                                        login();
                                    }
                                } else if(status == 1){
                                    Intent intent = new Intent(MineCollectActivity.this, ArticleDetailsActivity.class);
                                    intent.putExtra("article_id", article_id);
                                    startActivity(intent);
                                }else if (status == 2){
                                    Intent intent = new Intent(MineCollectActivity.this, ArticleDetailsActivity.class);
                                    intent.putExtra("article_id", article_id);
                                    startActivity(intent);
                                }else if(status == 3){  // 不做处理

                                }else if(status == 4){
                                    Intent intent = new Intent(MineCollectActivity.this, ArticleDetailsActivity.class);
                                    intent.putExtra("article_id", article_id);
                                    startActivity(intent);
                                }

                            }
                        });
                        recycler.setAdapter(mineCollectAdapter);
                    } else if (collectArticleList.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        rl_none_collect_article.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        rl_none_collect_article.setVisibility(View.VISIBLE);
                    }
                } else if (collectArticleList.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    rl_none_collect_article.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rl_none_collect_article.setVisibility(View.VISIBLE);
                }
            } else if (collectArticleList.size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                rl_none_collect_article.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rl_none_collect_article.setVisibility(View.VISIBLE);
            }
        }

    }

    //确认文章支付信息
    private void affirmIndent(String article_id) {
        // Asks the server for the article's price and the user's balance; no loading dialog is
        // shown, and a failure is silently ignored.
        AffirmIndentRequest affirmIndentRequest = new AffirmIndentRequest();
        affirmIndentRequest.setToken(BaseParams.getToken());
        affirmIndentRequest.setArticle_id(article_id);
        httpsPost(MineCollectActivity.this, affirmIndentRequest, ReqAction.ARTICLE_INDENT_AFFIRM, CollectAffirmIndentResponse.class, new ICallback<CollectAffirmIndentResponse>() {
            @Override
            public void success(CollectAffirmIndentResponse affirmIndentResponse) {
                if (affirmIndentResponse != null) {
                    // The result goes to onResponseSuccess(CollectAffirmIndentResponse), which
                    // picks the dialog.
                    EventBus.getDefault().post(affirmIndentResponse);
                }
            }

            @Override
            public void failture(String s) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CollectAffirmIndentResponse affirmIndentResponse) {
        if (affirmIndentResponse != null) {
            // Only status 0 goes on to a dialog; any other status ends the purchase with no
            // feedback.
            int status = affirmIndentResponse.getStatus();  //判断是否是可以购买
            if (status == 0) {
                // The comparison is strict: with balance 5 and price 8 the recharge dialog
                // appears, while with balance 8 and price 8 the pay dialog appears, because an
                // equal balance is enough.
                if (affirmIndentResponse.getData().getBalance() < affirmIndentResponse.getData().getPrice()) {  //判断是否需要充值
                    rechargeGoldDialog(affirmIndentResponse);   //充值黄金弹框
                } else {
                    consumeGoldDialog(affirmIndentResponse);      //购买文章弹框
                }
            }

        }
    }

    //消费黄金
    private void consumeGoldForArticle(String article_id) {
        // Spends the user's gold on the article; a failure is silently ignored and no dialog is
        // shown.
        ConsumeGoldArticleRequest consumeGoldArticleRequest = new ConsumeGoldArticleRequest();
        consumeGoldArticleRequest.setToken(BaseParams.getToken());
        consumeGoldArticleRequest.setArticle_id(article_id);
        httpsPost(MineCollectActivity.this, consumeGoldArticleRequest, ReqAction.CONSUME_GOLA_FOR_ARTICLE, CollectGoldArticleResponse.class, new ICallback<CollectGoldArticleResponse>() {
            @Override
            public void success(CollectGoldArticleResponse collectGoldArticleResponse) {
                if (collectGoldArticleResponse != null) {
                    // The article id is copied into the response because the handler receiving
                    // this event has no other way to know which article to open.
                    collectGoldArticleResponse.setArticle_id(article_id);
                    EventBus.getDefault().post(collectGoldArticleResponse);
                }
            }

            @Override
            public void failture(String s) {
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CollectGoldArticleResponse collectGoldArticleResponse) {
        if (collectGoldArticleResponse != null) {
            // After a successful purchase the details open for the stored article id, and a toast
            // confirms it; the list itself is not reloaded, so the row keeps its old status until
            // the next refresh.
            Intent intent = new Intent(MineCollectActivity.this, ArticleDetailsActivity.class);
            intent.putExtra("article_id", collectGoldArticleResponse.getArticle_id());
            startActivity(intent);
            Toasty.custom(MineCollectActivity.this, "购买成功", null, 3000, false).show();
        }

    }

    /*消费黄金文章*/
    private void consumeGoldDialog(CollectAffirmIndentResponse affirmIndentResponse) {
        // The button set with setNegativeButton is the pay action and starts consumeGoldForArticle
        // for the article id from the affirm response; the cancel icon's listener does nothing
        // extra.
        new AffirmConsumeGoldDialog(MineCollectActivity.this, affirmIndentResponse).builder()
                .setTitle("确认支付")
                .setMsg(affirmIndentResponse.getData().getTitle())
                .setNegativeButton("立即支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        consumeGoldForArticle(affirmIndentResponse.getData().getArticle_id()); //黄金消费文章
                    }
                })
                .setIvCanccel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();


    }

    /*充值黄金*/
    private void rechargeGoldDialog(CollectAffirmIndentResponse affirmIndentResponse) {
        // Shown when the balance is below the price; the button opens RechargeActivity, and
        // nothing re-checks the balance when the user comes back.
        new AffirmConsumeGoldDialog(MineCollectActivity.this, affirmIndentResponse).builder()
                .setTitle("确认支付")
                .setMsg(affirmIndentResponse.getData().getTitle())
                .setNegativeButton("立即充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MineCollectActivity.this, RechargeActivity.class);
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
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering when the screen is destroyed stops later posted responses from reaching
        // this finished activity.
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
            case R.id.tv_net_error_reload:  //点击重新加载

                // Reload requests page 1 only when online; pagenum follows once page 1 answers.
                // It does not clear the list. The list container becomes visible again through
                // onResponseSuccess once data arrives.
                boolean connected = NetUtils.isNetConnected(MineCollectActivity.this);
                if (connected) {
                    net_error_outtime.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                    initCollectData(1);
                } else {
                    Toasty.custom(MineCollectActivity.this, "请连接网络", null, 3000, false).show();
                }
                break;
        }
    }

    /**
     * Opens the login screen only; the caller does not wait for its result.
     */
    private void login() {
        Intent intent = new Intent(MineCollectActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse closeLoadingDialogResponse) {
        // Closes the same loading dialog that initCollectData showed, after a failed list request.
        if (closeLoadingDialogResponse != null) {
            OverallSituationDialog.getInstance(MineCollectActivity.this).dismiss();
        }
    }

}
