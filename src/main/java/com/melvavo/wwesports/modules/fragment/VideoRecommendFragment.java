/*
 * Shows a tab bar of game video pages. It fetches the game list, puts an "all" tab with an empty
 * id in front, creates or reuses a GameVideoFragment per tab and binds them to the
 * SlidingTabLayout. After a 500 ms delay the first page loads its videos, and each tab selection
 * loads that page's videos 200 ms later on a Timer thread. EventBus registration lasts from
 * findViewById or onStart until onStop. Leaving the fragment pauses any playing Jzvd video.
 */
package com.melvavo.wwesports.modules.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.RecommendGameListRequest;
import com.melvavo.wwesports.modules.bean.response.RecommendGameListResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.view.NoScrollViewPager;
import com.melvavo.wwesports.view.OverallSituationDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoRecommendFragment extends BaseFragment {
    private SlidingTabLayout tuijianVideoTab;
    private NoScrollViewPager tuijianVideoPager;
    /**
     * The tab titles built from gameNameList, passed to the tab layout.
     */
    private String[] mRecommendsVideoArrays;
    /**
     * Same index as gameNameList and gameIdList; null until the game list arrives.
     */
    private ArrayList<Fragment> mGameFragments;
    private List<String> gameNameList;
    /**
     * Parallel to gameNameList: index i holds the id for the tab named at index i.
     */
    private List<String> gameIdList;

    @Override
    public int setLayoutId() {
        // The status bar font follows the theme, light in night mode and dark otherwise, and is
        // set as a side effect of choosing the layout.
        if (NightModeUtil.isNightMode(getContext())) {
            setStatusDarkFont(false);
        } else {
            setStatusDarkFont(true);
        }
        return R.layout.fragment_video_recommend;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters, so each start registers again; the guard skips this when
        // findViewById already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void findViewById(View view) {
        // 先注册再请求游戏列表，否则回答可能早于onStart到达而无人接收
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tuijianVideoTab = view.findViewById(R.id.tuijian_video_stab);
        tuijianVideoPager = view.findViewById(R.id.tuijian_video_pager);
        tuijianVideoPager.setNoScroll(true);
    }

    @Override
    public void setViewData(View view) {
        initTuijianGameList();
    }

    @Override
    public void setClickEvent(View view) {
        tuijianVideoTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The selected tab's videos are loaded by its own page 200 ms later on a Timer thread.
                // gameIdList.get(position) assumes tab positions match the list, where tab 0
                // carries the empty "all" id.
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // An exception here is swallowed on the timer thread, for example a null
                        // mGameFragments before the list arrives or a position out of range.
                        try {
                            ((GameVideoFragment) mGameFragments.get(position)).getGameVideo(getActivity(), gameIdList.get(position), 1);
                        }catch (Exception e){

                        }
                    }
                };
                // Each selection creates its own Timer, whose task runs once after 200 ms.
                Timer timer = new Timer();
                timer.schedule(timerTask, 200);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is hidden, Jzvd.goOnPlayOnPause pauses the video that is playing.
        if (!isVisibleToUser) {
            Jzvd.goOnPlayOnPause();
        }
    }

    private void initTuijianGameList() {
        RecommendGameListRequest recommendGameListRequest = new RecommendGameListRequest();
        httpsPost(getContext(), recommendGameListRequest, ReqAction.GAME_ALL_LIST, RecommendGameListResponse.class, new ICallback<RecommendGameListResponse>() {
            @Override
            public void success(RecommendGameListResponse response) {
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String msg) {
                // Only failure posts the close event here. It reaches this fragment's own
                // subscriber and any other registered one, and dismisses the loading dialog.
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(RecommendGameListResponse response) {
        // The lists are rebuilt on each response. For example, games A (id 7) and B (id 9) give
        // names [全部, A, B], ids ["", 7, 9] and three pages.
        gameNameList = new ArrayList<>();
        gameIdList = new ArrayList<>();
        gameNameList.add("全部");
        gameIdList.add("");
        // Assumes getData() is non-null; the order of server games becomes the tab order after the
        // "all" tab.
        for (int i = 0; i < response.getData().size(); i++) {
            gameNameList.add(response.getData().get(i).getGame_name());
            gameIdList.add(response.getData().get(i).getGame_id());
        }
        mRecommendsVideoArrays = gameNameList.toArray(new String[gameNameList.size()]);
        mGameFragments = new ArrayList<>();
        for (int i = 0; i < mRecommendsVideoArrays.length; i++) {
            // A page that the fragment manager kept (the screen made again) is the one the pager
            // shows at its position, so it is the one asked for its videos.
            Fragment kept = getActivity().getSupportFragmentManager().findFragmentByTag("android:switcher:" + tuijianVideoPager.getId() + ":" + i);
            mGameFragments.add(kept instanceof GameVideoFragment ? kept : GameVideoFragment.newInstance());
        }
        tuijianVideoTab.setViewPager(tuijianVideoPager, mRecommendsVideoArrays, getActivity(), mGameFragments);
        // Loads page 0 with the empty "all" id and page number 1, waiting 500 ms so the pager can
        // attach its pages first.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    ((GameVideoFragment) mGameFragments.get(0)).getGameVideo(getActivity(), gameIdList.get(0), 1);
                }catch (Exception e){

                }
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 500);
    }

    /**
     * Shows on the bus the failure posted by initTuijianGameList and dismisses the shared loading
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse response) {
        if (response != null) {
            OverallSituationDialog.getInstance(getContext()).dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, events posted on the bus, such as a late game list response, are not
        // delivered to this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
