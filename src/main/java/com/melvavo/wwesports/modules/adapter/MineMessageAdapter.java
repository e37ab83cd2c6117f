/*
 * Shows a list of message entries in a RecyclerView, one item_mine_message row per entry with its
 * content, its time and an indicator view. The caller supplies the list at construction or
 * replaces it through setListBean, and registers an OnItemClickListener that receives row taps.
 * Each bind reads the entry at the bound position, so the list must stay non-null and its size is
 * what getItemCount reports.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.MineMessageListResponse;
import com.melvavo.wwesports.util.CheckIsFast;

import java.util.List;

public class MineMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = MineMessageAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener = null;
    private List<MineMessageListResponse.DataBean.ListBean> mineMessageList;

    public MineMessageAdapter(Context context, List<MineMessageListResponse.DataBean.ListBean> mineMessageList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mineMessageList = mineMessageList;
    }

    /**
     * Swaps the whole backing list and asks RecyclerView to rebind every visible row; nothing is
     * diffed, so only the list reference changes.
     */
    public void setListBean(List<MineMessageListResponse.DataBean.ListBean> beans) {
        mineMessageList = beans;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_mine_message, parent, false);
        return new NormalItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A fresh listener is attached on every bind because rows are recycled; the position it
        // forwards is the one this bind received.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reaches the listener only when CheckIsFast.isFastClick() returns true;
                // otherwise it is dropped.
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        NormalItemViewHolder normalItemViewHolder = (NormalItemViewHolder) holder;
        normalItemViewHolder.tv_meaasge_content.setText(mineMessageList.get(position).getContent());
        normalItemViewHolder.tv_meaasge_time.setText(mineMessageList.get(position).getAdd_time());
        // Only a status of exactly "0" shows the indicator, and any other string hides it. Both
        // branches set visibility so a recycled row never keeps the previous entry's state.
        // getStatus must return a non-null value here.
        if (mineMessageList.get(position).getStatus().equals("0")) {
            normalItemViewHolder.view_update_notify.setVisibility(View.VISIBLE);
        } else {
            normalItemViewHolder.view_update_notify.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return mineMessageList.size();
    }

    /**
     * Looks up the three views once per inflated row so that binds only set their values.
     */
    private class NormalItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_meaasge_content;
        TextView tv_meaasge_time;
        View view_update_notify;

        public NormalItemViewHolder(View v) {
            super(v);

            view_update_notify = v.findViewById(R.id.view_update_notify);
            tv_meaasge_content = v.findViewById(R.id.tv_meaasge_content);
            tv_meaasge_time = v.findViewById(R.id.tv_meaasge_time);


        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
