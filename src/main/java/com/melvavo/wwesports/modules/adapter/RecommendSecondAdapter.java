/*
 * Binds a RaceRecommendSecond into RecyclerView rows, each showing the league, both teams' logos,
 * names and scores, and a time field. Logos load through Glide with no transform and no SVG
 * handling. Only the last row shows rl_more. Row and rl_more clicks both land in the adapter's
 * onClick, which reads the position from the view tag and reports ITEM or PRACTISE to the
 * OnItemClickListener, with no click gating.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.RaceRecommendSecond;

public class RecommendSecondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final String TAG = RecommendSecondAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * getData() on this object drives getItemCount and every bind, so it must hold a non-null
     * list.
     */
    private RaceRecommendSecond mRecommendSecond;

    private OnItemClickListener onItemClickListener = null;

    public RecommendSecondAdapter(Context context, RaceRecommendSecond recommendSecond) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mRecommendSecond = recommendSecond;
    }

    /**
     * Replaces the data and rebinds all rows, which also moves rl_more to the new last row.
     */
    public void setListBean(RaceRecommendSecond recommendSecond){
        mRecommendSecond = recommendSecond;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recommend_second, parent, false);
        return new NormalItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NormalItemViewHolder normalItemViewHolder = ((NormalItemViewHolder) holder);

        normalItemViewHolder.tv_league_name.setText(mRecommendSecond.getData().get(position).getLeague_name());
        // Unlike the logos in RecommendFirstAdapter, this one is a plain Glide load with no circle
        // crop.
        Glide.with(mContext).load(mRecommendSecond.getData().get(position).getTeam_logo()).into(normalItemViewHolder.iv_team_logo);
        normalItemViewHolder.tv_team_name.setText(mRecommendSecond.getData().get(position).getTeam_name());
        normalItemViewHolder.tv_team_score.setText(mRecommendSecond.getData().get(position).getTeam_score());

        // Status "1" shows 进行中, and any other status the match time. getStatus() must not be null.
        if(mRecommendSecond.getData().get(position).getStatus().equals("0")) {
            // Status "0" and any unrecognised status both display the match time, so only "1"
            // changes the text.
            normalItemViewHolder.tv_game_time.setText(mRecommendSecond.getData().get(position).getMatch_time());
        }else if(mRecommendSecond.getData().get(position).getStatus().equals("1")){
            normalItemViewHolder.tv_game_time.setText("进行中");

        }else{
            normalItemViewHolder.tv_game_time.setText(mRecommendSecond.getData().get(position).getMatch_time());
        }
        // The opponent's logo is also loaded plainly, with no circle crop.
        Glide.with(mContext).load(mRecommendSecond.getData().get(position).getBattle_team_logo()).into(normalItemViewHolder.iv_team_battle_logo);
        normalItemViewHolder.tv_team_battle_name.setText(mRecommendSecond.getData().get(position).getBattle_team_name());
        normalItemViewHolder.tv_team_battle_score.setText(mRecommendSecond.getData().get(position).getBattle_score());

        // "更多" entry only on the last item
        if (position == mRecommendSecond.getData().size()-1) {
            // Both branches are needed because holders are recycled. With 4 entries, only position
            // 3 shows rl_more, and after setListBean with 5 entries the rebind hides it at 3 and
            // shows it at 4.
            normalItemViewHolder.rl_more.setVisibility(View.VISIBLE);
        }else{
            normalItemViewHolder.rl_more.setVisibility(View.GONE);
        }

        // Both tags are rewritten on every bind so onClick reads the holder's current position.
        normalItemViewHolder.itemView.setTag(position);
        normalItemViewHolder.rl_more.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mRecommendSecond.getData().size();
    }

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

            // Rows and rl_more share the adapter's single onClick instead of per-bind listeners.
            view.setOnClickListener(RecommendSecondAdapter.this);
            rl_more.setOnClickListener(RecommendSecondAdapter.this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer position stored in the tag; the tag is read even when no listener is
        // set.
        int position = (int)view.getTag();
        if (onItemClickListener != null) {

            // rl_more taps report ITEM and other row taps report PRACTISE, both immediately.
            // Because rl_more is visible only on the last row, ITEM always carries the index of
            // the last row.
            if(view.getId() == R.id.rl_more){
                onItemClickListener.onItemClick(view, ViewName.ITEM, position);
            }else {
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
