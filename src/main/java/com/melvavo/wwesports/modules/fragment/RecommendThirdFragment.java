/*
 * Loads the race recommendations for the day after tomorrow and shows them as a horizontal list. A
 * presenter attached in findViewById fetches the data and hands it back through raceRecommendInfo,
 * which reposts it on EventBus; the main-thread subscriber then builds the layout manager and
 * adapter. Tapping a card's PRACTISE view opens the game details screen, and tapping an item posts
 * a ChangeTabResponse that asks for tab 2. onDestroy unregisters from the bus and detaches the
 * presenter.
 */
package com.melvavo.wwesports.modules.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.modules.activity.GameDetailsActivity;
import com.melvavo.wwesports.modules.adapter.RecommendThirdAdapter;
import com.melvavo.wwesports.modules.bean.eventresponse.ChangeTabResponse;
import com.melvavo.wwesports.modules.bean.response.RaceRecommendThird;
import com.melvavo.wwesports.modules.iview.RaceRecommendThirdView;
import com.melvavo.wwesports.modules.presenter.RaceThirdPresenter;
import com.melvavo.wwesports.util.GetDateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendThirdFragment extends BaseFragment implements RaceRecommendThirdView {
    public static final String TAG = "RecommendThirdFragment";
    private RaceThirdPresenter raceThirdPresenter;
    private RecyclerView rv_recommend_third;
    public static RecommendThirdFragment newInstance() {
        return new RecommendThirdFragment();
    }
    @Override
    public void findViewById(View view) {
        // The subscriber must be registered before the presenter's answer is reposted, or
        // onResponseSuccess never runs and the list stays empty.
        EventBus.getDefault().register(this);
        initPresenters();
        rv_recommend_third=view.findViewById(R.id.rv_recommend_third);
    }

    @Override
    public void setViewData(View view) {
        initRecommendData();
    }

    @Override
    public void setClickEvent(View view) {

    }
    @Override
    public int setLayoutId() {
        return R.layout.fragment_recommend_third;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        raceThirdPresenter.dettach();
    }

    private void initRecommendData() {
        // Any exception from building the date or starting the request is dropped, so the list
        // simply stays empty.
        try {
            String time= GetDateUtil.getAfterTomorrowTime();
            raceThirdPresenter.getRaceRecommendThired(getContext(),time);
        }catch (Exception e){

        }

    }
    /**
     * Runs on the main thread whichever thread posted, so the RecyclerView can be touched here; a
     * new layout manager and adapter are built for every response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(RaceRecommendThird raceRecommendThird) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_recommend_third.setLayoutManager(manager);
        // The adapter takes the whole response, and the click positions below index into
        // getData(), so adapter positions must match list indices.
        RecommendThirdAdapter recommendThirdAdapter = new RecommendThirdAdapter(getContext(), raceRecommendThird);
        recommendThirdAdapter.setOnItemClickListener(new RecommendThirdAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecommendThirdAdapter.ViewName viewName, int position) {
                switch (viewName) {
                    case PRACTISE:
                        // Passes the tapped row's league name and match id as the "league_name"
                        // and "match_id" extras.
                        Intent intent = new Intent(getContext(), GameDetailsActivity.class);
                        intent.putExtra("league_name", raceRecommendThird.getData().get(position).getLeague_name());
                        intent.putExtra("match_id",raceRecommendThird.getData().get(position).getMatch_id());
                        startActivity(intent);
                        break;
                    case ITEM:
                        // Tab index 2 is sent on the bus for whichever subscriber switches tabs;
                        // this fragment only posts it.
                        ChangeTabResponse changeTabResponse = new ChangeTabResponse();
                        changeTabResponse.setSelectionTab(2);
                        EventBus.getDefault().post(changeTabResponse);
                        break;
                }
            }
        });
        rv_recommend_third.setAdapter(recommendThirdAdapter);
        recommendThirdAdapter.notifyDataSetChanged();
    }

    private void initPresenters() {
        raceThirdPresenter=new RaceThirdPresenter();
        raceThirdPresenter.attach(this);
    }

    /**
     * Presenter callback: null results are dropped, and non-null ones go through the bus rather
     * than straight to the views.
     */
    @Override
    public void raceRecommendInfo(RaceRecommendThird raceRecommendThird) {
        if(raceRecommendThird!=null){
            EventBus.getDefault().post(raceRecommendThird);
        }
    }
}
