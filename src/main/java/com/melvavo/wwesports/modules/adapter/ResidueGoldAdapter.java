/*
 * Lists gold records in a RecyclerView using two row layouts chosen per item. getItemViewType maps
 * p_type "0" to an add row and any other value to a reduce row, and onCreateViewHolder and
 * onBindViewHolder both branch on that same type. Add rows show the pay type, time and amount.
 * Reduce rows show the article author and title, time and amount, and tapping the title opens
 * ArticleDetailsActivity with that record's article_id. In both layouts the divider line is hidden
 * on the last row, and setListBean swaps the list and redraws every row.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.activity.ArticleDetailsActivity;
import com.melvavo.wwesports.modules.bean.response.GoldRecordResponse;
import com.melvavo.wwesports.util.CheckIsFast;

import java.util.List;

public class ResidueGoldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ResidueGoldAdapter";
    private Context mContext;
    private List<GoldRecordResponse.DataBean.ListBean> mListBean;
    private LayoutInflater mInflater;

    /**
     * View type values; they must stay in step between getItemViewType and the switches in
     * onCreateViewHolder and onBindViewHolder.
     */
    private final int TYPE_ADD = 0;
    private final int TYPE_REDUCE = 1;

    /**
     * Replaces the list reference and rebinds every row; the list must be non-null because
     * getItemCount calls size on it.
     */
    public void setListBean(List<GoldRecordResponse.DataBean.ListBean> mListBean){
        this.mListBean = mListBean;
        notifyDataSetChanged();
    }

    public ResidueGoldAdapter(Context context, List<GoldRecordResponse.DataBean.ListBean> mListBean){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListBean = mListBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getItemViewType returns only TYPE_ADD or TYPE_REDUCE, so one of the two cases assigns
        // the holder before it is returned.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType){
            case TYPE_ADD:
                view= mInflater.inflate(R.layout.item_residue_gold_add, viewGroup, false);
                holder = new AddItemViewHolder(view);
                break;
            case TYPE_REDUCE:
                view= mInflater.inflate(R.layout.item_residue_gold_reduce, viewGroup, false);
                holder = new ReduceItemViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The type is worked out again from the data, not from the holder class; the casts below
        // hold because RecyclerView hands back a holder created for that same view type.
        switch (getItemViewType(position)){
            case TYPE_ADD:
                ((AddItemViewHolder)viewHolder).tv_recharge_desc.setText("您通过" + mListBean.get(position).getPay_type() + "获得了");
                ((AddItemViewHolder)viewHolder).tv_recharge_time.setText(mListBean.get(position).getAdd_time());
                ((AddItemViewHolder)viewHolder).tv_recharge_num.setText(mListBean.get(position).getChange());
                // The divider is hidden on the last row and shown on the others.
                if (position == (mListBean.size()-1)){
                    ((AddItemViewHolder)viewHolder).view_gold_line.setVisibility(View.GONE);
                }else{
                    ((AddItemViewHolder)viewHolder).view_gold_line.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_REDUCE:
                ((ReduceItemViewHolder)viewHolder).tv_article_author_name.setText("[" + mListBean.get(position).getAuthor_name() + "]的");
                ((ReduceItemViewHolder)viewHolder).tv_article_title.setText("【" + mListBean.get(position).getTitle() +"】");
                ((ReduceItemViewHolder)viewHolder).tv_recharge_time.setText(mListBean.get(position).getAdd_time());
                ((ReduceItemViewHolder)viewHolder).tv_recharge_num.setText(mListBean.get(position).getChange());
                ((ReduceItemViewHolder)viewHolder).tv_article_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns early unless CheckIsFast.isFastClick() returns true, so the
                        // activity starts only when that check passes.
                        if (!CheckIsFast.isFastClick()) return;
                        Intent intent = new Intent(mContext, ArticleDetailsActivity.class);
                        intent.putExtra("article_id", mListBean.get(position).getArticle_id());
                        mContext.startActivity(intent);
                    }
                });
                // Same last-row rule as the add branch: with 3 records, position 2 hides the
                // divider and positions 0 and 1 show it.
                if (position == (mListBean.size()-1)){
                    ((ReduceItemViewHolder)viewHolder).view_gold_line.setVisibility(View.GONE);
                }else{
                    ((ReduceItemViewHolder)viewHolder).view_gold_line.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only an exact "0" selects the add layout and every other value selects the reduce
        // layout; getP_type must be non-null because equals is called on it.
        if (mListBean.get(position).getP_type().equals("0")){
            return TYPE_ADD;
        }else {
            return TYPE_REDUCE;
        }
    }

    @Override
    public int getItemCount() {
        return mListBean.size();
    }

    private class AddItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv_recharge_desc;
        TextView tv_recharge_time;
        TextView tv_recharge_num;
        View view_gold_line;
        public AddItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_recharge_desc = itemView.findViewById(R.id.tv_recharge_desc);
            tv_recharge_time = itemView.findViewById(R.id.tv_recharge_time);
            tv_recharge_num = itemView.findViewById(R.id.tv_recharge_num);
            view_gold_line = itemView.findViewById(R.id.view_gold_line);
        }
    }

    private class ReduceItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv_article_author_name;
        TextView tv_article_title;
        TextView tv_recharge_time;
        TextView tv_recharge_num;
        View view_gold_line;
        public ReduceItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_article_author_name = itemView.findViewById(R.id.tv_article_author_name);
            tv_article_title = itemView.findViewById(R.id.tv_article_title);
            tv_recharge_time = itemView.findViewById(R.id.tv_recharge_time);
            tv_recharge_num = itemView.findViewById(R.id.tv_recharge_num);
            view_gold_line = itemView.findViewById(R.id.view_gold_line);
        }
    }

}
