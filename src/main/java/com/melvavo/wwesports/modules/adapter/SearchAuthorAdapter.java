/*
 * Shows author search results as item_search_author rows, each with the author's name, a round
 * head image and a label row whose visibility follows the entry's is_show flag. onCreateViewHolder
 * inflates the row and caches its views, and onBindViewHolder fills them from the entry at that
 * position. A row tap reaches the OnItemClickListener only after passing the CheckIsFast gate.
 * setListBean swaps in the caller's list and redraws all rows.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.SearchAuthorArticleResponse;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

public class SearchAuthorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SearchAuthorAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference and read on every bind. It must be non-null because getItemCount calls
     * size on it.
     */
    private List<SearchAuthorArticleResponse.DataBean.AuthorBean.ListBeanX> mAuthorList;
    private OnItemClickListener onItemClickListener = null;

    public SearchAuthorAdapter(Context mContext, List<SearchAuthorArticleResponse.DataBean.AuthorBean.ListBeanX> authorBeanList) {
        this.mContext = mContext;
        this.mAuthorList=authorBeanList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setListBean(List<SearchAuthorArticleResponse.DataBean.AuthorBean.ListBeanX> authorBeanList){
        this.mAuthorList=authorBeanList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.item_search_author,parent,false);
        return new NormalItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // The cast needs no type check because onCreateViewHolder only returns
        // NormalItemViewHolder.
        NormalItemViewHolder normalHolder=(NormalItemViewHolder)holder;
        //实现item的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap passes on only when isFastClick returns true.
                if (!CheckIsFast.isFastClick()){
                    return;
                }
                if (onItemClickListener!= null){
                    onItemClickListener.onItemClick(view,position);
                }
            }
        });
        normalHolder.tv_home_author_name.setText(mAuthorList.get(position).getAuthor_name());
        // GlideCircleTransform crops the head image to a circle.
        Glide.with(mContext).load(mAuthorList.get(position).getAuthor_image()).
                transform(new GlideCircleTransform(mContext)).
                into(normalHolder.iv_home_author_head);
        // Only an is_show value of 1 shows the label row. Every other value hides it, which also
        // clears a row reused from an earlier entry that showed it.
        if (mAuthorList.get(position).getIs_show() == 1){
            normalHolder.ll_author_label.setVisibility(View.VISIBLE);
        }else {
            normalHolder.ll_author_label.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mAuthorList.size();
    }

    private class NormalItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv_home_author_name;
        ImageView iv_home_author_head;
        LinearLayout ll_author_label;
        public NormalItemViewHolder(View itemView) {
            super(itemView);
            tv_home_author_name=itemView.findViewById(R.id.tv_home_author_name);
            iv_home_author_head=itemView.findViewById(R.id.iv_home_author_head);
            ll_author_label=itemView.findViewById(R.id.ll_author_label);
        }
    }
    //建立回掉接口
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    //自己添加item的setOnItemClickListener方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

}
