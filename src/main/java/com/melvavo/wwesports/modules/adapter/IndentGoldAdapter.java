/*
 * Shows a plain list of IndentGoldBean names, one text row per bean, in the item_attention_author
 * layout. The list is held by reference, replaced through setListBean, which rebinds every row,
 * and read by position in onBindViewHolder and getItemCount.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.IndentGoldBean;

import java.util.List;

public class IndentGoldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IndentGoldBean> mListBean;
    private LayoutInflater mInflater;
    private Context mContext;
    private final static String TAG = "IndentGoldAdapter";

    public IndentGoldAdapter(Context context,List<IndentGoldBean> listBean) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mListBean = listBean;
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so all rows are redrawn from the
     * new list.
     */
    public void setListBean(List<IndentGoldBean> listBean) {
        mListBean = listBean;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_attention_author, parent, false);
        return new IndentGoldAdapter.NormalItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns NormalItemViewHolder.
        IndentGoldAdapter.NormalItemViewHolder normalItemViewHolder = (IndentGoldAdapter.NormalItemViewHolder) holder;
        normalItemViewHolder.mTextView.setText(mListBean.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, even when there are no rows.
        return mListBean.size();
    }
    private class NormalItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public NormalItemViewHolder(View view) {
            super(view);
            // Uses the author-name view of the shared layout to show the bean's name.
            mTextView = view.findViewById(R.id.tv_author_name);
        }
    }
}
