/*
 * Lists followed games as rows, each with a match name and a nested vertical list of team names.
 * The adapter holds one DataBean whose getList() gives the rows. Each bind builds a new
 * CategoryAdapter over that row's race list and installs it, with a new LinearLayoutManager, on
 * the row's inner RecyclerView. setListBean swaps the DataBean and rebinds every row.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.AttentionGameBean;

import java.util.List;

public class AttentionGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @SuppressWarnings("unused")
    private static final String TAG = "AttentionGameAdapter";

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * A single DataBean rather than a list, so both the row count and each row's content come from
     * its getList().
     */
    private AttentionGameBean.DataBean mListBean;

    public AttentionGameAdapter(Context context, AttentionGameBean.DataBean listBean) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListBean = listBean;
    }

    /**
     * Swaps the whole DataBean and notifies the view so the outer count and every nested list are
     * rebuilt.
     */
    public void setListBean(AttentionGameBean.DataBean mListBean){
        this.mListBean = mListBean;
        notifyDataSetChanged();//不能漏写
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every outer row uses item_game.
        View itemView = mInflater.inflate(R.layout.item_game ,parent,false);
        return new NormalItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NormalItemViewHolder normalItemViewHolder = (NormalItemViewHolder) holder;

        RecyclerView rv = normalItemViewHolder.rvGameDesc;
        // Tells the inner RecyclerView that its own size does not change with its adapter's
        // contents, so item changes need no new layout pass of the list itself.
        rv.setHasFixedSize(true);
        // A new layout manager is installed on each bind and replaces any left from an earlier
        // bind of this recycled row.
        rv.setLayoutManager(new LinearLayoutManager(mContext));

        List<AttentionGameBean.DataBean.ListBean> games = mListBean.getList();
        // The race list of the entry at this position supplies this row's team names. For example,
        // row 2 shows getList().get(2).getRace().
        List<AttentionGameBean.DataBean.ListBean.RaceBean> raceBeans = mListBean.getList().get(position).getRace();

        CategoryAdapter categoryAdapter = new CategoryAdapter(raceBeans);

        normalItemViewHolder.mTextView.setText(games.get(position).getMatch_name());
        categoryAdapter.setCategoryBeans(raceBeans);
        // Attaching the adapter last makes the inner list lay out its rows from raceBeans.
        rv.setAdapter(categoryAdapter);
    }

    @Override
    public int getItemCount() {
        // Calls getList() on the held DataBean, so both the bean and its list must be non-null.
        return mListBean.getList().size();
    }

    private class NormalItemViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvGameDesc;
        TextView mTextView;

        public NormalItemViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_enjoy_game_name);
            rvGameDesc = itemView.findViewById(R.id.rv_game_desc);
        }
    }

    /**
     * The inner class is non-static so it can reuse the outer mInflater for its rows.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * One game's race list, held by reference and read by getItemCount and each bind.
         */
        List<AttentionGameBean.DataBean.ListBean.RaceBean> mRaceBeans ;

        public CategoryAdapter(List<AttentionGameBean.DataBean.ListBean.RaceBean> raceBeans){

            mRaceBeans = raceBeans;

        }

        /**
         * Replaces the race list and rebinds every inner row.
         */
        public void setCategoryBeans(List<AttentionGameBean.DataBean.ListBean.RaceBean> list) {
            mRaceBeans = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_attention_game_desc , parent,false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            // Each inner row shows one team name, taken from the race at this inner position.
            AttentionGameBean.DataBean.ListBean.RaceBean raceBean = mRaceBeans.get(position);

            itemViewHolder.teamName.setText(raceBean.getTeam_name());

            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

        @Override
        public int getItemCount() {
            return mRaceBeans.size();
        }

        /**
         * Holds the team-name TextView, looked up once per inflated inner row.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView teamName;

            public ItemViewHolder(View itemView) {
                super(itemView);
                teamName = itemView.findViewById(R.id.tv_team_name);
            }
        }

    }

}
