/*
 * Binds a RaceRecommendFirst into RecyclerView rows, one per entry of getData(). Each row shows
 * the league, both teams' circular logos, names and scores, and either the match time or an
 * in-progress label. Logo URLs ending in ".svg" go through Glide as PictureDrawable with
 * SvgSoftwareLayerSetter, and other URLs load as ordinary images. Each holder registers the
 * adapter itself as click handler for the row and for rl_more. onBindViewHolder stores the
 * position as the tag of both, so onClick can tell which row was hit and report ITEM or PRACTISE
 * to the OnItemClickListener.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.RaceRecommendFirst;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.util.svg.SvgSoftwareLayerSetter;
import com.melvavo.wwesports.view.GlideCircleTransform;

public class RecommendFirstAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final String TAG = RecommendFirstAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * getItemCount and every bind call getData() on this object, so both it and its list must be
     * non-null.
     */
    private RaceRecommendFirst mRecommendFirst;

    private OnItemClickListener onItemClickListener = null;

    public RecommendFirstAdapter(Context context, RaceRecommendFirst recommendFirst) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mRecommendFirst = recommendFirst;
    }

    /**
     * Replaces the whole data object and rebinds every row.
     */
    public void setListBean(RaceRecommendFirst recommendFirst){
        mRecommendFirst = recommendFirst;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recommend_first, parent, false);
        return new NormalItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalItemViewHolder normalItemViewHolder = ((NormalItemViewHolder) holder);
        normalItemViewHolder.tv_league_name.setText(mRecommendFirst.getData().get(position).getLeague_name());

        // The suffix check is case-sensitive, so a URL ending in ".SVG" takes the ordinary image
        // path, and a null logo URL throws here.
        if (mRecommendFirst.getData().get(position).getTeam_logo().endsWith(".svg")) {
            Glide.with(mContext)
                    .as(PictureDrawable.class)
                    .listener(new SvgSoftwareLayerSetter())
                    .load(mRecommendFirst.getData().get(position).getTeam_logo())
                    .transform(new GlideCircleTransform(mContext))
                    .into(normalItemViewHolder.iv_team_logo);
        } else {
            Glide.with(mContext).load(mRecommendFirst.getData().get(position).getTeam_logo())
                    .transform(new GlideCircleTransform(mContext))
                    .into(normalItemViewHolder.iv_team_logo);
        }

        normalItemViewHolder.tv_team_name.setText(mRecommendFirst.getData().get(position).getTeam_name());
        normalItemViewHolder.tv_team_score.setText(mRecommendFirst.getData().get(position).getTeam_score());

        // Status "0" greys both scores with home_article_date and shows the match time in white. A
        // status other than "0" or "1" changes neither the colors nor the time text, so a recycled
        // row keeps what an earlier bind set.
        if(mRecommendFirst.getData().get(position).getStatus().equals("0")) {
            normalItemViewHolder.tv_team_score.setTextColor(mContext.getResources().getColor(R.color.home_article_date));
            normalItemViewHolder.tv_team_battle_score.setTextColor(mContext.getResources().getColor(R.color.home_article_date));
            normalItemViewHolder.tv_game_time.setText(mRecommendFirst.getData().get(position).getMatch_time());
            normalItemViewHolder.tv_game_time.setTextColor(mContext.getResources().getColor(R.color.white));

        }else if(mRecommendFirst.getData().get(position).getStatus().equals("1")){
            // Status "1" paints both scores and the time label with home_time_text and replaces
            // the time with 比赛中.
            normalItemViewHolder.tv_team_score.setTextColor(mContext.getResources().getColor(R.color.home_time_text));
            normalItemViewHolder.tv_team_battle_score.setTextColor(mContext.getResources().getColor(R.color.home_time_text));
            normalItemViewHolder.tv_game_time.setText("比赛中");
            normalItemViewHolder.tv_game_time.setTextColor(mContext.getResources().getColor(R.color.home_time_text));
        }

        // The opponent's logo follows the same SVG-or-bitmap rule as the home team's logo.
        if (mRecommendFirst.getData().get(position).getBattle_team_logo().endsWith(".svg")) {
            Glide.with(mContext)
                    .as(PictureDrawable.class)
                    .listener(new SvgSoftwareLayerSetter())
                    .load(mRecommendFirst.getData().get(position).getBattle_team_logo())
                    .transform(new GlideCircleTransform(mContext))
                    .into(normalItemViewHolder.iv_team_battle_logo);
        } else {
            Glide.with(mContext).load(mRecommendFirst.getData().get(position).getBattle_team_logo())
                    .transform(new GlideCircleTransform(mContext))
                    .into(normalItemViewHolder.iv_team_battle_logo);
        }
        normalItemViewHolder.tv_team_battle_name.setText(mRecommendFirst.getData().get(position).getBattle_team_name());
        normalItemViewHolder.tv_team_battle_score.setText(mRecommendFirst.getData().get(position).getBattle_score());

        // Both tags are rewritten on every bind, so a recycled holder reports its new position
        // when onClick reads them.
        normalItemViewHolder.itemView.setTag(position);
        normalItemViewHolder.rl_more.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mRecommendFirst.getData().size();
    }

    /**
     * Looks up the nine child views once and wires the row and rl_more to the adapter's shared
     * onClick, so binding creates no listener objects.
     */
    private class NormalItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_league_name;
        ImageView iv_team_logo;
        TextView tv_team_name;
        TextView tv_team_score;
        TextView tv_game_time;
        ImageView iv_team_battle_logo;
        TextView tv_team_battle_name;
        TextView tv_team_battle_score;
        RelativeLayout rl_more;

        public NormalItemViewHolder(View view) {
            super(view);

            tv_league_name = view.findViewById(R.id.tv_league_name);
            iv_team_logo = view.findViewById(R.id.iv_team_logo);
            tv_team_name = view.findViewById(R.id.tv_team_name);
            tv_team_score = view.findViewById(R.id.tv_team_score);
            tv_game_time = view.findViewById(R.id.tv_game_time);
            iv_team_battle_logo = view.findViewById(R.id.iv_team_battle_logo);
            tv_team_battle_name = view.findViewById(R.id.tv_team_battle_name);
            tv_team_battle_score = view.findViewById(R.id.tv_team_battle_score);
            rl_more = view.findViewById(R.id.rl_more);

            view.setOnClickListener(RecommendFirstAdapter.this);
            rl_more.setOnClickListener(RecommendFirstAdapter.this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer position that onBindViewHolder stored in the view's tag.
        int position = (int)view.getTag();
        if (onItemClickListener != null) {

            // A tap on rl_more reports ITEM at once, while only a whole-row tap must pass
            // CheckIsFast before reporting PRACTISE. For example, tapping rl_more on row 2 calls
            // onItemClick(view, ITEM, 2).
            if(view.getId() == R.id.rl_more){
                onItemClickListener.onItemClick(view, ViewName.ITEM, position);
            }else {
                //防止连续点击
                if (!CheckIsFast.isFastClick()) return;
                onItemClickListener.onItemClick(view, ViewName.PRACTISE, position);
            }

        }
    }

    /**
     * Receives the clicked view, which part was hit and the bound row position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

    /**
     * ITEM marks a tap on rl_more and PRACTISE a tap anywhere else on the row.
     */
    public enum ViewName{ITEM,PRACTISE}
}
