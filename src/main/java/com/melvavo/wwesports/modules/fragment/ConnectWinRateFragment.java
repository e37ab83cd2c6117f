/*
 * Shows a ranking fetched from the server, with the first three entries in three fixed slots and
 * every entry from the fourth on in a scrolling list below. setViewData sends the request. A
 * non-null answer is posted on the EventBus and handled again on the main thread by
 * onResponseSuccess, which keeps the entries in connectRateList and fills the slots and the list
 * from their order. Tapping a slot or a list row opens AuthorDetailsActivity with that entry's
 * author_id. The bus registration made while the views are looked up lasts until onDestroy.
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
import com.bumptech.glide.RequestBuilder;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.adapter.RankingConnectRateAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.ConnectWinRateRequest;
import com.melvavo.wwesports.modules.bean.response.ConnectWinRateResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.view.GlideCircleTransform;
import com.melvavo.wwesports.view.OverallSituationDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectWinRateFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerConnectWinRate;
    /**
     * Stays null until the first non-empty answer, and onClick checks for null before reading it.
     * An empty answer leaves the previous value in place.
     */
    private List<ConnectWinRateResponse.DataBean> connectRateList;

    /**
     * Containers of the three slots. Only those with an entry to show are made visible, one more
     * for each extra entry.
     */
    private RelativeLayout rl_second_rate, rl_first_rate, rl_third_rate;
    /**
     * Only these round areas take clicks, and their ids choose the entry in onClick. The rl_
     * containers are only shown.
     */
    private RelativeLayout round_first, round_second, round_third;
    private ImageView iv_first_head, iv_second_head, iv_third_head;
    private TextView tv_first_name, tv_second_name, tv_third_name;
    private TextView tv_first_win_rate, tv_second_win_rate, tv_third_win_rate;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_connent_win_rate;
    }

    @Override
    public void findViewById(View view) {
        // The guard avoids registering twice, because EventBus throws when a subscriber is already
        // registered. Registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each slot's views are looked up together, and its round area is wired to this fragment's
        // onClick.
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

        recyclerConnectWinRate = view.findViewById(R.id.recycler_connect_win_rate);
    }

    @Override
    public void setViewData(View view) {
        initConnectWinRate();
    }

    /**
     * Sends an empty ConnectWinRateRequest. The answer is not drawn here but posted on the bus, so
     * it reaches onResponseSuccess on the main thread only while this fragment is registered. A
     * null answer posts nothing, and a failure changes nothing on screen.
     */
    private void initConnectWinRate() {
        ConnectWinRateRequest request = new ConnectWinRateRequest();
        httpsPost(getContext(), request, ReqAction.RANKING_CONNENT_WIN_RATE, ConnectWinRateResponse.class, new ICallback<ConnectWinRateResponse>() {
            @Override
            public void success(ConnectWinRateResponse connectWinRateResponse) {
                if (connectWinRateResponse != null) {
                    EventBus.getDefault().post(connectWinRateResponse);
                }
            }

            @Override
            public void failture(String msg) {

            }
        });
    }

    /**
     * The server's order decides the ranking: entry 0 goes to the first slot, 1 to the second, 2
     * to the third, and the rest to the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(ConnectWinRateResponse connectWinRateResponse) {
        if (connectWinRateResponse != null && connectWinRateResponse.getData() != null) {
            // An empty list skips all drawing and leaves every view as it was.
            if (connectWinRateResponse.getData() != null && connectWinRateResponse.getData().size() != 0) {
                connectRateList = connectWinRateResponse.getData();
                // The case is chosen by the entry count. With one entry only the first slot is
                // filled. With two, the first and second slots show entries 0 and 1. Any count of
                // three or more fills all three slots.
                if (connectWinRateResponse.getData().size() == 1) {
                    rl_first_rate.setVisibility(View.VISIBLE);
                    // Each avatar is loaded with Glide and cropped through GlideCircleTransform
                    // before it is placed in its slot.
                    Glide.with(getContext()).load(connectRateList.get(0).getHead_image()).transform(new GlideCircleTransform(getContext())).into(iv_first_head);
                    tv_first_name.setText(connectRateList.get(0).getAuthor_name());
                    // The figure shown is getLian_hong() followed by a fixed text suffix.
                    tv_first_win_rate.setText(connectRateList.get(0).getLian_hong() + "连红");
                } else if (connectWinRateResponse.getData().size() == 2) {
                    rl_first_rate.setVisibility(View.VISIBLE);
                    rl_second_rate.setVisibility(View.VISIBLE);

                    Glide.with(getContext()).load(connectRateList.get(0).getHead_image()).transform(new GlideCircleTransform(getContext())).into(iv_first_head);
                    tv_first_name.setText(connectRateList.get(0).getAuthor_name());
                    tv_first_win_rate.setText(connectRateList.get(0).getLian_hong() + "连红");

                    Glide.with(getContext()).load(connectRateList.get(1).getHead_image()).transform(new GlideCircleTransform(getContext())).into(iv_second_head);
                    tv_second_name.setText(connectRateList.get(1).getAuthor_name());
                    tv_second_win_rate.setText(connectRateList.get(1).getLian_hong() + "连红");
                } else {
                    rl_first_rate.setVisibility(View.VISIBLE);
                    rl_second_rate.setVisibility(View.VISIBLE);
                    rl_third_rate.setVisibility(View.VISIBLE);

                    Glide.with(getContext()).load(connectRateList.get(0).getHead_image()).transform(new GlideCircleTransform(getContext())).into(iv_first_head);
                    tv_first_name.setText(connectRateList.get(0).getAuthor_name());
                    tv_first_win_rate.setText(connectRateList.get(0).getLian_hong() + "连红");

                    Glide.with(getContext()).load(connectRateList.get(1).getHead_image()).transform(new GlideCircleTransform(getContext())).into(iv_second_head);
                    tv_second_name.setText(connectRateList.get(1).getAuthor_name());
                    tv_second_win_rate.setText(connectRateList.get(1).getLian_hong() + "连红");

                    Glide.with(getContext()).load(connectRateList.get(2).getHead_image()).transform(new GlideCircleTransform(getContext())).into(iv_third_head);
                    tv_third_name.setText(connectRateList.get(2).getAuthor_name());
                    tv_third_win_rate.setText(connectRateList.get(2).getLian_hong() + "连红");
                }
                // Worked example: with seven entries the sublist holds entries 3 to 6, so list row
                // 0 is the fourth entry and a tap on it opens that entry's author.
                if (connectRateList.size() >= 4) {
                    // Each accepted answer of four or more entries sets a new layout manager and a
                    // new adapter, replacing those from an earlier answer.
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());

                    // subList gives a view backed by connectRateList. The row listener below reads
                    // author ids from it by adapter position.
                    List<ConnectWinRateResponse.DataBean> subConnectRateList = connectRateList.subList(3, connectRateList.size());
                    recyclerConnectWinRate.setLayoutManager(manager);
                    RankingConnectRateAdapter adapter = new RankingConnectRateAdapter(getContext(), subConnectRateList);
                    adapter.setOnItemClickListener(new RankingConnectRateAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                            intent.putExtra("author_id", subConnectRateList.get(position).getAuthor_id());
                            startActivity(intent);
                        }
                    });
                    recyclerConnectWinRate.setAdapter(adapter);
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

    @Override
    public void setClickEvent(View view) {

    }

    /**
     * Ends the bus registration begun in findViewById. The check keeps unregister from running for
     * a subscriber that is not registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each round area opens details for entry 0, 1 or 2 of connectRateList. While the list is
     * null, before any answer has arrived, a tap does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.round_first:
                if (connectRateList != null) {
                    Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                    intent.putExtra("author_id", connectRateList.get(0).getAuthor_id());
                    startActivity(intent);
                }
                break;
            case R.id.round_second:
                if (connectRateList != null) {
                    Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                    intent.putExtra("author_id", connectRateList.get(1).getAuthor_id());
                    startActivity(intent);
                }
                break;
            case R.id.round_third:
                if (connectRateList != null) {
                    Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                    intent.putExtra("author_id", connectRateList.get(2).getAuthor_id());
                    startActivity(intent);
                }
                break;
        }
    }
}
