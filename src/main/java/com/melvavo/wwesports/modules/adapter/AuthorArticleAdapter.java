/*
 * Binds a list of author article records to R.layout.item_author_article rows in a RecyclerView.
 * The list is held by reference from the constructor or from setListBean, which redraws every row,
 * and getItemCount and each bind read it by position. onBindViewHolder fills in the title, a round
 * avatar, a corner-clipped game icon, the author name, up to two labels, a price or status text
 * chosen from the record's status, the end time and an optional cover image. Row taps pass through
 * CheckIsFast and then go to the listener from setOnItemClickListener, which stays null until it
 * is set.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.melvavo.wwesports.modules.bean.response.ArticleAuthorResponse;
import com.melvavo.wwesports.util.AppUtils;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.view.CornerTransform;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

public class AuthorArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = AuthorArticleAdapter.class.getSimpleName();

    /**
     * Held by reference, not copied, and must be non-null because getItemCount calls size() on it.
     */
    private List<ArticleAuthorResponse.DataBean.ListBean> mListBean;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener onItemClickListener = null;

    public AuthorArticleAdapter(Context context, List<ArticleAuthorResponse.DataBean.ListBean> dataBeanList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListBean = dataBeanList;

    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so every visible row rebinds from it
     * with no item-level diffing.
     */
    public void setListBean(List<ArticleAuthorResponse.DataBean.ListBean> mListBean) {
        this.mListBean = mListBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_author_article, parent, false);
        return new NormalItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A new listener is set on every bind and replaces the one left from the row's previous
        // record; it reports the position this row was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap goes on to the listener only when CheckIsFast.isFastClick() returns true;
                // otherwise it is dropped here.
                if (!CheckIsFast.isFastClick()) {
                    return;
                }

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // onCreateViewHolder only ever returns NormalItemViewHolder, so this check passes for
        // every row.
        if (holder instanceof NormalItemViewHolder) {
            NormalItemViewHolder normalItemViewHolder = (NormalItemViewHolder) holder;
            normalItemViewHolder.tv_home_article_desc.setText(mListBean.get(position).getTitle());
            // GlideCircleTransform crops the avatar to a circle; the game icon below gets a
            // CornerTransform with a 2dp radius, which AppUtils.dip2px converts to pixels.
            Glide.with(mContext).load(mListBean.get(position).getHead_image()).transform(new GlideCircleTransform(mContext)).into(normalItemViewHolder.iv_home_article);

            CornerTransform transformation = new CornerTransform(mContext, AppUtils.dip2px(mContext, 2));
            transformation.setExceptCorner(false, false, false, false);
            // skipMemoryCache(true) makes Glide bypass its in-memory cache for this icon, so each
            // bind loads it again through the disk cache or the network.
            Glide.with(mContext).load(mListBean.get(position).getGame_ico()).skipMemoryCache(true).transform(transformation).into(normalItemViewHolder.iv_home_article_game_icon);
            normalItemViewHolder.tv_home_article_author_name.setText(mListBean.get(position).getAuthor_name());

            // getLabel() must be non-null. Two or more labels fill both slots and any extras are
            // ignored, so [a, b, c] shows a and b; one label hides the second slot; none hides
            // both. Every branch sets the visibility of both views because a recycled row may
            // still show labels from its last record.
            if (mListBean.get(position).getLabel().size() >= 2) {
                normalItemViewHolder.tv_article_author_label1.setVisibility(View.VISIBLE);
                normalItemViewHolder.tv_article_author_label2.setVisibility(View.VISIBLE);
                normalItemViewHolder.tv_article_author_label1.setText(mListBean.get(position).getLabel().get(0));
                normalItemViewHolder.tv_article_author_label2.setText(mListBean.get(position).getLabel().get(1));
            } else if (mListBean.get(position).getLabel().size() == 1) {
                normalItemViewHolder.tv_article_author_label1.setVisibility(View.VISIBLE);
                normalItemViewHolder.tv_article_author_label2.setVisibility(View.GONE);
                normalItemViewHolder.tv_article_author_label1.setText(mListBean.get(position).getLabel().get(0));
            } else {
                normalItemViewHolder.tv_article_author_label1.setVisibility(View.GONE);
                normalItemViewHolder.tv_article_author_label2.setVisibility(View.GONE);
            }

            // Only status 0 shows the old price and bold text, so a recycled row drops both first.
            normalItemViewHolder.tv_home_article_old_price.setVisibility(View.GONE);
            normalItemViewHolder.tv_home_article_price.getPaint().setFakeBoldText(false);
            //文章状态 0 未购买 1 已购买 2 免费 3 比赛中 4 免费用户
            int status = mListBean.get(position).getStatus();
            // Status 0 shows a bold price in the consume_pricce colour; statuses 1 to 4 replace
            // the price with fixed text and their own colour.
            if (status == 0) {
                // When coupon_price is above 0, the coupon price becomes the main text and the
                // full price appears struck through beside it. For example, price 30 with coupon
                // 20 shows 20 as the price and a struck-through 30. Otherwise only the full price
                // is shown.
                if (mListBean.get(position).getCoupon_price() > 0) {

                    normalItemViewHolder.tv_home_article_old_price.setVisibility(View.VISIBLE);
                    normalItemViewHolder.tv_home_article_price.setText(mListBean.get(position).getCoupon_price() + "蛙币");
                    normalItemViewHolder.tv_home_article_old_price.setText(mListBean.get(position).getPrice() + "蛙币");
                    // Paint.setFlags replaces all of the paint's flags with STRIKE_THRU_TEXT_FLAG
                    // rather than adding it to the existing ones.
                    normalItemViewHolder.tv_home_article_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    normalItemViewHolder.tv_home_article_old_price.setVisibility(View.GONE);
                    normalItemViewHolder.tv_home_article_price.setText(mListBean.get(position).getPrice() + "蛙币");
                }
                normalItemViewHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_pricce));
                normalItemViewHolder.tv_home_article_price.getPaint().setFakeBoldText(true);
            } else if (status == 1) {
                normalItemViewHolder.tv_home_article_price.setText("已购买");
                normalItemViewHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_buy));
            } else if (status == 2) {
                normalItemViewHolder.tv_home_article_price.setText("查看");
                normalItemViewHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_pricce));
            } else if (status == 3) {
                normalItemViewHolder.tv_home_article_price.setText("比赛中");
                normalItemViewHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.game_underway));
            } else if (status == 4) {
                normalItemViewHolder.tv_home_article_price.setText("查看");
                normalItemViewHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_pricce));
            }

            // The end time string is shown as received, with the deadline suffix appended.
            normalItemViewHolder.tv_home_article_date.setText(mListBean.get(position).getEnd_time() + "截止");

            //添加竞猜文章封面图片
            if (mListBean.get(position).getFront_cover() != null && !TextUtils.isEmpty(mListBean.get(position).getFront_cover())) {

                // A cover is shown only when front_cover is non-null and non-empty. It gets a 4dp
                // corner transform and skips the memory cache, like the game icon. The else branch
                // hides the view so that a recycled row does not keep an earlier record's cover.
                CornerTransform transformationCover = new CornerTransform(mContext, AppUtils.dip2px(mContext, 4));
                transformationCover.setExceptCorner(false, false, false, false);
                normalItemViewHolder.iv_home_article_cover.setVisibility(View.VISIBLE);

                Glide.with(mContext). load(mListBean.get(position).getFront_cover()).skipMemoryCache(true).transform(transformationCover).into(normalItemViewHolder.iv_home_article_cover);
            } else {
                normalItemViewHolder.iv_home_article_cover.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public int getItemCount() {
        return mListBean.size();
    }


    /**
     * Looks up every child view once, when the row is created, so that binding does not repeat
     * findViewById calls.
     */
    private class NormalItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_home_article_desc;
        ImageView iv_home_article;
        TextView tv_home_article_author_name;
        TextView tv_article_author_label1;
        TextView tv_article_author_label2;
        TextView tv_home_article_old_price;
        TextView tv_home_article_price;
        ImageView iv_home_article_game_icon;
        TextView tv_home_article_date;
        View view_author_line;
        ImageView iv_home_article_cover;

        public NormalItemViewHolder(View view) {
            super(view);
            tv_home_article_desc = view.findViewById(R.id.tv_home_article_desc);
            iv_home_article = view.findViewById(R.id.iv_home_article);
            tv_home_article_author_name = view.findViewById(R.id.tv_home_article_author_name);
            tv_article_author_label1 = view.findViewById(R.id.tv_article_author_label1);
            tv_article_author_label2 = view.findViewById(R.id.tv_article_author_label2);
            tv_home_article_old_price = view.findViewById(R.id.tv_home_article_old_price);
            tv_home_article_price = view.findViewById(R.id.tv_home_article_price);
            iv_home_article_game_icon = view.findViewById(R.id.iv_home_article_game_icon);
            tv_home_article_date = view.findViewById(R.id.tv_home_article_date);
            view_author_line = view.findViewById(R.id.view_author_line);
            iv_home_article_cover = view.findViewById(R.id.iv_home_article_cover);
        }
    }

    /**
     * 点击事件回调接口
     */
    public interface OnItemClickListener {
        /**
         * position is the adapter position that was captured when the tapped row was last bound.
         */
        void onItemClick(View view, int position);
    }

    /**
     * The click handler reads this field at tap time, so it can be set before or after rows are
     * bound; passing null turns off item clicks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
