/*
 * Shows the signed-in user's followed authors as a paged list with pull-to-refresh and load-more.
 * initAttentionAuthor sends each request, and a successful reply is posted to EventBus. The reply
 * then arrives on the main thread in onResponseSuccess, which appends the page to
 * attentionAuthorList and either builds the adapter or notifies it. Refresh, a login event and a
 * NotifyAttentionAuthor event each clear the list and restart at page 1, while load-more asks for
 * pagenum + 1. The list, the adapter and pagenum are shared by all these paths, and the
 * empty-state layout replaces the refresh layout whenever nothing has been collected.
 */
package com.melvavo.wwesports.modules.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.app.CxApplication;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.adapter.AttentionAuthorAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.LoginSuccessResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.NotifyAttentionAuthor;
import com.melvavo.wwesports.modules.bean.request.AttentionAuthorRequest;
import com.melvavo.wwesports.modules.bean.response.AttentionAuthorResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.NetUtils;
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

public class AuthorAttentionFragment extends BaseFragment {


    private RecyclerView recycler;
    /**
     * Holds every page received since the last reset and is the same list the adapter was built
     * over, so clearing or appending here changes what the adapter shows once notified; stays null
     * if setViewData ran without a token, and the response handler then creates it.
     */
    private List<AttentionAuthorResponse.DataBean> attentionAuthorList;
    private AttentionAuthorAdapter attentionAuthorAdapter;
    /**
     * Last page that answered successfully: reset to 1 by every reload path and set to the
     * requested page only in the success callback, so a failed load-more leaves it unchanged and
     * the next load-more asks for the same page again.
     */
    private int pagenum;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rl_none_attention_author;
    private FragmentActivity activity;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_author_attention;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void findViewById(View view) {
        // Registers for the events handled below and is undone only in onDestroy, so replies keep
        // arriving for as long as the fragment exists, including while it is off screen.
        EventBus.getDefault().register(this);
        rl_none_attention_author = view.findViewById(R.id.rl_none_attention_author);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The header is built in code so its accent and primary colours can come from resources
        // before it is attached.
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        classicsHeader.setAccentColor(getResources().getColor(R.color.home_game_title));
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_title_bg));
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        recycler = view.findViewById(R.id.recycler_attention_original);
    }

    @Override
    public void setViewData(View view) {
        pagenum = 1;
        // Without a token no request is made and attentionAuthorList stays null until a later
        // response or reload path creates it.
        if (BaseParams.getToken() != null) {
            attentionAuthorList = new ArrayList<>();
            initAttentionAuthor(1);
        }
    }

    @Override
    public void setClickEvent(View view) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pagenum = 1;
                if (BaseParams.getToken() != null) {
                    // Old rows are cleared and the adapter told at once, so page 1 is not appended
                    // onto stale entries and the RecyclerView never points at removed positions.
                    if (attentionAuthorList != null) {
                        attentionAuthorList.clear();
                        if (attentionAuthorAdapter != null) attentionAuthorAdapter.notifyDataSetChanged();
                    }
                    initAttentionAuthor(1);
                }
                // The indicator closes after a fixed 2000 ms whether or not the request has
                // returned, or was even sent.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // As with refresh, the footer closes on a fixed 2000 ms delay rather than when the
                // page arrives.
                refreshLayout.finishLoadMore(2000);
                // Paging starts only once an adapter exists, that is, after a non-empty page was
                // shown. Each call asks for the page after the last one that answered.
                if (attentionAuthorAdapter != null) {
                    initAttentionAuthor(pagenum + 1);
                }
            }
        });
    }

    /**
     * 关注作者列表
     *
     * @param page
     */
    private void initAttentionAuthor(int page) {
        // With no network nothing happens: no dialog, no request, and pagenum keeps its old value.
        if (!NetUtils.isNetConnected(CxApplication.getContext())) {
            return;
        }
        // The shared loading dialog opened here is closed either by the response handler or, after
        // a failure, by the CloseLoadingDialogResponse subscriber.
        OverallSituationDialog.getInstance(getContext()).show();
        AttentionAuthorRequest attentionAuthorRequest = new AttentionAuthorRequest();
        attentionAuthorRequest.setToken(BaseParams.getToken());
        // Pages start at 1 and hold 20 entries, both sent as strings; after pages 1 and 2 have
        // loaded, load-more sends page 3.
        attentionAuthorRequest.setPage(String.valueOf(page));
        attentionAuthorRequest.setPage_size("20");
        httpsPost(getContext(), attentionAuthorRequest, ReqAction.ATTENTION_AUTHOR_LIST, AttentionAuthorResponse.class, new ICallback<AttentionAuthorResponse>() {
            @Override
            public void success(AttentionAuthorResponse response) {
                // pagenum moves only here, before the reply is broadcast; any other registered
                // subscriber for AttentionAuthorResponse receives the same object.
                pagenum = page;
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String msg) {
                // Failure goes through the bus so the dialog is dismissed on the main thread by
                // the subscriber below.
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    /**
     * Handles each broadcast page on the main thread. A non-empty page is appended, and the first
     * one creates the adapter over attentionAuthorList. An empty or null page adds nothing and
     * only sets visibility: rows from earlier pages stay shown, otherwise the empty-state layout
     * appears. For example, page 1 with 20 rows then page 2 with 0 rows keeps the 20 rows visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AttentionAuthorResponse attentionAuthorResponse) {
        OverallSituationDialog.getInstance(getContext()).dismiss();
        if (attentionAuthorResponse != null) {
            if (attentionAuthorList == null) {
                attentionAuthorList = new ArrayList<>();
            }

            // The layout manager is attached on the first response and reused afterwards.
            if (recycler.getLayoutManager() == null) {
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                recycler.setLayoutManager(manager);
            }
            if (attentionAuthorResponse.getData() != null) {
                if (attentionAuthorResponse.getData().size() != 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    rl_none_attention_author.setVisibility(View.GONE);
                    attentionAuthorList.addAll(attentionAuthorResponse.getData());

                    // The existing adapter already wraps this list, so a notify is enough and the
                    // click listener is not set again.
                    if (attentionAuthorAdapter != null) {
                        attentionAuthorAdapter.notifyDataSetChanged();
                        return;
                    }
                    attentionAuthorAdapter = new AttentionAuthorAdapter(getContext(), attentionAuthorList);
                    attentionAuthorAdapter.setOnItemClickListener(new AttentionAuthorAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                            // The list is read at click time, so the position indexes the current
                            // accumulated contents.
                            intent.putExtra("author_id", attentionAuthorList.get(position).getAuthor_id());
                            startActivity(intent);
                        }
                    });
                    recycler.setAdapter(attentionAuthorAdapter);
                } else {
                    if (attentionAuthorList.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        rl_none_attention_author.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        rl_none_attention_author.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                if (attentionAuthorList.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    rl_none_attention_author.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rl_none_attention_author.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(LoginSuccessResponse loginSuccessResponse) {
        // After login the entries already held are cleared and page 1 is requested, so an
        // earlier login's authors are not kept.
        pagenum = 1;
        if (attentionAuthorList != null) {
            attentionAuthorList.clear();
            if (attentionAuthorAdapter != null) attentionAuthorAdapter.notifyDataSetChanged();
        }
        initAttentionAuthor(1);
    }

    /**
     * Closes the loading dialog after a failed request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse closeLoadingDialogResponse) {
        if (closeLoadingDialogResponse != null) {
            OverallSituationDialog.getInstance(getContext()).dismiss();
        }
    }


    /**
     * Forces a full reload when a token exists: the list is created if needed, cleared, and page 1
     * is requested, as the refresh path does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(NotifyAttentionAuthor notifyAttentionAuthor) {
        if (notifyAttentionAuthor != null) {
            if (BaseParams.getToken() != null) {
                pagenum = 1;
                if (attentionAuthorList == null) {
                    attentionAuthorList = new ArrayList<>();
                }
                if (attentionAuthorList != null) {
                    attentionAuthorList.clear();
                    if (attentionAuthorAdapter != null) attentionAuthorAdapter.notifyDataSetChanged();
                }
                initAttentionAuthor(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids unregistering an instance whose findViewById never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
