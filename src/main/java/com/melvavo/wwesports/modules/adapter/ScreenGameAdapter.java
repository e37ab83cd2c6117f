/*
 * Shows a list of games in a RecyclerView where each outer row holds its own nested RecyclerView
 * of matches. The outer adapter binds a game's logo (cropped by GlideCircleTransform), match date
 * and name. It then gives the row's inner RecyclerView a fresh LinearLayoutManager and a new
 * CategoryAdapter over that game's match list. CategoryAdapter binds each match: the hot-article
 * count, both team names and logos (SVG logos are loaded as PictureDrawable), and a status block
 * driven by the status string. Tapping a match opens GameDetailsActivity with its league name and
 * match id. Both adapters inflate through the outer class's shared mInflater and load through
 * mContext.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.activity.GameDetailsActivity;
import com.melvavo.wwesports.modules.bean.response.AllGameResponse;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.util.svg.SvgSoftwareLayerSetter;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

public class ScreenGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private static final String TAG = "ScreenGameAdapter";
    private Context mContext;
    private List<AllGameResponse.DataBean.ListBean> mListBean;
    private LayoutInflater mInflater;

    /**
     * Swaps the outer list and rebinds every row; the list must be non-null because getItemCount
     * calls size on it.
     */
    public void setListBean(List<AllGameResponse.DataBean.ListBean> mListBean){
        this.mListBean = mListBean;
        notifyDataSetChanged();
    }

    public ScreenGameAdapter(Context context, List<AllGameResponse.DataBean.ListBean> mListBean){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListBean = mListBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_all_game, viewGroup, false);
        return new NormalItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder creates only NormalItemViewHolder, so this check passes for every
        // holder it produced.
        if (viewHolder instanceof NormalItemViewHolder) {
            RecyclerView rvGameDesc = ((NormalItemViewHolder)viewHolder).rvGameDesc;
            // Declares that the inner list's size does not depend on its adapter's contents.
            rvGameDesc.setHasFixedSize(true);
            // A new layout manager and adapter are created on every bind, replacing those left by
            // an earlier bind of a reused row, so the inner list shows the matches of the current
            // position.
            rvGameDesc.setLayoutManager(new LinearLayoutManager(mContext));
            List<AllGameResponse.DataBean.ListBean.MatchBean> categoryBeans = mListBean.get(position).getMatch();
            CategoryAdapter sectionAdapter = new CategoryAdapter(categoryBeans);
            Glide.with(mContext).load(mListBean.get(position).getLogo())
                    .transform(new GlideCircleTransform(mContext))
                    .into(((NormalItemViewHolder)viewHolder).iv_enjoy_game_icon);
            ((NormalItemViewHolder)viewHolder).tv_enjoy_game_date.setText(mListBean.get(position).getMatch_date());
            ((NormalItemViewHolder)viewHolder).tv_enjoy_game_name.setText(mListBean.get(position).getName());
            // Hands over the same list already passed to the constructor; this also calls
            // notifyDataSetChanged before the adapter is attached on the next line.
            sectionAdapter.setCategoryBeans(categoryBeans);
            rvGameDesc.setAdapter(sectionAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return mListBean.size();
    }

    private class NormalItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv_enjoy_game_date;
        TextView tv_enjoy_game_name;
        ImageView iv_enjoy_game_icon;
        RecyclerView rvGameDesc;
        public NormalItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_enjoy_game_date = itemView.findViewById(R.id.tv_enjoy_game_date);
            tv_enjoy_game_name = itemView.findViewById(R.id.tv_enjoy_game_name);
            iv_enjoy_game_icon = itemView.findViewById(R.id.iv_enjoy_game_icon);
            rvGameDesc = itemView.findViewById(R.id.rv_game_desc);
        }
    }

    /**
     * Adapter for one game's matches; as a non-static inner class it reads mInflater and mContext
     * from the outer adapter.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<AllGameResponse.DataBean.ListBean.MatchBean> mMatchBeans;

        public CategoryAdapter(List<AllGameResponse.DataBean.ListBean.MatchBean> matchBeans) {
            this.mMatchBeans = matchBeans;
        }

        public void setCategoryBeans(List<AllGameResponse.DataBean.ListBean.MatchBean> matchBeans){
            this.mMatchBeans = matchBeans;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_all_game_desc, parent, false);
            return new ItemViewHolder(view);
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView tv_article_hot_num;
            TextView tv_team_name;
            ImageView iv_team_head;
            TextView tv_game_time;
            TextView tv_game_score;
            TextView tv_game_is_action;
            ImageView iv_battle_head;
            TextView tv_battle_name;
            public ItemViewHolder(View itemView) {
                super(itemView);
                tv_article_hot_num = itemView.findViewById(R.id.tv_article_hot_num);
                tv_team_name = itemView.findViewById(R.id.tv_team_name);
                iv_team_head = itemView.findViewById(R.id.iv_team_head);
                tv_game_time = itemView.findViewById(R.id.tv_game_time);
                tv_game_score = itemView.findViewById(R.id.tv_game_score);
                tv_game_is_action = itemView.findViewById(R.id.tv_game_is_action);
                iv_battle_head = itemView.findViewById(R.id.iv_battle_head);
                tv_battle_name = itemView.findViewById(R.id.tv_battle_name);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            AllGameResponse.DataBean.ListBean.MatchBean matchBean = mMatchBeans.get(position);

            // Zero articles hides the counter; otherwise it shows the count followed by "篇热文", so
            // 3 gives "3篇热文".
            if (matchBean.getArticle_num() == 0){
                itemViewHolder.tv_article_hot_num.setVisibility(View.GONE);
            }else {
                itemViewHolder.tv_article_hot_num.setVisibility(View.VISIBLE);
                itemViewHolder.tv_article_hot_num.setText(matchBean.getArticle_num() + "篇热文");
            }

            itemViewHolder.tv_team_name.setText(matchBean.getTeam_name());

            // A logo URL ending in "svg" is decoded as a PictureDrawable with
            // SvgSoftwareLayerSetter as the request listener; any other URL takes Glide's default
            // path. Both paths apply the circle transform, and getTeam_logo must be non-null
            // because endsWith is called on it.
            if (matchBean.getTeam_logo().endsWith("svg")){ // SVG图片
                Glide.with(mContext)
                        .as(PictureDrawable.class)
                        .listener(new SvgSoftwareLayerSetter())
                        .load(matchBean.getTeam_logo())
                        .transform(new GlideCircleTransform(mContext))
                        .into(itemViewHolder.iv_team_head);
            }else {
                Glide.with(mContext)
                        .load(matchBean.getTeam_logo())
                        .transform(new GlideCircleTransform(mContext))
                        .into(itemViewHolder.iv_team_head);
            }

            // Status "0" shows the match time, the "未开始" label in the home_article_date colour and
            // fake-bold score text. Status "1" shows the progress as the score and the "比赛中"
            // label; other statuses change none of these views here.
            if ((matchBean.getStatus()).equals("0")){
                itemViewHolder.tv_game_time.setText(matchBean.getMatch_time());
                itemViewHolder.tv_game_time.setVisibility(View.VISIBLE);
                itemViewHolder.tv_game_is_action.setText("未开始");
                itemViewHolder.tv_game_is_action.setTextColor(mContext.getResources().getColor(R.color.home_article_date));
                itemViewHolder.tv_game_score.getPaint().setFakeBoldText(true);
            }else if ((matchBean.getStatus()).equals("1")){
                // The BO text appears only when bo is non-null and non-empty, so "3" gives "BO3";
                // otherwise the time view is hidden.
                if (matchBean.getBo() != null && !TextUtils.isEmpty(matchBean.getBo())){
                    itemViewHolder.tv_game_time.setText("BO"+ matchBean.getBo());
                    itemViewHolder.tv_game_time.setVisibility(View.VISIBLE);
                }else {
                    itemViewHolder.tv_game_time.setVisibility(View.GONE);
                }
                itemViewHolder.tv_game_score.setText(matchBean.getBattle_progress());
                itemViewHolder.tv_game_score.setTextColor(mContext.getResources().getColor(R.color.attention_game_name));
                itemViewHolder.tv_game_is_action.setText("比赛中");
                itemViewHolder.tv_game_is_action.setTextColor(mContext.getResources().getColor(R.color.home_article_desc));
            }

            itemViewHolder.tv_battle_name.setText(matchBean.getBattle_team_name());
            // The opponent logo follows the same SVG-or-default rule as the team logo above, and
            // getBattle_team_logo must be non-null.
            if (matchBean.getBattle_team_logo().endsWith("svg")){ // SVG图片
                Glide.with(mContext)
                        .as(PictureDrawable.class)
                        .listener(new SvgSoftwareLayerSetter())
                        .load(matchBean.getBattle_team_logo())
                        .transform(new GlideCircleTransform(mContext))
                        .into(itemViewHolder.iv_battle_head);
            }else {
                Glide.with(mContext)
                        .load(matchBean.getBattle_team_logo())
                        .transform(new GlideCircleTransform(mContext))
                        .into(itemViewHolder.iv_battle_head);
            }

            // The listener captures the bind-time position and reads mMatchBeans when clicked, so
            // it takes the match currently at that index.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early unless CheckIsFast.isFastClick() returns true, so
                    // GameDetailsActivity starts only when that check passes.
                    if (!CheckIsFast.isFastClick()) return;
                    Intent intent = new Intent(mContext, GameDetailsActivity.class);
                    intent.putExtra("league_name",mMatchBeans.get(position).getLeague_name());
                    intent.putExtra("match_id",mMatchBeans.get(position).getMatch_id());
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A game's match list must be non-null, because this size call runs as soon as the
            // inner adapter is attached.
            return mMatchBeans.size();
        }
    }
}
