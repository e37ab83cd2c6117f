/*
 * Binds a list of game article entries to RecyclerView rows built from one item layout. Each row
 * shows a title, a circular author avatar, a rounded game icon, up to two author labels, a
 * status-dependent price or state text, an end-time line and an optional cover image. The list is
 * held by reference and replaced wholesale through setListBean, which rebinds every row. Row taps
 * go to a listener the host registers, and avatar taps open AuthorDetailsActivity with the row's
 * author id. Both click paths continue only when CheckIsFast.isFastClick() returns true.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.bean.response.GameDetailResponse;
import com.melvavo.wwesports.util.AppUtils;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.view.CornerTransform;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

public class GameArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "GameArticleAdapter";

    /**
     * The same context is used for inflation, Glide requests, colour lookups and starting
     * AuthorDetailsActivity.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared by reference with the caller and read directly by getItemCount, so it must be
     * non-null whenever the RecyclerView asks for the count.
     */
    private List<GameDetailResponse.DataBean.ListBean> mListBean;

    public GameArticleAdapter(Context context, List<GameDetailResponse.DataBean.ListBean> listBeans) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListBean = listBeans;
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so every visible row is rebound; no
     * diffing or item animations take place.
     */
    public void setListBean(List<GameDetailResponse.DataBean.ListBean> listBean) {
        this.mListBean = listBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType inflates item_game_article, so onBindViewHolder only ever receives
        // NormalItemViewHolder instances.
        View v = mInflater.inflate(R.layout.item_game_article, parent, false);
        return new NormalItemViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The listener is replaced on every bind, so a recycled holder reports the position it was
        // bound to most recently.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped unless CheckIsFast.isFastClick() returns true; this adapter
                // adds no timing logic of its own.
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                // Taps that arrive before setOnItemClickListener has been called are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

        if (holder instanceof NormalItemViewHolder) {
            final NormalItemViewHolder mHolder = (NormalItemViewHolder) holder;
            mHolder.tv_home_article_desc.setText(mListBean.get(position).getTitle());
            Glide.with(mContext).load(mListBean.get(position).getHead_image()).transform(new GlideCircleTransform(mContext)).into(mHolder.iv_home_article);

            // Game icon corners are rounded with a 2 dp radius converted to pixels, and all four
            // setExceptCorner flags are false. skipMemoryCache(true) makes Glide bypass its memory
            // cache for this image on each bind.
            CornerTransform transformation = new CornerTransform(mContext, AppUtils.dip2px(mContext, 2));
            transformation.setExceptCorner(false, false, false, false);
            Glide.with(mContext).load(mListBean.get(position).getGame_ico()).skipMemoryCache(true).transform(transformation).into(mHolder.iv_home_article_game_icon);

            mHolder.iv_home_article.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CheckIsFast.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(mContext, AuthorDetailsActivity.class);
                    // The author id is read at click time from whatever entry sits at the captured
                    // index.
                    intent.putExtra("author_id", mListBean.get(position).getAuthor_id());
                    mContext.startActivity(intent);
                }
            });

            mHolder.tv_home_article_author_name.setText(mListBean.get(position).getAuthor_name());
            // Labels beyond the second are ignored: two or more show both views, one shows only
            // the first, none hides both. For example, [a, b, c] shows a and b. Each branch sets
            // both visibilities, so a recycled row never keeps a label from its previous item.
            if (mListBean.get(position).getLabel().size() >= 2) {
                mHolder.tv_article_author_label1.setVisibility(View.VISIBLE);
                mHolder.tv_article_author_label2.setVisibility(View.VISIBLE);
                mHolder.tv_article_author_label1.setText(mListBean.get(position).getLabel().get(0));
                mHolder.tv_article_author_label2.setText(mListBean.get(position).getLabel().get(1));
            } else if (mListBean.get(position).getLabel().size() == 1) {
                mHolder.tv_article_author_label1.setVisibility(View.VISIBLE);
                mHolder.tv_article_author_label2.setVisibility(View.GONE);
                mHolder.tv_article_author_label1.setText(mListBean.get(position).getLabel().get(0));
            } else {
                mHolder.tv_article_author_label1.setVisibility(View.GONE);
                mHolder.tv_article_author_label2.setVisibility(View.GONE);
            }
            // Status selects the price view's text and colour: 0 shows a price, and 1 to 4 each
            // show a fixed text and colour. No other value changes the text or colour.
            int status = mListBean.get(position).getStatus();
            // Only status 0 shows the old price and bold text, so a recycled row drops both first.
            mHolder.tv_home_article_old_price.setVisibility(View.GONE);
            mHolder.tv_home_article_price.getPaint().setFakeBoldText(false);
            if (status == 0) {
                // A positive coupon price becomes the shown price, and the regular price moves to
                // the struck-through view. For example, coupon 8 with price 10 shows 8 as the
                // price and 10 struck through. A coupon price of 0 or less shows only the regular
                // price.
                if (mListBean.get(position).getCoupon_price() > 0) {
                    mHolder.tv_home_article_old_price.setVisibility(View.VISIBLE);
                    mHolder.tv_home_article_price.setText(mListBean.get(position).getCoupon_price() + "蛙币");
                    mHolder.tv_home_article_old_price.setText(mListBean.get(position).getPrice() + "蛙币");
                    mHolder.tv_home_article_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    mHolder.tv_home_article_old_price.setVisibility(View.GONE);
                    mHolder.tv_home_article_price.setText(mListBean.get(position).getPrice() + "蛙币");
                }
                mHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_pricce));
                mHolder.tv_home_article_price.getPaint().setFakeBoldText(true);
            } else if (status == 1) {
                mHolder.tv_home_article_price.setText("已购买");
                mHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_buy));
            } else if (status == 2) {
                mHolder.tv_home_article_price.setText("查看");
                mHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_pricce));
            } else if (status == 3) {
                mHolder.tv_home_article_price.setText("比赛中");
                mHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.game_underway));
            } else if (status == 4) {
                mHolder.tv_home_article_price.setText("查看");
                mHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_pricce));
            }
            // The end time is shown exactly as returned, followed by a fixed suffix, with no date
            // formatting.
            mHolder.tv_home_article_date.setText(mListBean.get(position).getEnd_time() + "截止");
            // A null or empty cover URL hides the cover view, so rows without a cover collapse
            // instead of showing a recycled image. Otherwise the cover is loaded with a 4 dp
            // corner radius.
            if (mListBean.get(position).getFront_cover() == null || TextUtils.isEmpty(mListBean.get(position).getFront_cover())) {
                mHolder.iv_home_article_cover.setVisibility(View.GONE);
            } else {
                CornerTransform transformationCover = new CornerTransform(mContext, AppUtils.dip2px(mContext, 4));
                transformationCover.setExceptCorner(false, false, false, false);
                mHolder.iv_home_article_cover.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mListBean.get(position).getFront_cover()).skipMemoryCache(true).transform(transformationCover).into(mHolder.iv_home_article_cover);
            }
        }
    }


    @Override
    public int getItemCount() {
        return mListBean.size();
    }

    /*****************
     * 点击监听事件
     **************/

    private OnItemClickListener onItemClickListener = null;

    /**
     * Callback for whole-row taps; position is the index the row was last bound to.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Holds one listener at a time; a later call replaces it, and null stops row-tap dispatch.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up each child view once when the row is created, so binding avoids repeated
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
        ImageView iv_home_article_cover;
        View view_author_line;

        public NormalItemViewHolder(View v) {
            super(v);
            tv_home_article_desc = v.findViewById(R.id.tv_home_article_desc);
            iv_home_article = v.findViewById(R.id.iv_home_article);
            tv_home_article_author_name = v.findViewById(R.id.tv_home_article_author_name);
            tv_article_author_label1 = v.findViewById(R.id.tv_article_author_label1);
            tv_article_author_label2 = v.findViewById(R.id.tv_article_author_label2);
            tv_home_article_old_price = v.findViewById(R.id.tv_home_article_old_price);
            tv_home_article_price = v.findViewById(R.id.tv_home_article_price);
            iv_home_article_game_icon = v.findViewById(R.id.iv_home_article_game_icon);
            tv_home_article_date = v.findViewById(R.id.tv_home_article_date);
            iv_home_article_cover = v.findViewById(R.id.iv_home_article_cover);
            view_author_line = v.findViewById(R.id.view_author_line);
        }
    }
}
