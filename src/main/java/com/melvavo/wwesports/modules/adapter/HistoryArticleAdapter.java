/*
 * Binds a list of article history entries to RecyclerView rows built from item_history_article.
 * Each row shows a title, a circular author avatar, the author name, a status-dependent price or
 * state text and an end-time line. The list is held by reference and replaced through setListBean,
 * which rebinds every row. Row taps go through CheckIsFast.isFastClick() to a listener the host
 * registers, and avatar taps open AuthorDetailsActivity with the row's author id.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.bean.response.ArticleHistoryResponse;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

public class HistoryArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "HistoryArticleAdapter";

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Must be non-null whenever the RecyclerView queries the count, because getItemCount calls
     * size() on it directly.
     */
    private List<ArticleHistoryResponse.DataBean.ListBean> mListBean;

    public HistoryArticleAdapter(Context context, List<ArticleHistoryResponse.DataBean.ListBean> listBeans) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListBean = listBeans;
    }

    /**
     * The caller's list is used as given, so later changes to it appear only after another notify
     * call.
     */
    public void setListBean(List<ArticleHistoryResponse.DataBean.ListBean> listBean) {
        this.mListBean = listBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout and one holder type serve every viewType.
        View v = mInflater.inflate(R.layout.item_history_article, parent, false);
        return new NormalItemViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Replaced on each bind, so the captured position tracks the holder's latest data. The tap
        // is forwarded only when isFastClick() returns true and a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

        if (holder instanceof NormalItemViewHolder) {
            final NormalItemViewHolder mHolder = (NormalItemViewHolder) holder;
            mHolder.tv_home_article_desc.setText(mListBean.get(position).getTitle());
            Glide.with(mContext).load(mListBean.get(position).getHead_image()).transform(new GlideCircleTransform(mContext)).into(mHolder.iv_home_article);
            mHolder.iv_home_article.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author page from the adapter's context with the author id of the
                    // entry at the bound position.
                    Intent intent = new Intent(mContext, AuthorDetailsActivity.class);
                    intent.putExtra("author_id", mListBean.get(position).getAuthor_id());
                    mContext.startActivity(intent);
                }
            });
            mHolder.tv_home_article_author_name.setText(mListBean.get(position).getAuthor_name());
            // Status 0 shows a price in consume_pricce colour, 1 a fixed text in consume_buy, 3 a
            // fixed text in game_underway, and 2 and 4 share one text in consume_pricce. Any other
            // value changes neither the text nor the colour.
            int status = mListBean.get(position).getStatus();
            // Only status 0 shows the old price and bold text, so a recycled row drops both first.
            mHolder.tv_home_article_old_price.setVisibility(View.GONE);
            mHolder.tv_home_article_price.getPaint().setFakeBoldText(false);
            if (status == 0) {
                // For example, coupon 5 with price 12 shows 5 as the price and 12 struck through
                // in the old-price view. A coupon price of 0 shows 12 and hides the old-price
                // view.
                if (mListBean.get(position).getCoupon_price() > 0) {
                    mHolder.tv_home_article_old_price.setVisibility(View.VISIBLE);
                    mHolder.tv_home_article_price.setText(mListBean.get(position).getCoupon_price() + "蛙币");
                    mHolder.tv_home_article_old_price.setText(mListBean.get(position).getPrice() + "蛙币");
                    mHolder.tv_home_article_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    mHolder.tv_home_article_old_price.setVisibility(View.GONE);
                    mHolder.tv_home_article_price.setText(mListBean.get(position).getPrice() + "蛙币");
                }
                // Bold text and the price colour apply to both sub-branches of status 0.
                mHolder.tv_home_article_price.getPaint().setFakeBoldText(true);
                mHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_pricce));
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
            // The end time is shown exactly as returned, followed by a fixed suffix, with no
            // formatting.
            mHolder.tv_home_article_date.setText(mListBean.get(position).getEnd_time() + "截止");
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
     * Callback for whole-row taps, receiving the tapped view and the index it was last bound to.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Keeps a single listener; passing null disables row-tap dispatch.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the row's child views so each bind avoids findViewById lookups.
     */
    private class NormalItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_home_article_desc;
        ImageView iv_home_article;
        TextView tv_home_article_author_name;
        TextView tv_home_article_old_price;
        TextView tv_home_article_price;
        TextView tv_home_article_date;

        public NormalItemViewHolder(View v) {
            super(v);
            tv_home_article_desc = v.findViewById(R.id.tv_home_article_desc);
            iv_home_article = v.findViewById(R.id.iv_home_article);
            tv_home_article_author_name = v.findViewById(R.id.tv_home_article_author_name);
            tv_home_article_old_price = v.findViewById(R.id.tv_home_article_old_price);
            tv_home_article_price = v.findViewById(R.id.tv_home_article_price);
            tv_home_article_date = v.findViewById(R.id.tv_home_article_date);
        }
    }
}
