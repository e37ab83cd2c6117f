/*
 * Renders a two-level list of matches. Each outer row shows one ListBean's logo, name and
 * match_date. Inside that row, a nested RecyclerView driven by the inner CategoryAdapter shows the
 * row's matches. Every bind of an outer row builds a new LinearLayoutManager and CategoryAdapter
 * for the inner list, so a recycled row never keeps the previous group's matches. Tapping a match
 * opens GameDetailsActivity with the match's league_name and match_id.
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

public class AllGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AllGameAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list is held by reference and replaced by setListBean, which redraws every row.
     * getItemCount calls size() on it, so it must not be null.
     */
    private List<AllGameResponse.DataBean.ListBean> mListBean;


    public AllGameAdapter(Context mContext, List<AllGameResponse.DataBean.ListBean> listBean) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mListBean = listBean;
    }

    public void setListBean(List<AllGameResponse.DataBean.ListBean> listBean) {
        mListBean = listBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewCategory = mInflater.inflate(R.layout.item_all_game, parent, false);
        return new NormalItemViewHolder(viewCategory);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates NormalItemViewHolder, so this check always passes.
        if (holder instanceof NormalItemViewHolder) {
            LinearLayoutManager linearLayoutManager;
            NormalItemViewHolder itemViewHolder = (NormalItemViewHolder) holder;
            RecyclerView categoryList = itemViewHolder.rvGameDesc;
            categoryList.setHasFixedSize(true);
            linearLayoutManager = new LinearLayoutManager(mContext);
            categoryList.setLayoutManager(linearLayoutManager);
            // set list
            List<AllGameResponse.DataBean.ListBean.MatchBean> categoryBeans = mListBean.get(position).getMatch();
            CategoryAdapter categoryAdapter = new CategoryAdapter(categoryBeans);
            // Group logos always go through Glide's default decoding with a circular crop. Only
            // the team logos below get special SVG handling.
            Glide.with(mContext).load(mListBean.get(position).getLogo())
                    .transform(new GlideCircleTransform(mContext)).into(itemViewHolder.iv_enjoy_game_icon);
            itemViewHolder.tv_enjoy_game_date.setText(mListBean.get(position).getMatch_date());
            itemViewHolder.tv_enjoy_game_name.setText(mListBean.get(position).getName());
            categoryAdapter.setCategoryBeans(categoryBeans);
            categoryList.setAdapter(categoryAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return mListBean.size();
    }

    // 子类目
    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<AllGameResponse.DataBean.ListBean.MatchBean> mMatchBeans;

        public CategoryAdapter(List<AllGameResponse.DataBean.ListBean.MatchBean> matchBeans) {
            mMatchBeans = matchBeans;
        }

        public void setCategoryBeans(List<AllGameResponse.DataBean.ListBean.MatchBean> categoryBeans) {
            mMatchBeans = categoryBeans;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewCategory = mInflater.inflate(R.layout.item_all_game_desc, parent, false);
            return new ItemViewHolder(viewCategory);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            AllGameResponse.DataBean.ListBean.MatchBean matchBean = mMatchBeans.get(position);
            // An article count of 0 hides the badge. For example, 5 becomes "5篇热文". The visibility
            // is set in both branches because the holder is recycled.
            if (matchBean.getArticle_num() == 0){
                itemHolder.tv_article_hot_num.setVisibility(View.GONE);
            }else{
                itemHolder.tv_article_hot_num.setVisibility(View.VISIBLE);
                itemHolder.tv_article_hot_num.setText(matchBean.getArticle_num()+"篇热文");
            }
            itemHolder.tv_team_name.setText(matchBean.getTeam_name());
            // Team logos whose URL ends in "svg" are decoded as PictureDrawable, with
            // SvgSoftwareLayerSetter as the listener. Other URLs use Glide's default decoding.
            // Both get the circular transform.
            if (matchBean.getTeam_logo().endsWith("svg")){
                Glide.with(mContext)
                        .as(PictureDrawable.class)
                        .listener(new SvgSoftwareLayerSetter())
                        .load(matchBean.getTeam_logo())
                        .transform(new GlideCircleTransform(mContext))
                        .into(itemHolder.iv_team_head);
            }else{
                Glide.with(mContext).load(matchBean.getTeam_logo())
                        .transform(new GlideCircleTransform(mContext)).into(itemHolder.iv_team_head);
            }
            // Status "0" shows the scheduled time and "未开始". Status "1" shows the battle progress
            // as the score and "比赛中". Any other status changes none of these views, so they keep
            // whatever the recycled holder last showed.
            if (matchBean.getStatus().equals("0")) {
                itemHolder.tv_game_time.setText(matchBean.getMatch_time());
                itemHolder.tv_game_time.setVisibility(View.VISIBLE);
                itemHolder.tv_game_is_action.setText("未开始");
                itemHolder.tv_game_is_action.setTextColor(mContext.getResources().getColor(R.color.home_article_date));
                itemHolder.tv_game_score.getPaint().setFakeBoldText(true);
            } else if (matchBean.getStatus().equals("1")) {
                // The bo field becomes a label such as "BO3" for "3". A null, empty or "0" value
                // hides the time view instead.
                if (matchBean.getBo() == null || TextUtils.isEmpty(matchBean.getBo())){
                    itemHolder.tv_game_time.setVisibility(View.GONE);
                }else{
                    if (matchBean.getBo().equals("0")){
                        itemHolder.tv_game_time.setVisibility(View.GONE);
                    }else{
                        itemHolder.tv_game_time.setText("BO"+matchBean.getBo());
                        itemHolder.tv_game_time.setVisibility(View.VISIBLE);
                    }
                }

                itemHolder.tv_game_score.setText(matchBean.getBattle_progress());
                itemHolder.tv_game_score.setTextColor(mContext.getResources().getColor(R.color.attention_game_name));
                itemHolder.tv_game_is_action.setText("比赛中");
                itemHolder.tv_game_is_action.setTextColor(mContext.getResources().getColor(R.color.home_article_desc));
            }
            itemHolder.tv_battle_name.setText(matchBean.getBattle_team_name());
            // The opposing team's logo follows the same SVG-or-default rule as the team logo
            // above.
            if (matchBean.getBattle_team_logo().endsWith("svg")){
                Glide.with(mContext)
                        .as(PictureDrawable.class)
                        .listener(new SvgSoftwareLayerSetter())
                        .load(matchBean.getBattle_team_logo())
                        .transform(new GlideCircleTransform(mContext))
                        .into(itemHolder.iv_battle_head);
            }else{
                Glide.with(mContext).load(matchBean.getBattle_team_logo())
                        .transform(new GlideCircleTransform(mContext)).into(itemHolder.iv_battle_head);
            }
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click goes on only when CheckIsFast.isFastClick() returns true.
                    if (!CheckIsFast.isFastClick()) return;
                    Intent intent = new Intent(mContext, GameDetailsActivity.class);
                    // The position captured at bind time is used, so this relies on the inner list
                    // not changing between binding and the click.
                    intent.putExtra("league_name",mMatchBeans.get(position).getLeague_name());
                    intent.putExtra("match_id",mMatchBeans.get(position).getMatch_id());
                    mContext.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mMatchBeans.size();
        }

        /**
         * Caches the views of one match row so binding does not repeat findViewById.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView tv_article_hot_num, tv_team_name, tv_game_time, tv_game_score, tv_game_is_action, tv_battle_name;
            ImageView iv_team_head, iv_battle_head;

            public ItemViewHolder(View view) {
                super(view);
                tv_article_hot_num = view.findViewById(R.id.tv_article_hot_num);
                tv_team_name = view.findViewById(R.id.tv_team_name);
                iv_team_head = view.findViewById(R.id.iv_team_head);
                tv_game_time = view.findViewById(R.id.tv_game_time);
                tv_game_score = view.findViewById(R.id.tv_game_score);
                tv_game_is_action = view.findViewById(R.id.tv_game_is_action);
                iv_battle_head = view.findViewById(R.id.iv_battle_head);
                tv_battle_name = view.findViewById(R.id.tv_battle_name);
            }
        }
    }

    /**
     * Caches the views of one group row, including the nested RecyclerView that onBindViewHolder
     * fills.
     */
    private class NormalItemViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvGameDesc;
        TextView tv_enjoy_game_date, tv_enjoy_game_name;
        ImageView iv_enjoy_game_icon;

        public NormalItemViewHolder(View view) {
            super(view);
            tv_enjoy_game_date = view.findViewById(R.id.tv_enjoy_game_date);
            tv_enjoy_game_name = view.findViewById(R.id.tv_enjoy_game_name);
            iv_enjoy_game_icon = view.findViewById(R.id.iv_enjoy_game_icon);
            rvGameDesc = view.findViewById(R.id.rv_game_desc);
        }
    }

}
