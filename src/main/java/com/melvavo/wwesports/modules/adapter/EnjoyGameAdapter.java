/*
 * Shows followed-match groups as rows of R.layout.item_game, and each row holds its own inner
 * RecyclerView of races. The outer adapter reads mListBean.getList() for both the row count and
 * each row's match name. onBindViewHolder builds a new GameListAdapter from that row's race list
 * and attaches it with a fresh LinearLayoutManager. The inner adapter binds one
 * R.layout.item_attention_game_desc row per race, shows the team name, and uses the outer class's
 * inflater.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.AttentionGameBean;

import java.util.List;

public class EnjoyGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = EnjoyGameAdapter.class.getSimpleName();

    /**
     * Holds a single data object rather than a list; the object and its getList() must both be
     * non-null for getItemCount and binding to work.
     */
    private AttentionGameBean.DataBean mListBean;
    private LayoutInflater mInflater;
    private Context mContext;

    public EnjoyGameAdapter(Context context, AttentionGameBean.DataBean entities) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListBean = entities;
    }

    /**
     * Swapping the object and notifying rebinds every group row, and each rebind builds a new
     * inner adapter.
     */
    public void setListBean(AttentionGameBean.DataBean mListBean) {
        this.mListBean = mListBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_game, parent, false);
        return new NormalItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked; it holds because onCreateViewHolder only returns
        // NormalItemViewHolder.
        NormalItemViewHolder normalItemViewHolder = (NormalItemViewHolder) holder;
        RecyclerView recyclerView = normalItemViewHolder.rvGameDesc;
        // setHasFixedSize(true) tells the inner RecyclerView that its own size does not depend on
        // the adapter's contents, so content changes can skip a relayout of that view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<AttentionGameBean.DataBean.ListBean> listBeans = mListBean.getList();
        List<AttentionGameBean.DataBean.ListBean.RaceBean> raceBeanList = mListBean.getList().get(position).getRace();
        // A new inner adapter is created on each bind, so a recycled row never shows an earlier
        // group's races. The constructor and setCategoryBeans both receive the same race list.
        GameListAdapter gameListAdapter = new GameListAdapter(raceBeanList);
        normalItemViewHolder.tv_enjoy_game_name.setText(listBeans.get(position).getMatch_name());
        gameListAdapter.setCategoryBeans(raceBeanList);
        recyclerView.setAdapter(gameListAdapter);

    }

    @Override
    public int getItemCount() {
        return mListBean.getList().size();
    }


    private class NormalItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_enjoy_game_name;
        RecyclerView rvGameDesc;
        TextView tv_enjoy_game_time;

        public NormalItemViewHolder(View view) {
            super(view);
            tv_enjoy_game_name = view.findViewById(R.id.tv_enjoy_game_name);
            rvGameDesc = view.findViewById(R.id.rv_game_desc);
        }
    }

    /**
     * An inner, non-static class, so it can use the outer mInflater; it holds the race list by
     * reference.
     */
    private class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<AttentionGameBean.DataBean.ListBean.RaceBean> mRaceBeans;

        public GameListAdapter(List<AttentionGameBean.DataBean.ListBean.RaceBean> raceBeans) {
            this.mRaceBeans = raceBeans;
        }

        /**
         * Replaces the race list and notifies observers; in the outer bind it runs before
         * setAdapter, when the adapter has no observers yet.
         */
        public void setCategoryBeans(List<AttentionGameBean.DataBean.ListBean.RaceBean> raceBeanList) {
            this.mRaceBeans = raceBeanList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.item_attention_game_desc, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The race list must be non-null, and position stays within its size because
            // getItemCount returns that size.
            AttentionGameBean.DataBean.ListBean.RaceBean raceBean = mRaceBeans.get(position);
            itemViewHolder.tv_team_name.setText(raceBean.getTeam_name());
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty race list produces a group row whose inner list shows nothing.
            return mRaceBeans.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView tv_team_name;
            ImageView iv_team_head;
            TextView tv_game_time;
            TextView tv_game_is_action;
            ImageView iv_battle_head;
            TextView tv_battle_name;

            public ItemViewHolder(View view) {
                super(view);
                tv_team_name = view.findViewById(R.id.tv_team_name);
                iv_team_head = view.findViewById(R.id.iv_team_head);
                tv_game_time = view.findViewById(R.id.tv_game_time);
                tv_game_is_action = view.findViewById(R.id.tv_game_is_action);
                iv_battle_head = view.findViewById(R.id.iv_battle_head);
                tv_battle_name = view.findViewById(R.id.tv_battle_name);
            }
        }
    }
}
