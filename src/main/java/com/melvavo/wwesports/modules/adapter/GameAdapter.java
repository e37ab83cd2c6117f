/*
 * Binds a list of match records to R.layout.item_game rows. Each row shows the league icon and
 * name, an article count, the match time, a best-of badge, a status text, and both teams' logos,
 * names and scores. The list comes from the constructor or from setListBean, which redraws every
 * row. The status sets the proceed text and score colours, and the ending of each logo URL decides
 * whether Glide decodes it as SVG into a PictureDrawable or as an ordinary image. Taps pass
 * through CheckIsFast before they reach the optional OnItemClickListener.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.GameResponse;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.util.svg.SvgSoftwareLayerSetter;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = GameAdapter.class.getSimpleName();

    /**
     * Held by reference and must be non-null, since getItemCount and every bind read it directly.
     */
    private List<GameResponse.DataBean.ListBean> mListBean;
    private LayoutInflater mInflater;
    private Context mContext;

    private OnItemClickListener onItemClickListener = null;

    public GameAdapter(Context context, List<GameResponse.DataBean.ListBean> dataBeanList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListBean = dataBeanList;
    }

    /**
     * Replaces the list and redraws all rows with notifyDataSetChanged; there is no item-level
     * diffing.
     */
    public void setListBean(List<GameResponse.DataBean.ListBean> mListBean) {
        this.mListBean = mListBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_game, parent, false);
        return new NormalItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The listener is replaced on each bind and reports the position this row was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is passed on only when CheckIsFast.isFastClick() returns true; otherwise
                // it is ignored.
                if (!CheckIsFast.isFastClick()) {
                    return;
                }

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // The cast is unchecked; onCreateViewHolder only creates NormalItemViewHolder.
        NormalItemViewHolder normalItemViewHolder = (NormalItemViewHolder) holder;
        // The league logo is cropped to a circle by GlideCircleTransform.
        Glide.with(mContext).load(mListBean.get(position).getLogo()).transform(new GlideCircleTransform(mContext)).into(normalItemViewHolder.iv_league_game_icon);
        normalItemViewHolder.tv_league_game_name.setText(mListBean.get(position).getLeague_name());

        // An article count above 0 is shown followed by the hot-articles suffix; for example, 5
        // becomes 5 plus the suffix. Zero or a negative count hides the view, and both branches
        // set visibility because rows are recycled.
        if (mListBean.get(position).getArticle_num() > 0) {
            normalItemViewHolder.tv_article_hot_num.setVisibility(View.VISIBLE);
            normalItemViewHolder.tv_article_hot_num.setText(mListBean.get(position).getArticle_num() + "篇热文");
        } else {
            normalItemViewHolder.tv_article_hot_num.setVisibility(View.GONE);
        }

        normalItemViewHolder.tv_league_game_time.setText(mListBean.get(position).getMatch_time());
        // Only status "0" or "1" with a bo shows the BO badge, so a recycled row hides it first.
        normalItemViewHolder.tv_game_bo.setVisibility(View.GONE);
        // getStatus() is a String and must be non-null. "0" (not started) and "1" (in progress)
        // set the proceed text and score colours; any other status shows no proceed text.
        if (mListBean.get(position).getStatus().equals("0")) {
            // If bo is null or empty, the badge stays hidden from the reset above. If bo is "0",
            // the badge is hidden. Any other value shows "BO" followed by the value, so "3" gives
            // BO3.
            if (mListBean.get(position).getBo() != null && !TextUtils.isEmpty(mListBean.get(position).getBo())) {
                if (mListBean.get(position).getBo().equals("0")) {
                    normalItemViewHolder.tv_game_bo.setVisibility(View.GONE);
                } else {
                    normalItemViewHolder.tv_game_bo.setText("BO" + mListBean.get(position).getBo());
                    normalItemViewHolder.tv_game_bo.setVisibility(View.VISIBLE);
                }
            }
            normalItemViewHolder.tv_game_proceed.setText("未开始");
            normalItemViewHolder.tv_game_proceed.setTextColor(mContext.getResources().getColor(R.color.home_article_date));
            normalItemViewHolder.tv_team_score.setTextColor(mContext.getResources().getColor(R.color.home_article_date));
            normalItemViewHolder.tv_battle_team_score.setTextColor(mContext.getResources().getColor(R.color.home_article_date));
        } else if (mListBean.get(position).getStatus().equals("1")) {
            if (mListBean.get(position).getBo() != null && !TextUtils.isEmpty(mListBean.get(position).getBo())) {
                if (mListBean.get(position).getBo().equals("0")) {
                    normalItemViewHolder.tv_game_bo.setVisibility(View.GONE);
                } else {
                    normalItemViewHolder.tv_game_bo.setText("BO" + mListBean.get(position).getBo());
                    normalItemViewHolder.tv_game_bo.setVisibility(View.VISIBLE);
                }
            }
            normalItemViewHolder.tv_game_proceed.setText("比赛中");
            normalItemViewHolder.tv_game_proceed.setTextColor(mContext.getResources().getColor(R.color.attention_game_name));
            normalItemViewHolder.tv_team_score.setTextColor(mContext.getResources().getColor(R.color.home_article_price));
            normalItemViewHolder.tv_battle_team_score.setTextColor(mContext.getResources().getColor(R.color.home_article_price));
        } else {
            // Any other status clears the proceed text and gives both scores the not-started
            // colour.
            normalItemViewHolder.tv_game_proceed.setText("");
            normalItemViewHolder.tv_team_score.setTextColor(mContext.getResources().getColor(R.color.home_article_date));
            normalItemViewHolder.tv_battle_team_score.setTextColor(mContext.getResources().getColor(R.color.home_article_date));
        }

        // getTeam_logo() must be non-null. A URL that ends exactly in ".svg" (the check is
        // case-sensitive) is decoded as a PictureDrawable with SvgSoftwareLayerSetter as the
        // request listener. Other URLs use Glide's default decoding. Both paths apply the circle
        // crop.
        if (mListBean.get(position).getTeam_logo().endsWith(".svg")) {

            Glide.with(mContext)
                    .as(PictureDrawable.class)
                    .listener(new SvgSoftwareLayerSetter())
                    .load(mListBean.get(position).getTeam_logo())
                    .transform(new GlideCircleTransform(mContext))
                    .into(normalItemViewHolder.iv_team_head);
        } else {
            Glide.with(mContext).load(mListBean.get(position).getTeam_logo()).transform(new GlideCircleTransform(mContext)).into(normalItemViewHolder.iv_team_head);
        }

        // The opposing team's logo goes through the same SVG-or-bitmap choice, and
        // getBattle_team_logo() must also be non-null.
        if (mListBean.get(position).getBattle_team_logo().endsWith(".svg")) {

            Glide.with(mContext)
                    .as(PictureDrawable.class)
                    .listener(new SvgSoftwareLayerSetter())
                    .load(mListBean.get(position).getBattle_team_logo())
                    .transform(new GlideCircleTransform(mContext))
                    .into(normalItemViewHolder.iv_battle_team_head);
        } else {
            Glide.with(mContext).load(mListBean.get(position).getBattle_team_logo()).transform(new GlideCircleTransform(mContext)).into(normalItemViewHolder.iv_battle_team_head);
        }

        // Names and scores are set last, after the status branch above has chosen the score
        // colours.
        normalItemViewHolder.tv_team_name.setText(mListBean.get(position).getTeam_name());
        normalItemViewHolder.tv_battle_team_name.setText(mListBean.get(position).getBattle_team_name());
        normalItemViewHolder.tv_team_score.setText(mListBean.get(position).getTeam_score());
        normalItemViewHolder.tv_battle_team_score.setText(mListBean.get(position).getBattle_score());
    }

    @Override
    public int getItemCount() {
        return mListBean.size();
    }


    /**
     * Finds all twelve child views once, when the row is created, so binding only sets their
     * content.
     */
    private class NormalItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_league_game_icon;
        TextView tv_league_game_name;
        TextView tv_article_hot_num;
        TextView tv_league_game_time;
        TextView tv_game_bo;
        TextView tv_game_proceed;
        ImageView iv_team_head;
        TextView tv_team_name;
        TextView tv_team_score;
        ImageView iv_battle_team_head;
        TextView tv_battle_team_name;
        TextView tv_battle_team_score;

        public NormalItemViewHolder(View view) {
            super(view);
            iv_league_game_icon = view.findViewById(R.id.iv_league_game_icon);
            tv_league_game_name = view.findViewById(R.id.tv_league_game_name);
            tv_article_hot_num = view.findViewById(R.id.tv_article_hot_num);
            tv_league_game_time = view.findViewById(R.id.tv_league_game_time);
            tv_game_bo = view.findViewById(R.id.tv_game_bo);
            tv_game_proceed = view.findViewById(R.id.tv_game_proceed);
            iv_team_head = view.findViewById(R.id.iv_team_head);
            tv_team_name = view.findViewById(R.id.tv_team_name);
            tv_team_score = view.findViewById(R.id.tv_team_score);
            iv_battle_team_head = view.findViewById(R.id.iv_battle_team_head);
            tv_battle_team_name = view.findViewById(R.id.tv_battle_team_name);
            tv_battle_team_score = view.findViewById(R.id.tv_battle_team_score);
        }
    }

    /**
     * 点击事件回调接口
     */
    public interface OnItemClickListener {
        /**
         * position is the adapter position captured when the tapped row was last bound.
         */
        void onItemClick(View view, int position);
    }

    /**
     * The click handler reads this field when a tap happens, so it can be set at any time; null
     * turns off item clicks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }



}
