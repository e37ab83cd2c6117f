/*
 * Shows article comments in a RecyclerView, one row per CommentBean from the list passed to the
 * constructor or to setListBean. onCreateViewHolder inflates item_realtime_comment into a
 * NormalItemViewHolder, and onBindViewHolder fills its avatar, author name, time and text from the
 * entry at the bound position. A row tap goes to the OnItemClickListener set through
 * setOnItemClickListener, gated by CheckIsFast. An avatar tap opens AuthorDetailsActivity with
 * that comment's author_id. The adapter keeps the caller's list by reference and does not copy it.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.bean.response.ArticleDetailsResponse;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

/**
 * 描述：实时文章评论adapter
 */

public class RealTimeCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = RealTimeCommentAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing data for every row; getItemCount returns its size, so it must be non-null whenever
     * the RecyclerView asks for a count.
     */
    private List<ArticleDetailsResponse.DataBean.CommentBean> mCommentList;
    /**
     * Stays null until setOnItemClickListener is called, and row taps are ignored while it is
     * null.
     */
    private OnItemClickListener onItemClickListener = null;

    public RealTimeCommentAdapter(Context context, List<ArticleDetailsResponse.DataBean.CommentBean> commentList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mCommentList = commentList;
    }

    /**
     * Replaces the list reference and redraws every row through notifyDataSetChanged, so no
     * per-item change animations run.
     */
    public void setListBean(List<ArticleDetailsResponse.DataBean.CommentBean> commentList){
        mCommentList = commentList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_realtime_comment, parent, false);
        return new NormalItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //设置条目点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //防止连续点击
                if(!CheckIsFast.isFastClick())return;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view,position);
                }
            }
        });

        NormalItemViewHolder normalItemViewHolder = ((NormalItemViewHolder) holder);
        // Glide loads the head image into the avatar with GlideCircleTransform applied to it.
        Glide.with(mContext).load(mCommentList.get(position).getHead_image()).transform(new GlideCircleTransform(mContext)).into(normalItemViewHolder.iv_comment_author);
        normalItemViewHolder.tv_comment_author_name.setText(mCommentList.get(position).getAuthor_name());
        normalItemViewHolder.tv_comment_date.setText(mCommentList.get(position).getOnline_time());
        normalItemViewHolder.tv_comment_content.setText(mCommentList.get(position).getContent());

        // The avatar has its own click listener, so tapping it consumes the click and opens the
        // author page instead of firing the row callback.
        normalItemViewHolder.iv_comment_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转至作者详情界面
                Intent intent = new Intent(mContext, AuthorDetailsActivity.class);
                // The author id of the comment at the bound position is passed under the extra key
                // "author_id".
                intent.putExtra("author_id", mCommentList.get(position).getAuthor_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCommentList.size();
    }

    /**
     * Holds the four child views looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    private class NormalItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_comment_author;
        TextView tv_comment_author_name;
        TextView tv_comment_date;
        TextView tv_comment_content;

        public NormalItemViewHolder(View view) {
            super(view);
            iv_comment_author = view.findViewById(R.id.iv_comment_author);
            tv_comment_author_name = view.findViewById(R.id.tv_comment_author_name);
            tv_comment_date = view.findViewById(R.id.tv_comment_date);
            tv_comment_content = view.findViewById(R.id.tv_comment_content);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row view and the position captured when that row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
