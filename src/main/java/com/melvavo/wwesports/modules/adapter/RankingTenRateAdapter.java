/*
 * Fills item_ten_win_rate rows for a ranking list: a rank number, a circular avatar loaded with
 * Glide, the author name and the value of getWin_rate_ten followed by a percent sign. The list is
 * given in the constructor or replaced through setListBean. Row taps reach the registered
 * OnItemClickListener after passing the CheckIsFast gate.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.TenWinRateResponse;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

public class RankingTenRateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = RankingTenRateAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener = null;
    private List<TenWinRateResponse.DataBean> mTenRateList;

    public RankingTenRateAdapter(Context context, List<TenWinRateResponse.DataBean> tenRateList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mTenRateList = tenRateList;
    }

    /**
     * Replaces the list reference and triggers a full rebind with notifyDataSetChanged.
     */
    public void setListBean(List<TenWinRateResponse.DataBean> beans) {
        mTenRateList = beans;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_ten_win_rate, parent, false);
        return new NormalItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Attached again on each bind since rows are recycled; it forwards the position only when
        // isFastClick() returns true and a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // onCreateViewHolder only returns NormalItemViewHolder, so every row here takes this
        // branch.
        if (holder instanceof NormalItemViewHolder) {
            NormalItemViewHolder normalHolder = (NormalItemViewHolder) holder;
            // The displayed rank is the position plus 4: position 0 shows "4" and position 5 shows
            // "9".
            normalHolder.tv_ten_win_rank_num.setText((position + 4) + "");
            Glide.with(mContext).load(mTenRateList.get(position).getHead_image()).transform(new GlideCircleTransform(mContext)).into(normalHolder.iv_author_head);
            normalHolder.tv_author_name.setText(mTenRateList.get(position).getAuthor_name());
            // The getWin_rate_ten value is joined with "%" as is, so 70 reads "70%".
            normalHolder.tv_author_rate.setText(mTenRateList.get(position).getWin_rate_ten() + "%");
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list, which must be non-null.
        return mTenRateList.size();
    }

    /**
     * Stores the rank, avatar, name and rate views looked up once per inflated row.
     */
    private class NormalItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_ten_win_rank_num;
        ImageView iv_author_head;
        TextView tv_author_name;
        TextView tv_author_rate;

        public NormalItemViewHolder(View v) {
            super(v);
            tv_ten_win_rank_num = v.findViewById(R.id.tv_ten_win_rank_num);
            iv_author_head = v.findViewById(R.id.iv_author_head);
            tv_author_name = v.findViewById(R.id.tv_author_name);
            tv_author_rate = v.findViewById(R.id.tv_author_rate);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
