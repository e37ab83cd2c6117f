/*
 * Fetches the authors' ten-game win-rate ranking and shows it as a podium for the first three
 * entries, with a list for the rest. The HTTP callback only reposts the response on EventBus, and
 * the main-thread subscriber fills the views and keeps the list in tenRateList. Podium clicks in
 * onClick and row clicks in the list both open AuthorDetailsActivity with the chosen entry's
 * author_id. A CloseLoadingDialogResponse on the bus dismisses the shared loading dialog.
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
import com.melvavo.wwesports.modules.adapter.RankingTenRateAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.TenWinRateRequest;
import com.melvavo.wwesports.modules.bean.response.TenWinRateResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.view.GlideCircleTransform;
import com.melvavo.wwesports.view.OverallSituationDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TenWinRateFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout rl_first_rate;
    private RelativeLayout round_first;
    private ImageView iv_first_head;
    private TextView tv_first_name;
    private TextView tv_first_win_rate;
    private RelativeLayout rl_second_rate;
    private RelativeLayout round_second;
    private ImageView iv_second_head;
    private TextView tv_second_name;
    private TextView tv_second_win_rate;
    private RelativeLayout rl_third_rate;
    private RelativeLayout round_third;
    private ImageView iv_third_head;
    private TextView tv_third_name;
    private TextView tv_third_win_rate;
    private RecyclerView recyclerTenWinRate;
    /**
     * Null until the first non-empty response arrives, and replaced on each later one; onClick
     * reads indices 0 to 2 from it.
     */
    private List<TenWinRateResponse.DataBean> tenRateList;

    @Override
    public void findViewById(View view) {
        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rl_second_rate = view.findViewById(R.id.rl_second_rate);
        round_second = view.findViewById(R.id.round_second);
        // Only the round_* containers take clicks, and all three are routed to onClick by view id.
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
        recyclerTenWinRate = view.findViewById(R.id.recycler_ten_win_rate);
    }

    @Override
    public void setViewData(View view) {
        initTenWinRate();
    }

    private void initTenWinRate() {
        TenWinRateRequest request = new TenWinRateRequest();
        // The response goes through the bus so the view work happens in the main-thread
        // subscriber. A failure is ignored, so the podium keeps its layout state.
        httpsPost(getContext(), request, ReqAction.RANKING_TEN_WIN_RATE, TenWinRateResponse.class, new ICallback<TenWinRateResponse>() {
            @Override
            public void success(TenWinRateResponse response) {
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String msg) {
            }
        });
    }

    @Override
    public void setClickEvent(View view) {
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_ten_win_rate;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(TenWinRateResponse tenWinRateResponse) {
        // A null response, null data or an empty list leaves every view as it was and tenRateList
        // untouched.
        if (tenWinRateResponse != null && tenWinRateResponse.getData() != null && tenWinRateResponse.getData().size() != 0) {
            tenRateList = tenWinRateResponse.getData();
            // Branches by count: one entry shows only the first slot, two show the first two, and
            // three or more show all three. For example, 5 entries fill slots from indices 0 to 2,
            // and the list below gets indices 3 and 4.
            if (tenWinRateResponse.getData().size() == 1) {
                rl_first_rate.setVisibility(View.VISIBLE);
                // Glide loads the head image into the slot with the circular transform.
                Glide.with(getContext()).load(tenRateList.get(0).getHead_image()).transform(new GlideCircleTransform(getContext())).into(iv_first_head);
                tv_first_name.setText(tenRateList.get(0).getAuthor_name());
                // The win rate is shown as received, with "%" appended.
                tv_first_win_rate.setText(tenRateList.get(0).getWin_rate_ten() + "%");
            } else if (tenWinRateResponse.getData().size() == 2) {
                rl_first_rate.setVisibility(View.VISIBLE);
                rl_second_rate.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(tenRateList.get(0).getHead_image()).transform(new GlideCircleTransform(getContext())).into(iv_first_head);
                tv_first_name.setText(tenRateList.get(0).getAuthor_name());
                tv_first_win_rate.setText(tenRateList.get(0).getWin_rate_ten() + "%");
                Glide.with(getContext()).load(tenRateList.get(1).getHead_image()).transform(new GlideCircleTransform(getContext())).into(iv_second_head);
                tv_second_name.setText(tenRateList.get(1).getAuthor_name());
                tv_second_win_rate.setText(tenRateList.get(1).getWin_rate_ten() + "%");
            } else {
                rl_first_rate.setVisibility(View.VISIBLE);
                rl_second_rate.setVisibility(View.VISIBLE);
                rl_third_rate.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(tenRateList.get(0).getHead_image()).transform(new GlideCircleTransform(getContext())).into(iv_first_head);
                tv_first_name.setText(tenRateList.get(0).getAuthor_name());
                tv_first_win_rate.setText(tenRateList.get(0).getWin_rate_ten() + "%");
                Glide.with(getContext()).load(tenRateList.get(1).getHead_image()).transform(new GlideCircleTransform(getContext())).into(iv_second_head);
                tv_second_name.setText(tenRateList.get(1).getAuthor_name());
                tv_second_win_rate.setText(tenRateList.get(1).getWin_rate_ten() + "%");
                Glide.with(getContext()).load(tenRateList.get(2).getHead_image()).transform(new GlideCircleTransform(getContext())).into(iv_third_head);
                tv_third_name.setText(tenRateList.get(2).getAuthor_name());
                tv_third_win_rate.setText(tenRateList.get(2).getWin_rate_ten() + "%");
            }
            // Entries from the fourth onward go to the RecyclerView; with three or fewer, no
            // adapter is set.
            if (tenRateList.size() >= 4) {
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                recyclerTenWinRate.setLayoutManager(manager);
                // subList is a view of tenRateList starting at index 3, so adapter position p is
                // overall rank index p + 3. For example, 10 entries give 7 rows, and tapping row 2
                // opens the author at index 5.
                List<TenWinRateResponse.DataBean> subTenRateList = tenRateList.subList(3, tenRateList.size());
                RankingTenRateAdapter tenRateAdapter = new RankingTenRateAdapter(getContext(), subTenRateList);
                tenRateAdapter.setOnItemClickListener(new RankingTenRateAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                        intent.putExtra("author_id", subTenRateList.get(position).getAuthor_id());
                        startActivity(intent);
                    }
                });
                recyclerTenWinRate.setAdapter(tenRateAdapter);
            }
        }
    }

    /**
     * Every registered subscriber gets this event, for example when VideoRecommendFragment's game
     * list request fails, so the shared dialog from getInstance is dismissed from here too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse closeLoadingDialogResponse) {
        OverallSituationDialog.getInstance(getContext()).dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered until destroyed, so a ranking response that arrives while the screen is away
        // is still shown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Maps each podium slot to list index 0, 1 or 2. The null check covers taps made before any
     * ranking has arrived.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.round_first:
                if (tenRateList != null) {
                    Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                    intent.putExtra("author_id", tenRateList.get(0).getAuthor_id());
                    startActivity(intent);
                }
                break;
            case R.id.round_second:
                if (tenRateList != null) {
                    Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                    intent.putExtra("author_id", tenRateList.get(1).getAuthor_id());
                    startActivity(intent);
                }
                break;
            case R.id.round_third:
                if (tenRateList != null) {
                    Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                    intent.putExtra("author_id", tenRateList.get(2).getAuthor_id());
                    startActivity(intent);
                }
                break;
        }
    }
}
