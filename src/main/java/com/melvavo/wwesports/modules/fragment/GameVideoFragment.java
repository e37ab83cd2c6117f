package com.melvavo.wwesports.modules.fragment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.modules.adapter.TuijianVideoAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.VideoRecommendRequest;
import com.melvavo.wwesports.modules.bean.response.VideoRecommendResponse;
import com.melvavo.wwesports.modules.services.ICallback;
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
 * Recommended videos for one game, loaded 10 per page with pull-to-refresh and load-more.
 */
public class GameVideoFragment extends BaseFragment implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private TuijianVideoAdapter tuijianVideoAdapter;
    private List<VideoRecommendResponse.DataBean.ListBean> videoList;
    private RecyclerView recycler_tuijian_video;
    private RelativeLayout rl_none_video;


    /**
     * Static, so page state and the last game_id are shared by every instance. They let the static
     * getGameVideo and the refresh listeners reuse the same request state.
     */
    public static int pagenum;
    private static String game_id;

    public static GameVideoFragment newInstance(){

        return new GameVideoFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Hiding the page stops event delivery and pauses playback. Showing it again resets paging to
     * page 1 and empties the list, so the next load starts fresh. videoList can still be null if
     * this runs before setViewData.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            Jzvd.goOnPlayOnPause();
        } else {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            pagenum = 1;
            if (videoList != null) {
                videoList.clear();
            }
        }
    }

    /**
     * Events are received only between onResume and onPause, or while the page is marked visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public int setLayoutId() {
        // Status bar text is dark in day mode and light in night mode.
        if (NightModeUtil.isNightMode(getContext())) {
            setStatusDarkFont(false);
        } else {
            setStatusDarkFont(true);
        }
        return R.layout.fragment_game_video;
    }

    @Override
    public void findViewById(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        classicsHeader.setAccentColor(getResources().getColor(R.color.home_game_title));
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_game_video_title_bg));
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        recycler_tuijian_video = view.findViewById(R.id.recycler_tuijian_video);
        rl_none_video = view.findViewById(R.id.rl_none_video);
    }

    @Override
    public void setViewData(View view) {
        pagenum = 1;
        if (videoList != null) {
            videoList.clear();
        } else {
            videoList = new ArrayList<>();
        }

        // Starting a drag pauses playback. The lookup only checks that a player view exists under
        // the root.
        recycler_tuijian_video.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    JzvdStd jzvdStd = view.findViewById(R.id.videoplayer_tuijian);
                    if (jzvdStd != null) {
                        Jzvd.goOnPlayOnPause();
                    }
                }
            }
        });
    }

    @Override
    public void setClickEvent(View view) {
        // Refresh clears the list and reloads page 1. The indicator closes after 2000 ms whether
        // or not a response has arrived.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (videoList != null) {
                    videoList.clear();
                }
                pagenum = 1;
                getGameVideo(getContext(), game_id);

                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page only advances once an adapter exists, which happens after the first
                // non-empty page has been shown.
                if (tuijianVideoAdapter != null) {
                    pagenum++;
                    getGameVideo(getContext(), game_id);
                }
                refreshlayout.finishLoadMore(2000);
            }
        });
    }


    @Override
    public void onClick(View v) {

    }



    /**
     * Stores game_id for later refresh and load-more calls even when it is null. A null id sends
     * no request. The page number is sent as text, for example "2" after one load-more.
     */
    public static void getGameVideo(Context context, String game_id) {
        GameVideoFragment.game_id = game_id;
        if (game_id!=null) {
            VideoRecommendRequest request = new VideoRecommendRequest();
            request.setPage(String.valueOf(pagenum));
            request.setGame_id(game_id);
            request.setPage_size("10");
            httpsPost(context, request, ReqAction.TUIJIAN_VIDEO_RECOMMEND, VideoRecommendResponse.class, new ICallback<VideoRecommendResponse>() {
                @Override
                public void success(VideoRecommendResponse videoRecommendResponse) {
                    if (videoRecommendResponse != null) {
                        // Posted on the bus, so only a registered instance receives the result.
                        EventBus.getDefault().post(videoRecommendResponse);
                    }
                }

                @Override
                public void failture(String msg) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(VideoRecommendResponse videoRecommendResponse) {
        // The loading dialog is closed on every response, including empty ones.
        OverallSituationDialog.getInstance(getContext()).dismiss();
        if (videoRecommendResponse != null) {
            if (videoRecommendResponse.getData() != null && videoRecommendResponse.getData().getList() != null) {
                // An empty first page shows the empty-state view. An empty later page keeps the
                // already loaded videos visible.
                if (videoRecommendResponse.getData().getList().size() == 0) {
                    if (pagenum == 1) {
                        refreshLayout.setVisibility(View.GONE);
                        rl_none_video.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        rl_none_video.setVisibility(View.GONE);
                    }

                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    rl_none_video.setVisibility(View.GONE);

                    // The new page is appended, and a new adapter is built over the whole
                    // accumulated list.
                    videoList.addAll(videoRecommendResponse.getData().getList());
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    recycler_tuijian_video.setLayoutManager(manager);
                    tuijianVideoAdapter = new TuijianVideoAdapter(getContext(), videoList);
                    recycler_tuijian_video.setAdapter(tuijianVideoAdapter);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse closeLoadingDialogResponse) {
        OverallSituationDialog.getInstance(getContext()).dismiss();
    }

    /**
     * Also unregisters here in case the page was registered without a matching onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
