/*
 * Shows a paged list of recommended videos for one game, with pull-to-refresh and load-more.
 * Loading starts when the public getGameVideo is called with a game_id. That game_id is kept for
 * later refreshes, each answer is noted in ownAnswers and posted on the EventBus, and
 * onResponseSuccess accepts it on the main thread only if this instance sent it. Accepted pages
 * are appended to videoList behind a single TuijianVideoAdapter, and an empty first page swaps the
 * list for an empty-state view. Bus registration follows visibility: it is added when the page is
 * shown or resumes and dropped when it is hidden, paused or stopped, with playback paused on hide
 * and pause.
 */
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
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameVideoFragment extends BaseFragment implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private TuijianVideoAdapter tuijianVideoAdapter;
    /**
     * Created in setViewData and emptied in place by every reset. It is never reassigned
     * afterwards.
     */
    private List<VideoRecommendResponse.DataBean.ListBean> videoList;
    private RecyclerView recycler_tuijian_video;
    private RelativeLayout rl_none_video;


    /**
     * Each page keeps its own page number and last game_id for its refresh and load-more, and
     * takes only the answers to its own requests (ownAnswers), though every registered page is
     * posted them.
     */
    public int pagenum;
    private String game_id;
    /**
     * An answer stays here from its callback until the main-thread handler removes it. The list is
     * synchronized because adds and removes happen in those two separate places.
     */
    private final List<VideoRecommendResponse> ownAnswers = Collections.synchronizedList(new ArrayList<>());

    /**
     * Takes no arguments. The game to load is given later through getGameVideo.
     */
    public static GameVideoFragment newInstance(){

        return new GameVideoFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * When hidden, the page stops receiving answers and pauses playback. When shown, it registers
     * again and resets to page 1 with an emptied list. It sends no request itself, so the list
     * stays empty until getGameVideo or a refresh runs.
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
                if (tuijianVideoAdapter != null) tuijianVideoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Registers again after onPause. An answer posted while the fragment is not registered is not
     * delivered to it.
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

    /**
     * Also picks the status-bar font before the layout id is returned: dark font is requested in
     * day mode and not in night mode.
     */
    @Override
    public int setLayoutId() {
        if (NightModeUtil.isNightMode(getContext())) {
            setStatusDarkFont(false);
        } else {
            setStatusDarkFont(true);
        }
        return R.layout.fragment_game_video;
    }

    /**
     * The refresh header takes the app's colours, and the footer drives load-more. refreshLayout
     * and rl_none_video are later shown in turn, one for the list and one for the empty state.
     */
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

    /**
     * Resets to page 1 and an empty list, creating the list on first use. No request is sent here.
     */
    @Override
    public void setViewData(View view) {
        pagenum = 1;
        if (videoList != null) {
            videoList.clear();
        } else {
            videoList = new ArrayList<>();
        }

        recycler_tuijian_video.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag pauses the playing video, provided a player with id videoplayer_tuijian
                // is found under the fragment's root view.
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
        // A refresh empties the list at once and asks for page 1 of the stored game_id. The
        // spinner closes after 2000 ms whether or not an answer came.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (videoList != null) {
                    videoList.clear();
                    if (tuijianVideoAdapter != null) tuijianVideoAdapter.notifyDataSetChanged();
                }
                pagenum = 1;
                getGameVideo(getContext(), game_id, 1);

                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The next page is asked for only once an adapter exists, which happens after the
                // first non-empty page has been shown. The page number advances when its answer comes.
                if (tuijianVideoAdapter != null) {
                    getGameVideo(getContext(), game_id, pagenum + 1);
                }
                // The footer closes after 2000 ms, whether or not a request was sent or answered.
                refreshlayout.finishLoadMore(2000);
            }
        });
    }


    @Override
    public void onClick(View v) {

    }



    /**
     * Stores game_id for later refresh and load-more calls even when it is null. A null id sends
     * no request. The page is sent as text, for example "2" for the first load-more, and becomes
     * the page number once its answer has come.
     */
    public void getGameVideo(Context context, String game_id, int page) {
        this.game_id = game_id;
        if (game_id!=null) {
            VideoRecommendRequest request = new VideoRecommendRequest();
            request.setPage(String.valueOf(page));
            request.setGame_id(game_id);
            // Every request asks for ten videos per page.
            request.setPage_size("10");
            httpsPost(context, request, ReqAction.TUIJIAN_VIDEO_RECOMMEND, VideoRecommendResponse.class, new ICallback<VideoRecommendResponse>() {
                @Override
                public void success(VideoRecommendResponse videoRecommendResponse) {
                    if (videoRecommendResponse != null) {
                        // Posted on the bus, so only a registered instance receives the result, and
                        // of those only this one takes it.
                        pagenum = page;
                        ownAnswers.add(videoRecommendResponse);
                        EventBus.getDefault().post(videoRecommendResponse);
                    }
                }

                @Override
                public void failture(String msg) {

                }
            });
        }
    }

    /**
     * Dismisses the shared loading dialog for every VideoRecommendResponse, including those sent
     * by another instance, before checking whether this instance sent it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(VideoRecommendResponse videoRecommendResponse) {
        OverallSituationDialog.getInstance(getContext()).dismiss();
        if (videoRecommendResponse != null && ownAnswers.remove(videoRecommendResponse)) {
            if (videoRecommendResponse.getData() != null && videoRecommendResponse.getData().getList() != null) {
                if (videoRecommendResponse.getData().getList().size() == 0) {
                    // pagenum already holds this answer's page, because the callback set it before
                    // posting. An empty page 1 shows the empty state, while an empty later page
                    // keeps the list on screen. Example: a load-more after page 2 asks for page 3,
                    // and an empty answer still sets pagenum to 3, so the next load-more asks for
                    // page 4.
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

                    // The new page is appended to the list that the adapter, built over it for the
                    // first page, shows; the list keeps its place.
                    videoList.addAll(videoRecommendResponse.getData().getList());
                    // The layout manager is set once, on the first non-empty answer, and kept for
                    // later pages.
                    if (recycler_tuijian_video.getLayoutManager() == null) {
                        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                        recycler_tuijian_video.setLayoutManager(manager);
                    }
                    if (tuijianVideoAdapter == null) {
                        tuijianVideoAdapter = new TuijianVideoAdapter(getContext(), videoList);
                        recycler_tuijian_video.setAdapter(tuijianVideoAdapter);
                    } else {
                        // Later pages redraw the whole list with notifyDataSetChanged.
                        tuijianVideoAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Closes the shared loading dialog whenever a CloseLoadingDialogResponse is posted on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse closeLoadingDialogResponse) {
        OverallSituationDialog.getInstance(getContext()).dismiss();
    }

    /**
     * Registration is dropped on stop as well. The check avoids a second unregister after onPause
     * has already run.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
