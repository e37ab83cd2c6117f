/*
 * Shows the entries of a RaceRecommendThird response as rows of a RecyclerView, one row per
 * element of getData(). Each row has the league name, both team logos, names and scores, and a
 * time or status label. Every row uses the item_recommend_third layout. Its holder wires both the
 * row and its rl_more block to the adapter itself, whose onClick reads the row position back from
 * the view tag and forwards it to the registered OnItemClickListener. The rl_more block is visible
 * only on the last row, and setListBean swaps the whole response and redraws every row.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.RaceRecommendThird;

/**
 * One adapter instance is the click listener for every row and every rl_more block, so onClick
 * tells the two apart by view id, not by holder.
 */
public class RecommendThirdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "RecommendThirdAdapter";
    private Context mContext;
    private RaceRecommendThird mRecommendThird;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener = null;

    /**
     * Tags passed to the listener: ITEM when the rl_more block was clicked, PRACTISE for a click
     * anywhere else on the row.
     */
    public enum ViewName{
        ITEM,
        PRACTISE,
    }

    /**
     * Replaces the response and calls notifyDataSetChanged so every visible row rebinds; the new
     * response needs a non-null getData() because getItemCount calls size on it.
     */
    public void setListBean(RaceRecommendThird mRecommendThird){
        this.mRecommendThird = mRecommendThird;
        notifyDataSetChanged();
    }

    /**
     * The response is read on every getItemCount and bind, so it must be non-null and hold a data
     * list before the adapter is attached.
     */
    public RecommendThirdAdapter(Context context, RaceRecommendThird mRecommendThird){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mRecommendThird = mRecommendThird;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recommend_third, parent, false);
        return new NormalItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NormalItemViewHolder)holder).tv_league_name.setText(mRecommendThird.getData().get(position).getLeague_name());
        Glide.with(mContext).load(mRecommendThird.getData().get(position).getTeam_logo()).into(((NormalItemViewHolder)holder).iv_team_logo);
        ((NormalItemViewHolder)holder).tv_team_name.setText(mRecommendThird.getData().get(position).getTeam_name());
        ((NormalItemViewHolder)holder).tv_team_score.setText(mRecommendThird.getData().get(position).getTeam_score());
        // Status "0" shows the scheduled match time and status "1" shows the label "进行中"; other
        // status values set no text here. getStatus must be non-null because equals is called on
        // it.
        if (mRecommendThird.getData().get(position).getStatus().equals("0")){
            ((NormalItemViewHolder)holder).tv_game_time.setText(mRecommendThird.getData().get(position).getMatch_time());
        }else if (mRecommendThird.getData().get(position).getStatus().equals("1")){
            ((NormalItemViewHolder)holder).tv_game_time.setText("进行中");
        }
        Glide.with(mContext).load(mRecommendThird.getData().get(position).getBattle_team_logo()).into(((NormalItemViewHolder)holder).iv_team_battle_logo);
        ((NormalItemViewHolder)holder).tv_team_battle_name.setText(mRecommendThird.getData().get(position).getBattle_team_name());
        ((NormalItemViewHolder)holder).tv_team_battle_score.setText(mRecommendThird.getData().get(position).getBattle_score());
        // With 5 entries only position 4 shows rl_more; the else branch resets it to GONE so a
        // holder reused from the last row does not keep it visible on another row.
        if (position == mRecommendThird.getData().size() - 1){
            ((NormalItemViewHolder)holder).rl_more.setVisibility(View.VISIBLE);
        }else {
            ((NormalItemViewHolder)holder).rl_more.setVisibility(View.GONE);
        }
        // Both tags hold the bound position for onClick to read; they are set on every bind
        // because holders are reused for different positions.
        holder.itemView.setTag(position);
        ((NormalItemViewHolder)holder).rl_more.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mRecommendThird.getData().size();
    }

    private class NormalItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv_league_name;
        ImageView iv_team_logo;
        TextView tv_team_name;
        TextView tv_team_score;
        TextView tv_game_time;
        ImageView iv_team_battle_logo;
        TextView tv_team_battle_name;
        TextView tv_team_battle_score;
        RelativeLayout rl_more;
        public NormalItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_league_name = itemView.findViewById(R.id.tv_league_name);
            iv_team_logo = itemView.findViewById(R.id.iv_team_logo);
            tv_team_name = itemView.findViewById(R.id.tv_team_name);
            tv_team_score = itemView.findViewById(R.id.tv_team_score);
            tv_game_time = itemView.findViewById(R.id.tv_game_time);
            iv_team_battle_logo = itemView.findViewById(R.id.iv_team_battle_logo);
            tv_team_battle_name = itemView.findViewById(R.id.tv_team_battle_name);
            tv_team_battle_score = itemView.findViewById(R.id.tv_team_battle_score);
            rl_more = itemView.findViewById(R.id.rl_more);
            // Both listeners point at the adapter, so all click routing lives in its onClick.
            itemView.setOnClickListener(RecommendThirdAdapter.this);
            rl_more.setOnClickListener(RecommendThirdAdapter.this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer stored in onBindViewHolder; the cast unboxes it to the row
        // position.
        int position = (int)v.getTag();
        // Clicks are ignored until setOnItemClickListener has supplied a listener.
        if (onItemClickListener !=null){
            switch (v.getId()){
                case R.id.rl_more:
                    onItemClickListener.onItemClick(v, ViewName.ITEM, position);
                    break;
                default:
                    onItemClickListener.onItemClick(v, ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, ViewName viewName, int position);
    }
}
