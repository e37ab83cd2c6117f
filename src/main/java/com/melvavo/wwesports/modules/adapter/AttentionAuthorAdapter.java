/*
 * Shows followed authors in item_attention_author rows of a RecyclerView. The caller's list is
 * held by reference, and setListBean swaps it and rebinds every row. Each bind loads a
 * circle-cropped avatar, sets the author and game names, and shows the label container only when
 * is_show equals 1. Row taps pass the CheckIsFast gate before reaching the single registered
 * OnItemClickListener.
 */
package com.melvavo.wwesports.modules.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.AttentionAuthorResponse;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

public class AttentionAuthorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @SuppressWarnings("unused")
    private static final String TAG = "AttentionAuthorAdapter";

    /**
     * Kept by reference and indexed by adapter position, so it must not be null while the view is
     * showing rows.
     */
    private List<AttentionAuthorResponse.DataBean> mListBean;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener = null;

    public AttentionAuthorAdapter(Context context, List<AttentionAuthorResponse.DataBean> listBean) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListBean = listBean;
    }

    /**
     * Replaces the list and tells the view to rebind every row. Without the notify call, the old
     * count and rows would stay on screen.
     */
    public void setListBean(List<AttentionAuthorResponse.DataBean> mListBean){
        this.mListBean = mListBean;
        notifyDataSetChanged();//不能漏写
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载item的布局文件
        View itemView = mInflater.inflate(R.layout.item_attention_author, parent ,false);
        return new NormalItemViewHolder(itemView);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  final int position) {


        // A new listener is set on each bind, so it reports the position this row was last bound
        // with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isFastClick() returns false, the tap ends here and the listener is not
                // called.
                if (!CheckIsFast.isFastClick()) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
            // Every holder is created by onCreateViewHolder below as a NormalItemViewHolder, so
            // this cast holds for all rows.
            NormalItemViewHolder normalItemViewHolder = (NormalItemViewHolder)holder;

            Glide.with(mContext).load(mListBean.get(position).getHead_image()).transform(new GlideCircleTransform(mContext)).into(normalItemViewHolder.iv_attention_author);

            normalItemViewHolder.tv_author_name.setText(mListBean.get(position).getAuthor_name());

            normalItemViewHolder.tv_game_name.setText(mListBean.get(position).getGame_name());

            // Any is_show value other than 1 hides the label container. Both branches set
            // visibility, so a recycled row never keeps the previous author's state.
            if (mListBean.get(position).getIs_show() == 1) {
                normalItemViewHolder.ll_author_label.setVisibility(View.VISIBLE);
            }else {
                normalItemViewHolder.ll_author_label.setVisibility(View.GONE);
            }

        }

    @Override
    public int getItemCount() {
        // The row count follows the current list, and an empty list shows nothing.
        return mListBean.size();
    }

    /**
     * Looks up each child view once per inflated row, for reuse across binds.
     */
    private class NormalItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_attention_author;
        TextView tv_author_name;
        TextView tv_game_name;
        LinearLayout ll_author_label;
        View view_author_line;

        public NormalItemViewHolder(View view) {
            super(view);

            iv_attention_author = view.findViewById(R.id.iv_attention_author);
            tv_author_name = view.findViewById(R.id.tv_author_name);
            tv_game_name = view.findViewById(R.id.tv_game_name);
            ll_author_label = view.findViewById(R.id.ll_author_label);
            view_author_line = view.findViewById(R.id.view_author_line);

        }
    }


    /**
     * Holds a single listener. Calling again replaces it, and null disables row taps.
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
