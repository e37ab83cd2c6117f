/*
 * Shows an overall win-rate ranking: the first three authors fill fixed podium slots and any
 * further authors go into a scrolling list, and tapping any of them opens that author's detail
 * screen. setViewData sends one request. Its success callback posts the response to EventBus, and
 * onResponseSuccess receives it on the main thread and fills the views bound in findViewById.
 * allRateList keeps the last received ranking for both rendering and the podium click handler.
 * Views must be bound before a response arrives, and the fragment stays registered for events
 * until onDestroy.
 */
package com.melvavo.wwesports.modules.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.adapter.RankingAllRateAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.AllWinRateRequest;
import com.melvavo.wwesports.modules.bean.response.AllWinRateResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.view.GlideCircleTransform;
import com.melvavo.wwesports.view.OverallSituationDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 总胜率
 */

public class AllWinRateFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Podium widgets for each rank: the rl_* container is made visible once that rank exists,
     * round_* receives the tap, and the image and two text views hold the avatar, name and rate.
     */
    private RelativeLayout rl_second_rate;
    private RelativeLayout round_second;
    private ImageView iv_second_head;
    private TextView tv_second_name;
    private TextView tv_second_win_rate;
    private RelativeLayout rl_first_rate;
    private RelativeLayout round_first;
    private ImageView iv_first_head;
    private TextView tv_first_name;
    private TextView tv_first_win_rate;
    private RelativeLayout rl_third_rate;
    private RelativeLayout round_third;
    private ImageView iv_third_head;
    private TextView tv_third_name;
    private TextView tv_third_win_rate;
    private RecyclerView recyclerAllWinRate;
    /**
     * Full ranking from the most recent non-empty response, with index 0 as first place. It stays
     * null until such a response arrives, so podium taps do nothing before data loads.
     */
    private List<AllWinRateResponse.DataBean> allRateList;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_all_win_rate;
    }

    @Override
    public void findViewById(View view) {
        // Guarded because EventBus throws when the same subscriber registers twice, and this runs
        // on every view creation. Registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rl_second_rate = view.findViewById(R.id.rl_second_rate);
        round_second = view.findViewById(R.id.round_second);
        round_second.setOnClickListener(this);
        iv_second_head = view.findViewById(R.id.iv_second_head);
        tv_second_name = view.findViewById(R.id.tv_second_name);
        tv_second_win_rate = view.findViewById(R.id.tv_second_win_rate);

        rl_first_rate = view.findViewById(R.id.rl_first_rate);
        round_first = view.findViewById(R.id.round_first);
        round_first.setOnClickListener(this);
        iv_first_head = view.findViewById(R.id.iv_first_head);
        tv_first_name = view.findViewById(R.id.tv_first_name);
        tv_first_win_rate = view.findViewById(R.id.tv_first_win_rate);

        rl_third_rate = view.findViewById(R.id.rl_third_rate);
        round_third = view.findViewById(R.id.round_third);
        round_third.setOnClickListener(this);
        iv_third_head = view.findViewById(R.id.iv_third_head);
        tv_third_name = view.findViewById(R.id.tv_third_name);
        tv_third_win_rate = view.findViewById(R.id.tv_third_win_rate);

        recyclerAllWinRate = view.findViewById(R.id.recycler_all_win_rate);
    }

    @Override
    public void setViewData(View view) {
        initAllWinRate();
    }

    private void initAllWinRate() {
        AllWinRateRequest request = new AllWinRateRequest();
        // The request is sent with no fields set. The result is not drawn here but posted to
        // EventBus, so rendering happens in onResponseSuccess on the main thread; a null response
        // or a failure leaves the screen as it was.
        httpsPost(getContext(), request, ReqAction.RANKING_ALL_WIN_RATE, AllWinRateResponse.class, new ICallback<AllWinRateResponse>() {
            @Override
            public void success(AllWinRateResponse allWinRateResponse) {
                if (allWinRateResponse != null) {
                    // Reaches every subscriber registered for AllWinRateResponse, this fragment
                    // included.
                    EventBus.getDefault().post(allWinRateResponse);
                }
            }

            @Override
            public void failture(String message) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AllWinRateResponse allWinRateResponse){
        // A null response, missing data or an empty list changes nothing, and allRateList keeps
        // its earlier value.
        if (allWinRateResponse != null && allWinRateResponse.getData() != null && allWinRateResponse.getData().size() != 0) {

            allRateList = allWinRateResponse.getData();
            // Slots are filled by count: 1 entry fills first place only, 2 fill first and second,
            // and 3 or more fill all three podium slots.
            if (allWinRateResponse.getData().size() == 1){
                rl_first_rate.setVisibility(View.VISIBLE);
                // Each slot gets the avatar cropped round by GlideCircleTransform, the author
                // name, and win_rate with a percent sign appended, so a rate of 62 shows as 62%.
                Glide.with(getContext())
                        .load(allRateList.get(0).getHead_image())
                        .transform(new GlideCircleTransform(getContext()))
                        .into(iv_first_head);
                tv_first_name.setText(allRateList.get(0).getAuthor_name());
                tv_first_win_rate.setText(allRateList.get(0).getWin_rate() + "%");

            } else if (allWinRateResponse.getData().size() == 2){
                rl_first_rate.setVisibility(View.VISIBLE);
                rl_second_rate.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(allRateList.get(0).getHead_image())
                        .transform(new GlideCircleTransform(getContext()))
                        .into(iv_first_head);
                tv_first_name.setText(allRateList.get(0).getAuthor_name());
                tv_first_win_rate.setText(allRateList.get(0).getWin_rate() + "%");

                Glide.with(getContext())
                        .load(allRateList.get(1).getHead_image())
                        .transform(new GlideCircleTransform(getContext()))
                        .into(iv_second_head);
                tv_second_name.setText(allRateList.get(1).getAuthor_name());
                tv_second_win_rate.setText(allRateList.get(1).getWin_rate() + "%");
            } else {
                rl_first_rate.setVisibility(View.VISIBLE);
                rl_second_rate.setVisibility(View.VISIBLE);
                rl_third_rate.setVisibility(View.VISIBLE);

                Glide.with(getContext())
                        .load(allRateList.get(0).getHead_image())
                        .transform(new GlideCircleTransform(getContext()))
                        .into(iv_first_head);
                tv_first_name.setText(allRateList.get(0).getAuthor_name());
                tv_first_win_rate.setText(allRateList.get(0).getWin_rate() + "%");

                Glide.with(getContext())
                        .load(allRateList.get(1).getHead_image())
                        .transform(new GlideCircleTransform(getContext()))
                        .into(iv_second_head);
                tv_second_name.setText(allRateList.get(1).getAuthor_name());
                tv_second_win_rate.setText(allRateList.get(1).getWin_rate() + "%");

                Glide.with(getContext())
                        .load(allRateList.get(2).getHead_image())
                        .transform(new GlideCircleTransform(getContext()))
                        .into(iv_third_head);
                tv_third_name.setText(allRateList.get(2).getAuthor_name());
                tv_third_win_rate.setText(allRateList.get(2).getWin_rate() + "%");
            }

            // Only fourth place and below go in the list. With 10 entries, subList(3, 10) holds
            // indices 3 to 9, seven rows, so row 0 is fourth place. With 3 or fewer entries no
            // adapter is set.
            if (allRateList.size() >= 4) {
                // A new layout manager and adapter are built on each response that has four or
                // more entries.
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                List<AllWinRateResponse.DataBean> subAllRateList = allRateList.subList(3,allRateList.size());
                recyclerAllWinRate.setLayoutManager(manager);
                RankingAllRateAdapter adapter = new RankingAllRateAdapter(getContext(), subAllRateList);
                adapter.setOnItemClickListener(new RankingAllRateAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                        // position counts within subAllRateList, so it already points at the right
                        // author without adding 3.
                        intent.putExtra("author_id", subAllRateList.get(position).getAuthor_id());
                        startActivity(intent);
                    }
                });
                recyclerAllWinRate.setAdapter(adapter);
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse closeLoadingDialogResponse) {
        // Dismisses the shared loading dialog from OverallSituationDialog.getInstance whenever a
        // CloseLoadingDialogResponse is posted; this fragment itself neither shows the dialog nor
        // posts that event.
        OverallSituationDialog.getInstance(getContext()).dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered until destroyed, so a response that arrives while the screen is away is still
        // shown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Left empty because the podium click listeners are attached in findViewById.
     */
    @Override
    public void setClickEvent(View view) {
    }

    @Override
    public void onClick(View v) {
        // Each podium slot opens AuthorDetailsActivity with its rank's author_id: first reads
        // index 0, second index 1, third index 2. The null check only skips taps made before any
        // data has arrived.
        switch (v.getId()) {
            case R.id.round_first:
                if (allRateList != null) {
                    Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                    intent.putExtra("author_id", allRateList.get(0).getAuthor_id());
                    startActivity(intent);
                }
                break;
            case R.id.round_second:
                if (allRateList != null) {
                    Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                    intent.putExtra("author_id", allRateList.get(1).getAuthor_id());
                    startActivity(intent);
                }
                break;
            case R.id.round_third:
                if (allRateList != null) {
                    Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                    intent.putExtra("author_id", allRateList.get(2).getAuthor_id());
                    startActivity(intent);
                }
                break;
        }
    }
}
