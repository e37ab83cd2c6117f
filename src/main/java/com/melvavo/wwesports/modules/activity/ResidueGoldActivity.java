/*
 * Shows the user's gold balance and a record list fetched ten rows per request. initData, the
 * pull-to-refresh listener and the load-more listener all call initGoldDetail, which shows a
 * loading dialog and sends each non-null reply through EventBus. onResponseSuccess runs on the
 * main thread, closes the dialog, writes the balance and appends rows to goldRecordList, the list
 * that backs the adapter. A failed request instead posts CloseLoadingDialogResponse, whose handler
 * only closes the dialog. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, so replies that arrive after that reach no handler in this activity.
 */
package com.melvavo.wwesports.modules.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.adapter.ResidueGoldAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.GoldRecordRequest;
import com.melvavo.wwesports.modules.bean.response.GoldRecordResponse;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 余额页面
 */
public class ResidueGoldActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private Button btn_residue_recharge;

    private TextView tv_gold_num;

    private RecyclerView recycler;
    private ResidueGoldAdapter residueGoldAdapter;
    /**
     * Holds the rows of every answered page since the last refresh, in arrival order. It is
     * created in initData and handed to the adapter, so it is cleared or appended to in place and
     * never reassigned.
     */
    private List<GoldRecordResponse.DataBean.ListBean> goldRecordList;
    private RelativeLayout rl_none_residue;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last page that got a non-null reply, reset to 1 at start and on refresh; load-more asks for
     * the page after it.
     */
    private int pagenum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //夜间模式（true：夜间模式；false：白天模式）
        setShowTitle(false);
        if (NightModeUtil.isNightMode(this)) {
            setShowStatusBar(true, false);
        } else {
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
        //注册订阅事件
        EventBus.getDefault().register(this);
    }

    /**
     * 加载布局
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_residue_gold;
    }

    /**
     * 加载控件
     */
    @Override
    protected void initView() {
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("余额");

        btn_residue_recharge = findViewById(R.id.btn_residue_recharge);
        btn_residue_recharge.setOnClickListener(this);

        tv_gold_num = findViewById(R.id.tv_gold_num);

        refreshLayout = findViewById(R.id.refreshLayout);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(this);
        mClassicsHeader.setAccentColor(getResources().getColor(R.color.home_game_title));
        mClassicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_title_bg));
        refreshLayout.setRefreshHeader(mClassicsHeader);
        ClassicsFooter mClassicsFooter = new ClassicsFooter(this);
        refreshLayout.setRefreshFooter(mClassicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts at page 1 and empties the shared list (telling the
                // adapter at once), so the reply replaces the rows instead of being appended.
                pagenum = 1;
                // Without a token nothing is cleared or requested, but the header still finishes
                // after the 2000 ms delay below.
                if (BaseParams.getToken() != null) {
                    if (goldRecordList != null) {
                        goldRecordList.clear();
                    }
                    if (residueGoldAdapter != null) {
                        residueGoldAdapter.notifyDataSetChanged();
                    }
                    initGoldDetail(pagenum);
                }
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer is told to finish after 2000 ms whether or not a request goes out, so
                // the outcome of the request never ends it.
                refreshLayout.finishLoadMore(2000);
                // Paging only starts once a non-empty page has created the adapter; it asks for
                // the page after pagenum, which advances only when that page answers.
                if (residueGoldAdapter != null) {
                    initGoldDetail(pagenum + 1);
                }
            }
        });


        rl_none_residue = findViewById(R.id.rl_none_residue);
        recycler = findViewById(R.id.rc_residue_gold);
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        pagenum = 1;
        goldRecordList = new ArrayList<>();
        initGoldDetail(pagenum);

    }

    /**
     * 请求余额明细数据
     */
    private void initGoldDetail(int page) {
        // When offline the method returns before showing the dialog, so nothing on screen changes
        // and pagenum keeps its value.
        if (!NetUtils.isNetConnected(this)) {
            return;
        }
        OverallSituationDialog.getInstance(this).show();
        GoldRecordRequest goldRecordRequest = new GoldRecordRequest();
        goldRecordRequest.setToken(BaseParams.getToken());
        goldRecordRequest.setPage(String.valueOf(page));
        // Fixed page size of ten rows, sent as text like the page number.
        String pagesize = "10";
        goldRecordRequest.setPage_size(pagesize);
        httpsPost(ResidueGoldActivity.this, goldRecordRequest, ReqAction.USER_GOLD_RECORD, GoldRecordResponse.class, new ICallback<GoldRecordResponse>() {
            @Override
            public void success(GoldRecordResponse goldRecordResponse) {
                if (goldRecordResponse != null) {
                    // Example: with pagenum at 2, load-more asks for page 3. Only a non-null reply
                    // sets pagenum to 3, while a failure leaves it at 2, so the next load-more
                    // asks for page 3 again.
                    pagenum = page;
                    // EventBus delivers the reply to every registered subscriber of
                    // GoldRecordResponse, including onResponseSuccess below, on the main thread.
                    EventBus.getDefault().post(goldRecordResponse);
                }
            }

            @Override
            public void failture(String errorMsg) {
                // A failure only closes the loading dialog; the balance and the rows stay as they
                // were.
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    /**
     * 处理余额明细响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(GoldRecordResponse goldRecordResponse) {
        // The dialog is closed first, so a reply with no data still closes it; a null reply
        // changes nothing else.
        OverallSituationDialog.getInstance(this).dismiss();
        if (goldRecordResponse != null) {
            if (goldRecordResponse.getData() != null) {
                // The balance is written from any reply that carries data, even when its list is
                // empty.
                tv_gold_num.setText(goldRecordResponse.getData().getBalance() + "");
                if (goldRecordResponse.getData().getList() != null) {
                    if (goldRecordResponse.getData().getList().size() != 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        rl_none_residue.setVisibility(View.GONE);
                        // The layout manager is set once, so a further page keeps the scroll
                        // position.
                        if (recycler.getLayoutManager() == null) {
                            recycler.setLayoutManager(new LinearLayoutManager(this));
                        }
                        // Rows are appended, so after a refresh has cleared the list the first
                        // page becomes the whole list. Two full pages give 20 rows.
                        goldRecordList.addAll(goldRecordResponse.getData().getList());
                        if (residueGoldAdapter != null) {
                            residueGoldAdapter.notifyDataSetChanged();
                        } else {
                            // The adapter is created only on the first non-empty page, and
                            // load-more does nothing until it exists.
                            residueGoldAdapter = new ResidueGoldAdapter(this, goldRecordList);
                            recycler.setAdapter(residueGoldAdapter);
                        }
                    } else {
                        // An empty page, such as one past the last, keeps the rows already shown
                        // visible. Only when no rows are held does the placeholder replace the
                        // list.
                        if (goldRecordList.size() > 0) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            rl_none_residue.setVisibility(View.GONE);
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            rl_none_residue.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // With no list in the reply, the same rule applies: the placeholder shows only
                    // when no rows are held.
                    if (goldRecordList.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        rl_none_residue.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        rl_none_residue.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // With no data in the reply the balance is left unchanged, and the list or the
                // placeholder is chosen by the rows already held.
                if (goldRecordList.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    rl_none_residue.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rl_none_residue.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View view) {
        // Only the back arrow and the recharge button are given this listener.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_residue_recharge:
                //充值
                Intent intent = new Intent(this, RechargeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Activity销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 事件回调处理：
     * 关闭Loading弹框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse closeLoadingDialogResponse) {
        if (closeLoadingDialogResponse != null) {
            // Closes the dialog opened by initGoldDetail when its request fails.
            OverallSituationDialog.getInstance(this).dismiss();
        }
    }

}
