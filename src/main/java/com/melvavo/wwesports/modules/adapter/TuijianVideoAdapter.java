/*
 * Lists recommended videos in item_tuijian_video rows. Each row holds an embedded
 * TuijianVideoJzvdStd player with a poster image, plus a title and a play count. onBindViewHolder
 * sets the player up with the entry's content, loads the cover as the poster, and hooks the start
 * button so the entry's video id reaches the player when the button is pressed. Row taps go
 * through the CheckIsFast gate to the OnItemClickListener. setListBean replaces the list and
 * refreshes all rows.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.VideoRecommendResponse;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.view.TuijianVideoJzvdStd;

import java.util.List;

public class TuijianVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "TuijianVideoAdapter";

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Read on every bind and every start-button touch. It must be non-null because getItemCount
     * calls size on it.
     */
    private List<VideoRecommendResponse.DataBean.ListBean> mVideoList;
    private OnItemClickListener onItemClickListener = null;


    public TuijianVideoAdapter(Context mContext, List<VideoRecommendResponse.DataBean.ListBean> mVideoList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mVideoList=mVideoList;
    }
    public void setListBean(List<VideoRecommendResponse.DataBean.ListBean> mVideoList){
        this.mVideoList=mVideoList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.item_tuijian_video,parent,false);
        return new NormalItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        //实现item的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a true result from isFastClick lets the tap through.
                if (!CheckIsFast.isFastClick()){
                    return;
                }
                if (onItemClickListener!= null){
                    onItemClickListener.onItemClick(view,position);
                }
            }
        });
        if (holder instanceof  NormalItemViewHolder){
            // Declared final so the touch listener below can reach the player.
            final NormalItemViewHolder normalItemViewHolder=(NormalItemViewHolder)holder;
            normalItemViewHolder.videoplayer_tuijian.startButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Acts on ACTION_DOWN, before the button's click fires on release, so the
                    // player already holds this entry's video id when the start button's click is
                    // handled.
                    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        Log.i("onTouchstartButton",mVideoList.get(position).getVideo_id());
                        normalItemViewHolder.videoplayer_tuijian.setVideoId(mVideoList.get(position).getVideo_id());
                    }
                    // Returning false leaves the event unconsumed, so the start button still
                    // handles the touch as usual.
                    return false;
                }
            });
            normalItemViewHolder.videoplayer_tuijian.setUp(mVideoList.get(position).getContent(), "", 0);
            // The cover is loaded into the player's poster image view.
            Glide.with(mContext).load(mVideoList.get(position).getFront_cover()).into(normalItemViewHolder.videoplayer_tuijian.posterImageView);

            normalItemViewHolder.tv_tuijian_video_name.setText(mVideoList.get(position).getTitle());
            // The play count gets 次播放 appended; for example, 120 becomes 120次播放.
            normalItemViewHolder.tv_tuijian_video_browse_num.setText(mVideoList.get(position).getPlay_num()+"次播放");

        }
    }


    @Override
    public int getItemCount() {
        return mVideoList.size();
    }

    private class NormalItemViewHolder extends RecyclerView.ViewHolder{
         TuijianVideoJzvdStd videoplayer_tuijian;
        TextView tv_tuijian_video_name;
        TextView tv_tuijian_video_browse_num;
        public NormalItemViewHolder(View itemView) {
            super(itemView);
            videoplayer_tuijian=itemView.findViewById(R.id.videoplayer_tuijian);
            tv_tuijian_video_name=itemView.findViewById(R.id.tv_tuijian_video_name);
            tv_tuijian_video_browse_num=itemView.findViewById(R.id.tv_tuijian_video_browse_num);
        }
    }
    //建立回掉接口
    public interface OnItemClickListener{
        /**
         * Receives the tapped row and the position it was bound at.
         */
        void onItemClick(View view,int position);
    }
    //自己添加item的setOnItemClickListener方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

}
