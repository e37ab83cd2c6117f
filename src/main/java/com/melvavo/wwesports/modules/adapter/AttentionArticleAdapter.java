/*
 * Binds a list of article entries into item_collect_article rows of a RecyclerView. The list is
 * held by reference, and setListBean swaps it and asks the view to rebind every row. Each bind
 * fills the title, a circle-cropped author avatar, a rounded game icon, up to two author labels, a
 * price or state text chosen by the entry's status, an end-time line and an optional cover image.
 * Row taps pass a CheckIsFast gate before reaching the one registered OnItemClickListener. Avatar
 * taps instead start AuthorDetailsActivity with the entry's author id.
 */
package com.melvavo.wwesports.modules.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.bean.response.AttentionArticleResponse;
import com.melvavo.wwesports.util.AppUtils;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.view.CornerTransform;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

public class AttentionArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    @SuppressWarnings("unused")
    private static final String TAG = "AttentionArticleAdapter";

    /**
     * Stays null until setOnItemClickListener is called, and row taps do nothing while it is null.
     */
    private OnItemClickListener onItemClickListener = null;

    /**
     * Kept by reference, not copied, and read on every bind and by getItemCount, so it must not be
     * null once the view asks for items.
     */
    private List<AttentionArticleResponse.DataBean.ListBean>  mListBean;
    private LayoutInflater mInflater;
    /**
     * Serves Glide loads, dip-to-pixel conversion, colour lookups and the startActivity call for
     * the author screen.
     */
    private Context mContext;

    /**
     * 初始化数据
     */
    public AttentionArticleAdapter(Context context, List<AttentionArticleResponse.DataBean.ListBean> listBean) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListBean = listBean;
    }

    /**
     * Replaces the backing list and notifies the view. Without the notify call, the RecyclerView
     * would keep its old item count and bound rows while reading from the new list.
     */
    public void setListBean(List<AttentionArticleResponse.DataBean.ListBean> mListBean){
        this.mListBean = mListBean;
        notifyDataSetChanged();//不能漏写
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载item的布局文件
        View itemView = mInflater.inflate(R.layout.item_collect_article, parent ,false);
        // viewType is ignored, so every row gets the same holder type and layout.
        return new NormalItemViewHolder(itemView);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  final int position) {

        // A fresh listener is attached on each bind, so the position it reports is the one this
        // row was last bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When CheckIsFast.isFastClick() returns false, the tap is dropped before it
                // reaches the listener.
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });

        // onCreateViewHolder only ever returns NormalItemViewHolder, so this check passes for
        // every row.
        if (holder instanceof NormalItemViewHolder) {
            NormalItemViewHolder normalItemViewHolder = (NormalItemViewHolder)holder;

            normalItemViewHolder.tv_home_article_desc.setText(mListBean.get(position).getTitle());

            Glide.with(mContext).load(mListBean.get(position).getHead_image()).transform(new GlideCircleTransform(mContext)).into(normalItemViewHolder.iv_home_article);

            // The game icon gets corners rounded by 2dp converted to pixels. skipMemoryCache(true)
            // makes Glide bypass its memory cache for this load on every bind.
            CornerTransform cornerTransform = new CornerTransform(mContext, AppUtils.dip2px(mContext, 2));
            cornerTransform.setExceptCorner(false,false,false,false);
            Glide.with(mContext).load(mListBean.get(position).getGame_ico()).skipMemoryCache(true).transform(cornerTransform).into(normalItemViewHolder.iv_home_article_game_icon);

            // Avatar taps go straight to the author detail screen, with the id under the
            // "author_id" extra. Unlike row taps, they skip the fast-click check and the item
            // listener.
            normalItemViewHolder.iv_home_article.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AuthorDetailsActivity.class);
                    intent.putExtra("author_id",mListBean.get(position).getAuthor_id());
                    mContext.startActivity(intent);
                }
            });

            normalItemViewHolder.tv_home_article_author_name.setText(mListBean.get(position).getAuthor_name());

            // Labels fill two fixed views. With three labels only the first two show, with one
            // label the second view is hidden, and with none both are hidden. getLabel() has to
            // return a non-null list, because size() is called on it.
            if (mListBean.get(position).getLabel().size() >= 2) {
                normalItemViewHolder.tv_article_author_label1.setVisibility(View.VISIBLE);
                normalItemViewHolder.tv_article_author_label2.setVisibility(View.VISIBLE);
                normalItemViewHolder.tv_article_author_label1.setText(mListBean.get(position).getLabel().get(0));
                normalItemViewHolder.tv_article_author_label2.setText(mListBean.get(position).getLabel().get(1));
            }else if (mListBean.get(position).getLabel().size() == 1) {
                normalItemViewHolder.tv_article_author_label1.setVisibility(View.VISIBLE);
                normalItemViewHolder.tv_article_author_label2.setVisibility(View.GONE);
                normalItemViewHolder.tv_article_author_label1.setText(mListBean.get(position).getLabel().get(0));
            }else {
                normalItemViewHolder.tv_article_author_label1.setVisibility(View.GONE);
                normalItemViewHolder.tv_article_author_label2.setVisibility(View.GONE);
            }

            // Only status 0 shows bold text, so a recycled row drops it first.
            normalItemViewHolder.tv_home_article_price.getPaint().setFakeBoldText(false);
            // Status chooses the price view's text and colour. 0 shows the price plus a fixed
            // suffix in bold consume_pricce. 1 shows a fixed text in consume_buy. 2 and 4 show the
            // same text in consume_pricce. 3 uses the game_underway colour.
            int status = mListBean.get(position).getStatus();
            if (status == 0) {
                normalItemViewHolder.tv_home_article_price.setText(mListBean.get(position).getPrice() +"蛙币");
                normalItemViewHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_pricce));
                normalItemViewHolder.tv_home_article_price.getPaint().setFakeBoldText(true);

            } else if (status == 1) {
                normalItemViewHolder.tv_home_article_price.setText("已购买");
                normalItemViewHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_buy));
            } else if (status == 2) {
                normalItemViewHolder.tv_home_article_price.setText("查看");
                normalItemViewHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_pricce));
            } else if (status == 3){
                normalItemViewHolder.tv_home_article_price.setText("比赛中");
                normalItemViewHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.game_underway));
            } else if (status == 4){
                normalItemViewHolder.tv_home_article_price.setText("查看");
                normalItemViewHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_pricce));
            }

            // The end time is shown with a fixed suffix appended, as returned by getEnd_time()
            // with no formatting.
            normalItemViewHolder.tv_home_article_date.setText(mListBean.get(position).getEnd_time()+"截止");

            // The cover is shown with 4dp rounded corners only for a non-empty URL. Otherwise the
            // view is set to GONE, so a recycled row does not keep a previous entry's cover or its
            // space.
            if (mListBean.get(position).getFront_cover() !=null && ! TextUtils.isEmpty(mListBean.get(position).getFront_cover())){
                CornerTransform transform = new CornerTransform(mContext, AppUtils.dip2px(mContext, 4));
                transform.setExceptCorner(false,false,false,false);
                normalItemViewHolder.iv_home_article_cover.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mListBean.get(position).getFront_cover()).skipMemoryCache(true).transform(transform).into(normalItemViewHolder.iv_home_article_cover);
            } else {
                normalItemViewHolder.iv_home_article_cover.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the current list, so an empty list shows no rows.
        return mListBean.size();
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse the references instead of
     * searching the view tree again.
     */
    private class NormalItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_home_article_desc;
        ImageView iv_home_article;
        TextView tv_home_article_author_name;
        TextView tv_article_author_label1;
        TextView tv_article_author_label2;
        TextView tv_home_article_price;
        ImageView iv_home_article_game_icon;
        TextView tv_home_article_date;
        ImageView iv_home_article_cover;
        View view_author_line;

        public NormalItemViewHolder(View view) {
            super(view);
            tv_home_article_desc = view.findViewById(R.id.tv_home_article_desc);
            iv_home_article = view.findViewById(R.id.iv_home_article);
            tv_home_article_author_name = view.findViewById(R.id.tv_home_article_author_name);
            tv_article_author_label1 = view.findViewById(R.id.tv_article_author_label1);
            tv_article_author_label2 = view.findViewById(R.id.tv_article_author_label2);
            tv_home_article_price = view.findViewById(R.id.tv_home_article_price);
            iv_home_article_game_icon = view.findViewById(R.id.iv_home_article_game_icon);
            tv_home_article_date = view.findViewById(R.id.tv_home_article_date);
            iv_home_article_cover = view.findViewById(R.id.iv_home_article_cover);
            view_author_line = view.findViewById(R.id.view_author_line);
        }
    }


    /**
     * Only one listener is kept. A later call replaces the earlier one, and passing null turns row
     * taps off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * 点击事件
         * @param view 事件的View
         * @param position 事件的pos
         */
        void onItemClick(View view, int position);

    }
}
