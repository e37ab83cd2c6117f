/*
 * Shows tomorrow's race recommendations as a horizontal list, fetched through RaceSecondPresenter.
 * The presenter returns data to raceRecommendInfo, which posts it on EventBus; the main-thread
 * subscriber then builds the list. Tapping an item either opens match details or posts a request
 * to switch to tab 2. The presenter is attached when the views are found and detached in
 * onDestroy, alongside the EventBus unregister.
 */
package com.melvavo.wwesports.modules.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.modules.activity.GameDetailsActivity;
import com.melvavo.wwesports.modules.adapter.RecommendSecondAdapter;
import com.melvavo.wwesports.modules.bean.eventresponse.ChangeTabResponse;
import com.melvavo.wwesports.modules.bean.response.RaceRecommendSecond;
import com.melvavo.wwesports.modules.iview.RaceRecommendSecondView;
import com.melvavo.wwesports.modules.presenter.RaceSecondPresenter;
import com.melvavo.wwesports.util.GetDateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐明日
 */

public class RecommendSecondFragment extends BaseFragment implements RaceRecommendSecondView {

    public static final String TAG = "RecommendSecondFragment";
    private RecyclerView rv_recommend_second;
    private RaceSecondPresenter raceSecondPresenter;

    public static RecommendSecondFragment newInstance() {
        return new RecommendSecondFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_recommend_second;
    }

    @Override
    public void findViewById(View view) {
        // Registration here is undone in onDestroy, so responses are still received while the
        // fragment is stopped.
        EventBus.getDefault().register(this);
        // The presenter must be attached before setViewData calls initRecommendData, which uses
        // it.
        initPresenters();
        rv_recommend_second = view.findViewById(R.id.rv_recommend_second);
    }

    private void initPresenters() {
        raceSecondPresenter = new RaceSecondPresenter();
        raceSecondPresenter.attach(this);
    }


    @Override
    public void setClickEvent(View view) {
    }

    @Override
    public void setViewData(View view) {
        initRecommendData();
    }

    /**
     * The date comes from GetDateUtil.getTomorrowTime. Any exception, from the date or from the
     * request call, is swallowed, leaving the list empty.
     */
    private void initRecommendData() {
        try {
            String time = GetDateUtil.getTomorrowTime();
            raceSecondPresenter.getRaceSecond(getContext(), time);
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(RaceRecommendSecond recommendSecond) {
        // raceRecommendInfo posts only non-null responses, so on that path recommendSecond is not
        // null here. The layout manager and adapter are rebuilt for each response.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_recommend_second.setLayoutManager(layoutManager);
        RecommendSecondAdapter secondAdapter = new RecommendSecondAdapter(getContext(), recommendSecond);
        secondAdapter.setOnItemClickListener(new RecommendSecondAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecommendSecondAdapter.ViewName viewName, int position) {
                switch (viewName) {
                    case PRACTISE:
                        Intent intent = new Intent(getContext(), GameDetailsActivity.class);
                        intent.putExtra("league_name", recommendSecond.getData().get(position).getLeague_name());
                        intent.putExtra("match_id", recommendSecond.getData().get(position).getMatch_id());
                        startActivity(intent);
                        break;
                    // ITEM posts a tab change to index 2, for whichever subscriber switches the
                    // tabs.
                    case ITEM:
                        ChangeTabResponse changeTabResponse = new ChangeTabResponse();
                        changeTabResponse.setSelectionTab(2);
                        EventBus.getDefault().post(changeTabResponse);
                        break;
                    default:
                        break;
                }
            }
        });
        rv_recommend_second.setAdapter(secondAdapter);
        secondAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        raceSecondPresenter.dettach();
    }

    @Override
    public void raceRecommendInfo(RaceRecommendSecond raceRecommendSecond) {
        if (raceRecommendSecond != null) {
            EventBus.getDefault().post(raceRecommendSecond);
        }
    }
}
