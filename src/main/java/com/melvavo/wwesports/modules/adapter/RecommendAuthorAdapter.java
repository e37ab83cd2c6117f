/*
 * Lists recommended authors in a RecyclerView, each row with a name, a circular avatar and a label
 * shown only when is_show is 1. Data arrives only through setListBean, which must run before the
 * RecyclerView asks for a count, because getItemCount reads the list's size. Row taps go to the
 * OnItemClickListener set through setOnItemClickListener, with the bound position and gated by
 * CheckIsFast.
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
import com.melvavo.wwesports.modules.bean.response.AuthorRecommendResponse;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

/**
 * 描述：推荐作者adapter
 */

public class RecommendAuthorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = RecommendAuthorAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Null after construction until setListBean supplies a list.
     */
    private List<AuthorRecommendResponse.DataBeanX.ListBean.DataBean> mListBean;

    private OnItemClickListener onItemClickListener = null;

    public RecommendAuthorAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in the new list reference and rebinds every row.
     */
    public void setListBean(List<AuthorRecommendResponse.DataBeanX.ListBean.DataBean> listBean){
        mListBean = listBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recommend_author, parent, false);
        return new NormalItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        NormalItemViewHolder normalItemViewHolder = ((NormalItemViewHolder) holder);

        // The listener keeps the bind-time position and calls back only when
        // CheckIsFast.isFastClick() returns true and a listener is set.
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

        normalItemViewHolder.tv_home_author_name.setText(mListBean.get(position).getAuthor_name());
        // The avatar is loaded through Glide and cropped to a circle by GlideCircleTransform.
        Glide.with(mContext).load(mListBean.get(position).getAuthor_image()).transform(new GlideCircleTransform(mContext)).into(normalItemViewHolder.iv_home_author_head);

        // Any is_show value other than 1, such as 0, hides the label with GONE so it takes no
        // layout space. Both branches are needed because holders are recycled and would otherwise
        // keep the previous row's visibility.
        if(mListBean.get(position).getIs_show() == 1){
            normalItemViewHolder.ll_author_label.setVisibility(View.VISIBLE);
        } else {
            normalItemViewHolder.ll_author_label.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mListBean.size();
    }

    /**
     * Caches the three child views of item_recommend_author, found once when the row is inflated.
     */
    private class NormalItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_home_author_name;
        ImageView iv_home_author_head;
        LinearLayout ll_author_label;

        public NormalItemViewHolder(View view) {
            super(view);
            tv_home_author_name = view.findViewById(R.id.tv_home_author_name);
            iv_home_author_head = view.findViewById(R.id.iv_home_author_head);
            ll_author_label = view.findViewById(R.id.ll_author_label);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row view and the position captured at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
