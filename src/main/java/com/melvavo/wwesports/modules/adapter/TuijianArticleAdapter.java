/*
 * Lists recommended articles in a RecyclerView using item_tuijian_article rows that show the
 * title, the add time, the read count and an optional rounded cover. onCreateViewHolder inflates a
 * row and keeps its views in NormalItemViewHolder, and onBindViewHolder fills them from the list
 * entry at the bound position. Row taps pass through the CheckIsFast gate and then go to the
 * OnItemClickListener, if one is set. setListBean replaces the list by reference and refreshes
 * every row.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.TuijianArticleResponse;
import com.melvavo.wwesports.util.AppUtils;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.view.CornerTransform;

import java.util.List;

public class TuijianArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "TuijianArticleAdapter";

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied. It must be non-null because getItemCount calls size on it.
     */
    private List<TuijianArticleResponse.DataBean.ListBean> mListBean;
    private OnItemClickListener onItemClickListener = null;

    public TuijianArticleAdapter(Context mContext, List<TuijianArticleResponse.DataBean.ListBean> listBeanList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mListBean=listBeanList;
    }
    /**
     * A full refresh through notifyDataSetChanged, so every visible row rebinds.
     */
    public void setListBean(List<TuijianArticleResponse.DataBean.ListBean> listBeanList){
        this.mListBean=listBeanList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.item_tuijian_article,parent,false);
        return new NormalItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){

        //实现item的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap reaches the listener only when isFastClick returns true.
                if (!CheckIsFast.isFastClick()){
                    return;
                }
                if (onItemClickListener!= null){
                    onItemClickListener.onItemClick(view,position);
                }
            }
        });

        // Always true, as only NormalItemViewHolder is created.
        if (holder instanceof NormalItemViewHolder){
            NormalItemViewHolder normalHolder=(NormalItemViewHolder)holder;
            normalHolder.tv_tuijian_article_desc.setText(mListBean.get(position).getTitle());
            // add_time and read_num go into their views as received, with no formatting.
            normalHolder.tv_tuijian_article_date.setText(mListBean.get(position).getAdd_time());
            normalHolder.tv_tuijian_article_browse_num.setText(mListBean.get(position).getRead_num());
            // A null or empty cover hides the image view, so a reused row does not keep an older
            // entry's cover.
            if (mListBean.get(position).getFront_cover() != null&&! TextUtils.isEmpty(mListBean.get(position).getFront_cover())){
                // The corner radius is 4dp turned into pixels for the device density.
                CornerTransform cornerTransform = new CornerTransform(mContext, AppUtils.dip2px(mContext,4));
                cornerTransform.setExceptCorner(false, false, false, false);
                normalHolder.iv_tuijian_article_cover.setVisibility(View.VISIBLE);
                // skipMemoryCache(true) keeps the decoded cover out of Glide's memory cache, so it
                // is loaded again on each bind.
                Glide.with(mContext).load(mListBean.get(position).getFront_cover()).skipMemoryCache(true).transform(cornerTransform ).into(normalHolder.iv_tuijian_article_cover);

            }else {
                normalHolder.iv_tuijian_article_cover.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public int getItemCount() {
        return mListBean.size();
    }

    private class NormalItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv_tuijian_article_desc;
        TextView tv_tuijian_article_date;
        TextView tv_tuijian_article_browse_num;
        ImageView iv_tuijian_article_cover;
        public NormalItemViewHolder(View itemView) {
            super(itemView);
            tv_tuijian_article_desc=itemView.findViewById(R.id.tv_tuijian_article_desc);
            tv_tuijian_article_date=itemView.findViewById(R.id.tv_tuijian_article_date);
            tv_tuijian_article_browse_num=itemView.findViewById(R.id.tv_tuijian_article_browse_num);
            iv_tuijian_article_cover=itemView.findViewById(R.id.iv_tuijian_article_cover);
        }
    }
    //建立回掉接口
    public interface OnItemClickListener{
        /**
         * Gets the tapped row and the position captured at bind time.
         */
        void onItemClick(View view,int position);
    }
    //自己添加item的setOnItemClickListener方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

}
