/*
 * Fetches race recommendations for a date given by a caller and shows them as a horizontal list
 * whose items open match details. The static initAllGame and initRecommendData send the request
 * and post the RaceRecommendFirst response on EventBus. The instance subscriber then builds a new
 * layout manager and adapter from it. The fragment never starts a request on its own; it only
 * shows what the static calls deliver while it is registered.
 */
package com.melvavo.wwesports.modules.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.modules.activity.GameDetailsActivity;
import com.melvavo.wwesports.modules.adapter.RecommendFirstAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.request.RaceRecommendRequest;
import com.melvavo.wwesports.modules.bean.response.RaceRecommendFirst;
import com.melvavo.wwesports.modules.services.ICallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按日期推荐赛事
 */

public class RecommendFirstFragment extends BaseFragment {

    public static final String TAG = "RecommendFirstFragment";
    private RelativeLayout rl_none_data;
    private RecyclerView rv_recommend_first;
    private static String mDate;

    public static RecommendFirstFragment newInstance() {
        return new RecommendFirstFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_recommend_first;
    }

    @Override
    public void findViewById(View view) {
        // Registered when the views are found and unregistered in onDestroy, so responses are
        // still received while the fragment is stopped. A view made again keeps that registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rl_none_data = view.findViewById(R.id.rl_none_data);
        rv_recommend_first = view.findViewById(R.id.rv_recommend_first);
    }

    /**
     * The request carries only the date, with no token. Both the failure callback and any
     * exception do nothing, so on error the screen keeps whatever it last showed.
     */
    public static void initRecommendData(Context context, String date) {
        try {
            RaceRecommendRequest raceRecommendRequest = new RaceRecommendRequest();
            raceRecommendRequest.setTime(date);
            httpsPost(context, raceRecommendRequest, ReqAction.RACE_RECOMMEND, RaceRecommendFirst.class, new ICallback<RaceRecommendFirst>() {
                @Override
                public void success(RaceRecommendFirst response) {
                    if (response != null) {
                        EventBus.getDefault().post(response);
                    }
                }

                @Override
                public void failture(String err) {

                }
            });
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(RaceRecommendFirst recommendFirst) {
        // A null response changes nothing. A null or empty data list shows the empty placeholder
        // instead of the list.
        if (recommendFirst != null) {
            if (recommendFirst.getData() != null) {
                if (recommendFirst.getData().size() != 0) {
                    rv_recommend_first.setVisibility(View.VISIBLE);
                    rl_none_data.setVisibility(View.GONE);
                    // A new layout manager and adapter are built for every response, so each date
                    // replaces the previous list entirely instead of adding to it.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rv_recommend_first.setLayoutManager(layoutManager);
                    RecommendFirstAdapter firstAdapter = new RecommendFirstAdapter(getContext(), recommendFirst);
                    firstAdapter.setOnItemClickListener(new RecommendFirstAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecommendFirstAdapter.ViewName viewName, int position) {
                            switch (viewName) {

                                // Only the PRACTISE view opens match details, passing the league
                                // name and match id of the tapped position. Other views ignore the
                                // tap.
                                case PRACTISE:
                                    Intent intent = new Intent(getContext(), GameDetailsActivity.class);
                                    intent.putExtra("league_name", recommendFirst.getData().get(position).getLeague_name());
                                    intent.putExtra("match_id", recommendFirst.getData().get(position).getMatch_id());
                                    startActivity(intent);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    rv_recommend_first.setAdapter(firstAdapter);
                    firstAdapter.notifyDataSetChanged();
                } else {
                    rv_recommend_first.setVisibility(View.GONE);
                    rl_none_data.setVisibility(View.VISIBLE);
                }
            } else {

                rv_recommend_first.setVisibility(View.GONE);
                rl_none_data.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void setClickEvent(View view) {

    }

    @Override
    public void setViewData(View view) {

    }

    /**
     * Entry point for callers: it records the date, then sends the request for it.
     */
    public static void initAllGame(Context context, String date) {
        mDate = date;
        initRecommendData(context, date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in findViewById.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
