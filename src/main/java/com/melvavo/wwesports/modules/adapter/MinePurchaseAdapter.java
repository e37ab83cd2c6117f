/*
 * Binds purchased-article entries to item_mine_purchase rows: title, author avatar and name,
 * purchase time, up to two labels, a game icon and an optional cover image, with every image
 * loaded through Glide. Row taps go to the registered OnItemClickListener behind the CheckIsFast
 * gate, while a tap on the avatar opens AuthorDetailsActivity directly with the entry's author id.
 * The list is set at construction or replaced via setListBean, and each bind looks the entry up by
 * position, so the list must be non-null and its size is the row count.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.melvavo.wwesports.modules.bean.response.PurchaseArticleResponse;
import com.melvavo.wwesports.util.AppUtils;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.view.CornerTransform;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

public class MinePurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = MinePurchaseAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener = null;
    private List<PurchaseArticleResponse.DataBean.ListBean> mList;

    public MinePurchaseAdapter(Context context, List<PurchaseArticleResponse.DataBean.ListBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    /**
     * Replaces the list reference and triggers a full rebind of the visible rows.
     */
    public void setListBean(List<PurchaseArticleResponse.DataBean.ListBean> beans) {
        mList = beans;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_mine_purchase, parent, false);
        return new NormalItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reattached on each bind since holders are reused; it forwards the position given to this
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tap is passed on only when isFastClick() returns true.
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        NormalItemViewHolder normalItemViewHolder = (NormalItemViewHolder) holder;
        normalItemViewHolder.tv_purchase_desc.setText(mList.get(position).getTitle());

        // The avatar is drawn through GlideCircleTransform.
        Glide.with(mContext).load(mList.get(position).getHead_image()).transform(new GlideCircleTransform(mContext)).into(normalItemViewHolder.iv_home_article);

        // A new corner transform is built for each bind, with its radius taken from
        // AppUtils.dip2px for the value 2; setExceptCorner is then called with all four flags
        // false.
        CornerTransform cornerTransform = new CornerTransform(mContext, AppUtils.dip2px(mContext, 2));
        cornerTransform.setExceptCorner(false, false, false, false);
        // skipMemoryCache(true) makes Glide bypass its in-memory cache for the game icon, so each
        // bind loads it again instead of reusing a memory-cached bitmap.
        Glide.with(mContext).load(mList.get(position).getGame_ico()).skipMemoryCache(true).transform(cornerTransform).into(normalItemViewHolder.iv_home_article_game_icon);
        // This click is separate from the row listener. It is not gated by CheckIsFast and does
        // not notify OnItemClickListener; it starts AuthorDetailsActivity from mContext with the
        // entry's author id under the extra key "author_id".
        normalItemViewHolder.iv_home_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AuthorDetailsActivity.class);
                intent.putExtra("author_id", mList.get(position).getAuthor_id());
                mContext.startActivity(intent);
            }
        });

        normalItemViewHolder.tv_home_article_author_name.setText(mList.get(position).getAuthor_name());
        normalItemViewHolder.tv_purchase_time.setText(mList.get(position).getPay_time());

        //标签显示赋值
        if (mList.get(position).getLabel() != null) {
            // The label count decides what shows. Two or more labels show the first two and ignore
            // the rest, so a list of three shows items 0 and 1. One label shows only the first,
            // and an empty or null list hides both. Every branch sets both views because a
            // recycled row would otherwise keep the previous entry's labels.
            if (mList.get(position).getLabel().size() >= 2) {
                normalItemViewHolder.tv_article_author_label1.setVisibility(View.VISIBLE);
                normalItemViewHolder.tv_article_author_label2.setVisibility(View.VISIBLE);
                normalItemViewHolder.tv_article_author_label1.setText(mList.get(position).getLabel().get(0));
                normalItemViewHolder.tv_article_author_label2.setText(mList.get(position).getLabel().get(1));
            } else if (mList.get(position).getLabel().size() == 1) {
                normalItemViewHolder.tv_article_author_label1.setVisibility(View.VISIBLE);
                normalItemViewHolder.tv_article_author_label2.setVisibility(View.GONE);
                normalItemViewHolder.tv_article_author_label1.setText(mList.get(position).getLabel().get(0));
            } else {
                normalItemViewHolder.tv_article_author_label1.setVisibility(View.GONE);
                normalItemViewHolder.tv_article_author_label2.setVisibility(View.GONE);
            }
        } else {
            normalItemViewHolder.tv_article_author_label1.setVisibility(View.GONE);
            normalItemViewHolder.tv_article_author_label2.setVisibility(View.GONE);
        }
        // The price view always shows the fixed text 查看 in the consume_pricce color, whatever the
        // entry holds.
        normalItemViewHolder.tv_home_article_price.setText("查看");
        normalItemViewHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_pricce));

        // TextUtils.isEmpty already treats null as empty, so the cover shows only for a non-empty
        // string. Otherwise the view is hidden, so a recycled row drops the old cover. The cover's
        // radius comes from dip2px for the value 4, where the icon uses 2.
        if (mList.get(position).getFront_cover() != null && !TextUtils.isEmpty(mList.get(position).getFront_cover())) {
            normalItemViewHolder.iv_home_article_cover.setVisibility(View.VISIBLE);
            CornerTransform cornerTransformCover = new CornerTransform(mContext, AppUtils.dip2px(mContext, 4));
            cornerTransformCover.setExceptCorner(false, false, false, false);
            Glide.with(mContext).load(mList.get(position).getFront_cover()).skipMemoryCache(true).transform(cornerTransformCover).into(normalItemViewHolder.iv_home_article_cover);
        } else {
            normalItemViewHolder.iv_home_article_cover.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is taken straight from the list size; the list must be non-null.
        return mList.size();
    }

    /**
     * Caches the row's views once per inflation. tv_purchase_desc and tv_purchase_time are found
     * under the layout ids tv_home_article_desc and tv_home_article_date.
     */
    private class NormalItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_purchase_desc;
        ImageView iv_home_article;
        TextView tv_home_article_author_name;
        TextView tv_article_author_label1;
        TextView tv_article_author_label2;
        TextView tv_purchase_examine;
        TextView tv_purchase_time;
        TextView tv_home_article_price;
        View view_author_line;
        ImageView iv_home_article_cover;
        ImageView iv_home_article_game_icon;

        public NormalItemViewHolder(View v) {
            super(v);
            tv_purchase_desc = v.findViewById(R.id.tv_home_article_desc);
            iv_home_article = v.findViewById(R.id.iv_home_article);
            tv_home_article_author_name = v.findViewById(R.id.tv_home_article_author_name);
            tv_article_author_label1 = v.findViewById(R.id.tv_article_author_label1);
            tv_article_author_label2 = v.findViewById(R.id.tv_article_author_label2);
            tv_purchase_examine = v.findViewById(R.id.tv_purchase_examine);
            tv_purchase_time = v.findViewById(R.id.tv_home_article_date);
            tv_home_article_price = v.findViewById(R.id.tv_home_article_price);
            view_author_line = v.findViewById(R.id.view_author_line);
            iv_home_article_game_icon = v.findViewById(R.id.iv_home_article_game_icon);
            iv_home_article_cover = v.findViewById(R.id.iv_home_article_cover);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
