/*
 * Shows system messages in a paged, pull-to-refresh list and marks every message as read each time
 * a non-empty page arrives. Each httpsPost callback re-posts its response on EventBus, and the
 * onResponseSuccess overloads run on the main thread to update the list or the empty view. pagenum
 * and mineMessageList are shared by refresh, load-more, reload and the list handler. Tapping a
 * message goes by its type: "0" opens the article details and "1" opens ResidueGoldActivity.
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
import com.melvavo.wwesports.modules.adapter.MineMessageAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.MineMessageListRequest;
import com.melvavo.wwesports.modules.bean.request.SetMesageAlreadyReadRequest;
import com.melvavo.wwesports.modules.bean.response.MineMessageListResponse;
import com.melvavo.wwesports.modules.bean.response.SetMesageAlreadyReadResponse;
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

//    我的消息
public class MineMessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private View net_error_outtime;
    private TextView tv_net_error_reload;
    private RelativeLayout rl_none_message;
    private RecyclerView rv_mine_message;
    //消息列表
    private List<MineMessageListResponse.DataBean.ListBean> mineMessageList;
    private MineMessageAdapter mineMessageAdapter;
    /**
     * The last page that got a non-null answer; load-more requests pagenum + 1.
     */
    private int pagenum;
    private SmartRefreshLayout refreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        boolean isNight =  NightModeUtil.isNightMode(MineMessageActivity.this);
        if(isNight){
            setShowStatusBar(true, false);
        }else{
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
        // Without this registration the posted list responses would never reach the handlers that
        // fill the list.
        EventBus.getDefault().register(this);   //注册eventBus
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_mine_message;
    }

    @Override
    protected void initView() {
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("系统消息");
        net_error_outtime = findViewById(R.id.net_error_outtime);
        tv_net_error_reload = findViewById(R.id.tv_net_error_reload);
        tv_net_error_reload.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(MineMessageActivity.this);
        mClassicsHeader.setAccentColor(getResources().getColor(R.color.home_game_title));
        mClassicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_title_bg));
        refreshLayout.setRefreshHeader(mClassicsHeader);
        ClassicsFooter mClassicsFooter = new ClassicsFooter(MineMessageActivity.this);
        refreshLayout.setRefreshFooter(mClassicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and clears the list only when a token exists,
                // because new pages are appended; the adapter is told at once. The header closes
                // after 2000 ms regardless of the response.
                pagenum = 1;
                String token = BaseParams.getToken();
                if (token != null) {
                    if (mineMessageList != null) mineMessageList.clear();
                    if (mineMessageAdapter != null) mineMessageAdapter.notifyDataSetChanged();
                    initMessageList(1);
                }
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // Load-more waits until the first non-empty page has created an adapter. It asks
                // for the page after pagenum (page 2 is items 11 to 20); pagenum advances only
                // when that page answers.
                if (mineMessageAdapter != null) {
                    initMessageList(pagenum + 1);
                }
            }
        });
        rl_none_message = findViewById(R.id.rl_none_message);
        rv_mine_message = findViewById(R.id.rv_mine_message);
        // Offline at start, the error view replaces the list, and initMessageList returns early,
        // so no request is made until reload.
        boolean connected = NetUtils.isNetConnected(MineMessageActivity.this);
        if (!connected) {
            net_error_outtime.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        pagenum = 1;
        mineMessageList = new ArrayList<>();
        initMessageList(1);
    }

    //系统消息列表
    private void initMessageList(int page) {
        // Offline, nothing is sent and the loading dialog is never shown.
        boolean connected = NetUtils.isNetConnected(MineMessageActivity.this);
        if (!connected) return;
        // Closed by the list handler when the answer arrives, or by the CloseLoadingDialogResponse
        // handler when the request fails.
        OverallSituationDialog.getInstance(MineMessageActivity.this).show();
        MineMessageListRequest mineMessageListRequest = new MineMessageListRequest();
        mineMessageListRequest.setToken(BaseParams.getToken());
        mineMessageListRequest.setPage(String.valueOf(page));
        mineMessageListRequest.setPage_size("10");
        httpsPost(MineMessageActivity.this, mineMessageListRequest, ReqAction.MINE_MESSAGE_LIST, MineMessageListResponse.class, new ICallback<MineMessageListResponse>() {
            @Override
            public void success(MineMessageListResponse mineMessageListResponse) {
                if (mineMessageListResponse != null) {
                    // pagenum changes only on a non-null answer, so a failed load-more of page 3
                    // leaves it at 2 and the next attempt asks for page 3 again.
                    pagenum = page;
                    EventBus.getDefault().post(mineMessageListResponse);
                }
            }

            @Override
            public void failture(String s) {
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(MineMessageListResponse response) {
        // The dialog closes before the content is examined, so empty pages also end the loading
        // state.
        OverallSituationDialog.getInstance(MineMessageActivity.this).dismiss();
        if (response.getData() != null) {
            if (response.getData().getList() != null) {
                if (response.getData().getList().size() != 0) {
                    // This runs for every non-empty page, including load-more pages, so each such
                    // page sends one mark-all-read request.
                    setMessageAlreadyRead();        //已读全部消息
                    rl_none_message.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // The layout manager is set once, so a further page keeps the scroll position.
                    if (rv_mine_message.getLayoutManager() == null) {
                        rv_mine_message.setLayoutManager(new LinearLayoutManager(MineMessageActivity.this));
                    }
                    mineMessageList.addAll(response.getData().getList());
                    if (mineMessageAdapter != null) {
                        mineMessageAdapter.notifyDataSetChanged();
                        return;
                    }
                    // The adapter over the accumulated list is created on the first non-empty
                    // page; later pages only notify it. Click positions index mineMessageList.
                    mineMessageAdapter = new MineMessageAdapter(MineMessageActivity.this, mineMessageList);
                    mineMessageAdapter.setOnItemClickListener(new MineMessageAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Type "0" opens the article details, passing the message status as
                            // commentStatus, but only when an article id is present. Type "1"
                            // opens ResidueGoldActivity. Any other type does nothing.
                            String type = mineMessageList.get(position).getType(); //消息类型
                            if (type.equals("0")){
                                if (mineMessageList.get(position).getArticle_id()==null){
                                    return;
                                }else {
                                    Intent intent = new Intent(MineMessageActivity.this, ArticleDetailsActivity.class);
                                    String article_id = mineMessageList.get(position).getArticle_id();
                                    String status = mineMessageList.get(position).getStatus();
                                    intent.putExtra("article_id", article_id);
                                    intent.putExtra("commentStatus", status);
                                    startActivity(intent);
                                }

                            }else if (type.equals("1")){
                                Intent intent = new Intent(MineMessageActivity.this,ResidueGoldActivity.class);
                                startActivity(intent);
                            }

                        }
                    });
                    rv_mine_message.setAdapter(mineMessageAdapter);
                } else if (mineMessageList.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    rl_none_message.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rl_none_message.setVisibility(View.VISIBLE);
                }
            } else if (mineMessageList.size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                rl_none_message.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rl_none_message.setVisibility(View.VISIBLE);
            }
        } else if (mineMessageList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            rl_none_message.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            rl_none_message.setVisibility(View.VISIBLE);
        }
    }

    //消息全部已读
    private void setMessageAlreadyRead() {
        // Offline, the mark-read request is skipped, and the messages stay unread on the server
        // until a later page loads while connected.
        boolean connected = NetUtils.isNetConnected(MineMessageActivity.this);
        if (!connected) return;
        SetMesageAlreadyReadRequest setMesageAlreadyReadRequest = new SetMesageAlreadyReadRequest();
        setMesageAlreadyReadRequest.setToken(BaseParams.getToken());
        httpsPost(MineMessageActivity.this, setMesageAlreadyReadRequest, ReqAction.SET_MESSAGE_ALREADY_READ, SetMesageAlreadyReadResponse.class, new ICallback<SetMesageAlreadyReadResponse>() {
            @Override
            public void success(SetMesageAlreadyReadResponse setMesageAlreadyReadResponse) {
                if (setMesageAlreadyReadResponse != null) {
                    EventBus.getDefault().post(setMesageAlreadyReadResponse);
                }
            }

            @Override
            public void failture(String s) {
                // A failure posts the same close event as a failed list request, which dismisses
                // the shared loading dialog.
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(SetMesageAlreadyReadResponse setMesageAlreadyReadResponse) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse closeLoadingDialogResponse) {
        if (closeLoadingDialogResponse != null) {
            OverallSituationDialog.getInstance(MineMessageActivity.this).dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_net_error_reload:  //点击重新加载
                // Reload asks for page 1 without clearing the list; the list container reappears
                // through the list handler once data arrives.
                if (NetUtils.isNetConnected(MineMessageActivity.this)) {
                    net_error_outtime.setVisibility(View.GONE);
                    initMessageList(1);
                } else {
                    Toasty.custom(MineMessageActivity.this, "请连接网络", null, 3000, false).show();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy keeps later posted responses from reaching this finished
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
