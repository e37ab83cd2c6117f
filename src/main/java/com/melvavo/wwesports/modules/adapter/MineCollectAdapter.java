/*
 * Binds the user's collected articles into a RecyclerView using the item_mine_collect_article
 * layout. Each row shows the title, an author avatar passed through GlideCircleTransform, a game
 * icon, up to two labels, a price or status text, an end time and an optional cover. The list is
 * held by reference and read by position. setListBean replaces it and rebinds every row. Row
 * clicks are filtered by CheckIsFast before reaching the listener from setOnItemClickListener,
 * while avatar clicks open AuthorDetailsActivity directly with the row's author id.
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
import com.melvavo.wwesports.modules.bean.response.CollectArticleListResponse;
import com.melvavo.wwesports.util.AppUtils;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.view.CornerTransform;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

public class MineCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not copied; changes made to the caller's list show only after setListBean or another notify
     * call.
     */
    private List<CollectArticleListResponse.DataBean.ListBean> mListBean;
    private LayoutInflater mInflater;
    private Context mContext;
    private static final String TAG = "MineCollectAdapter";
    /**
     * Read when a click happens, so it can be set or replaced after rows are bound; while it is
     * null, row clicks do nothing.
     */
    private MineCollectAdapter.OnItemClickListener onItemClickListener = null;

    /**
     * The Context serves Glide, resource colors and startActivity, so it must be able to start an
     * activity.
     */
    public MineCollectAdapter(Context context, List<CollectArticleListResponse.DataBean.ListBean> dataBean) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mListBean = dataBean;

    }

    /**
     * Swaps the list and calls notifyDataSetChanged, so every visible row rebinds from the new
     * list.
     */
    public void setListBean(List<CollectArticleListResponse.DataBean.ListBean> dataBean) {
        mListBean = dataBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One view type only; attachToRoot is false because RecyclerView adds the row to the
        // parent itself.
        View itemView = mInflater.inflate(R.layout.item_mine_collect_article, parent, false);
        return new MineCollectAdapter.NormalItemViewHolder(itemView);
    }

    /**
     * Recycled rows keep earlier values, so each bind sets label, old-price and cover visibility
     * and the price text and color again.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //让整个item都可点击

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click goes on only when CheckIsFast.isFastClick() returns true; otherwise it
                // is dropped.
                if (!CheckIsFast.isFastClick())
                    return;

                if (onItemClickListener != null) {
                    // The position sent is the one captured when this row was bound.
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });

        // Always true, since this adapter creates no other holder type.
        if (holder instanceof MineCollectAdapter.NormalItemViewHolder) {
            MineCollectAdapter.NormalItemViewHolder normalItemViewHolder = (MineCollectAdapter.NormalItemViewHolder) holder;
            normalItemViewHolder.tv_home_article_desc.setText(mListBean.get(position).getTitle());

            //作者头像
            Glide.with(mContext)
                    .load(mListBean.get(position).getHead_image())
                    .transform(new GlideCircleTransform(mContext))
                    .into(normalItemViewHolder.iv_home_article);

            //游戏图标
            CornerTransform transformation = new CornerTransform(mContext, AppUtils.dip2px(mContext, 2));
            transformation.setExceptCorner(false, false, false, false);
            // The game icon and cover bypass Glide's memory cache and load from disk or network on
            // each bind, unlike the avatar.
            Glide.with(mContext)
                    .load(mListBean.get(position).getGame_ico())
                    .skipMemoryCache(true)
                    .transform(transformation)
                    .into(normalItemViewHolder.iv_home_article_game_icon);

            //跳转到作者详情
            normalItemViewHolder.iv_home_article.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's author id is passed in the "author_id" extra.
                    Intent intent = new Intent(mContext, AuthorDetailsActivity.class);
                    intent.putExtra("author_id", mListBean.get(position).getAuthor_id());
                    mContext.startActivity(intent);
                }
            });

            //作者名字
            normalItemViewHolder.tv_home_article_author_name.setText(mListBean.get(position).getAuthor_name());

            //标签  最多显示两个
            int labelSize=  mListBean.get(position).getLabel().size();
            if(labelSize>=2){
                normalItemViewHolder.tv_article_author_label1.setVisibility(View.VISIBLE);
                normalItemViewHolder.tv_article_author_label2.setVisibility(View.VISIBLE);
                normalItemViewHolder.tv_article_author_label1.setText(mListBean.get(position).getLabel().get(0));
                normalItemViewHolder.tv_article_author_label2.setText(mListBean.get(position).getLabel().get(1));
            }else if(labelSize==1){
                normalItemViewHolder.tv_article_author_label1.setVisibility(View.VISIBLE);
                normalItemViewHolder.tv_article_author_label2.setVisibility(View.GONE);
                normalItemViewHolder.tv_article_author_label1.setText(mListBean.get(position).getLabel().get(0));
            }else{
                normalItemViewHolder.tv_article_author_label1.setVisibility(View.GONE);
                normalItemViewHolder.tv_article_author_label2.setVisibility(View.GONE);
            }

            //价格  文章状态
            int status = mListBean.get(position).getStatus();
            // Only status 0 shows the old price and bold text, so a recycled row drops both first.
            normalItemViewHolder.tv_home_article_old_price.setVisibility(View.GONE);
            normalItemViewHolder.tv_home_article_price.getPaint().setFakeBoldText(false);
            // Status 0 shows a price; 1 shows a purchased label; 2 and 4 show the same view label
            // in the price color; 3 shows an in-progress label in the game_underway color.
            if (status == 0) {   //未购买
                // Example: coupon_price 5 and price 12 show 5 in the main price view and 12 struck
                // through in the old price view, both with the currency suffix; a coupon_price of
                // 0 or less shows only 12.
                if(mListBean.get(position).getCoupon_price()>0){   //显示折扣价 原价
                    normalItemViewHolder.tv_home_article_old_price.setVisibility(View.VISIBLE);
                    normalItemViewHolder.tv_home_article_price.setText(mListBean.get(position).getCoupon_price()+"蛙币");
                    normalItemViewHolder.tv_home_article_old_price.setText(mListBean.get(position).getPrice()+"蛙币");
                    // setFlags overwrites all paint flags with the strike-through flag instead of
                    // adding it.
                    normalItemViewHolder.tv_home_article_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
                }else {   //无折扣价则显示原价
                    normalItemViewHolder.tv_home_article_old_price.setVisibility(View.GONE);
                    normalItemViewHolder.tv_home_article_price.setText(mListBean.get(position).getPrice()+"蛙币");
                }

                normalItemViewHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_pricce));
                // Fake bold is drawn by the Paint itself, which can embolden Chinese text where a
                // bold typeface may not.
                normalItemViewHolder.tv_home_article_price.getPaint().setFakeBoldText(true);  //中文加粗
            } else if (status == 1) {  //已购买
                // The old price and bold were cleared before the branch, so purchased rows show
                // only this plain label.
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

            //截止时间
            normalItemViewHolder.tv_home_article_date.setText(mListBean.get(position).getEnd_time()+"截止" );

            //封面   有的没封面 所以要判断
            if (mListBean.get(position).getFront_cover() == null || TextUtils.isEmpty(mListBean.get(position).getFront_cover())) {
                // A null or empty cover URL hides the view so the row collapses around it.
                normalItemViewHolder.iv_home_article_cover.setVisibility(View.GONE);
            } else {
                // Radius is 4 dp in pixels, larger than the game icon's 2 dp.
                CornerTransform transformationCover = new CornerTransform(mContext, AppUtils.dip2px(mContext, 4));
                transformationCover.setExceptCorner(false, false, false, false);
                normalItemViewHolder.iv_home_article_cover.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(mListBean.get(position).getFront_cover())
                        .skipMemoryCache(true)
                        .transform(transformationCover)
                        .into(normalItemViewHolder.iv_home_article_cover);
            }

        }
    }


    @Override
    public int getItemCount() {
        // Throws if the list is null; pass an empty list when there are no rows.
        return mListBean.size();
    }

    /**
     * Holds each child view found once at creation; binding reuses these fields.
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

        public NormalItemViewHolder(View view) {
            super(view);
            tv_home_article_desc = view.findViewById(R.id.tv_home_article_desc);
            // The author avatar is bound to the view with id iv_home_article.
            iv_home_article = view.findViewById(R.id.iv_home_article);
            tv_home_article_author_name = view.findViewById(R.id.tv_home_article_author_name);
            tv_article_author_label1 = view.findViewById(R.id.tv_article_author_label1);
            tv_article_author_label2 = view.findViewById(R.id.tv_article_author_label2);
            tv_home_article_old_price = view.findViewById(R.id.tv_home_article_old_price);
            tv_home_article_price = view.findViewById(R.id.tv_home_article_price);
            iv_home_article_game_icon = view.findViewById(R.id.iv_home_article_game_icon);
            tv_home_article_date = view.findViewById(R.id.tv_home_article_date);
            iv_home_article_cover = view.findViewById(R.id.iv_home_article_cover);
            view_author_line = view.findViewById(R.id.view_author_line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Replaces any previous listener; null turns row clicks off.
     */
    public void setOnItemClickListener(MineCollectAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
