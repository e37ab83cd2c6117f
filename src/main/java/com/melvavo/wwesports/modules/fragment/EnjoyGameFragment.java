/*
 * Shows a list of games in a RecyclerView through EnjoyGameAdapter. setViewData starts a
 * token-carrying ENJOY_GAMELIST request. It then, without waiting for that request, builds
 * AttentionGameBean data in memory and gives it to a new adapter. The fragment stays registered on
 * the EventBus from view setup until onDestroy so that it can take EnjoyGameResponse events.
 */
package com.melvavo.wwesports.modules.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.adapter.EnjoyGameAdapter;
import com.melvavo.wwesports.modules.bean.AttentionGameBean;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.request.EnjoyGameRequest;
import com.melvavo.wwesports.modules.bean.response.EnjoyGameResponse;
import com.melvavo.wwesports.modules.services.ICallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnjoyGameFragment extends BaseFragment {
    private RecyclerView recycler;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_game_enjoy;
    }

    @Override
    public void findViewById(View view) {
        // EventBus throws on a second register, so a view made again keeps the registration that
        // onDestroy ends.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recycler = view.findViewById(R.id.recycler_game_enjoy);
    }

    @Override
    public void setViewData(View view) {
        initEnjoyGameList();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        recycler.setLayoutManager(manager);

        // The nested beans are built here in memory. The loop below wires them together before the
        // adapter is created.
        List<AttentionGameBean.DataBean> dataList = new ArrayList<>();
        List<AttentionGameBean.DataBean.ListBean> listBeanList = new ArrayList<>();
        List<AttentionGameBean.DataBean.ListBean.RaceBean> raceList = new ArrayList<>();
        // Each of the ten passes adds one RaceBean and one ListBean to lists shared by all passes.
        // Every ListBean is given the same raceList, and every DataBean the same listBeanList, so
        // after the loop both lists hold ten items.
        for (int i = 0; i < 10; i++) {
            AttentionGameBean.DataBean.ListBean.RaceBean raceBean = new AttentionGameBean.DataBean.ListBean.RaceBean();
            raceBean.setTeam_name("DGJJK");
            raceList.add(raceBean);

            AttentionGameBean.DataBean.ListBean listBean = new AttentionGameBean.DataBean.ListBean();
            listBean.setMatch_name("夏季联赛");
            listBeanList.add(listBean);
            listBean.setRace(raceList);

            AttentionGameBean.DataBean dataBean = new AttentionGameBean.DataBean();
            dataBean.setList(listBeanList);

            dataList.add(dataBean);
        }

        AttentionGameBean attentionGameBean = new AttentionGameBean();
        // Only the first of the ten DataBeans is used. Its list was set from listBeanList, which
        // by then holds all ten ListBeans.
        attentionGameBean.setData(dataList.get(0));

        EnjoyGameAdapter adapter = new EnjoyGameAdapter(getContext(), attentionGameBean.getData());
        recycler.setAdapter(adapter);
    }

    /**
     * Sends the request with the current token from BaseParams.
     */
    private void initEnjoyGameList() {
        EnjoyGameRequest request = new EnjoyGameRequest();
        request.setToken(BaseParams.getToken());
        httpsPost(getContext(), request, ReqAction.ENJOY_GAMELIST, EnjoyGameResponse.class, new ICallback<EnjoyGameResponse>() {
            @Override
            public void success(EnjoyGameResponse enjoyGameResponse) {

            }

            @Override
            public void failture(String msg) {

            }
        });
    }


    /**
     * Ends the bus registration begun in findViewById.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(EnjoyGameResponse response) {
    }

    @Override
    public void setClickEvent(View view) {

    }
}
