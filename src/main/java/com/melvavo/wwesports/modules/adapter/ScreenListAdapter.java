/*
 * Backs a list of leagues to pick from, one row per LeagueScreenResponse.DataBean. Each row shows
 * a logo, a name, a "start至end" date range, and a checked or unchecked background taken from the
 * item's choose flag. getView reuses convertView and caches the looked-up child views in a
 * ViewHolder stored as the view's tag. choiceState toggles one item's flag and clearState clears
 * them all. Both then call notifyDataSetChanged so every row redraws from the flags, which live in
 * the data objects themselves.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.LeagueScreenResponse;

import java.util.List;

public class ScreenListAdapter extends BaseAdapter {

    private Context mContext;
    private List<LeagueScreenResponse.DataBean> mLeagueScreenList;

    /**
     * Holds the holder of the row being built; getView reassigns it on every call before using it,
     * so nothing carries over between calls.
     */
    ViewHolder holder = null;

    private int changeColor;

    public ScreenListAdapter(Context mContext,List<LeagueScreenResponse.DataBean> mLeagueScreenList){
        this.mContext = mContext;
        this.mLeagueScreenList = mLeagueScreenList;
    }

    /**
     * 获取item数量
     */
    @Override
    public int getCount() {
        // A null list counts as empty here, and getItem and getItemId guard the same way; getView,
        // choiceState and clearState expect a non-null list.
        return mLeagueScreenList != null ? mLeagueScreenList.size() : 0;
    }

    /**
     * 获取item
     */
    @Override
    public Object getItem(int position) {
        return mLeagueScreenList != null ? mLeagueScreenList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return mLeagueScreenList != null ? position : 0;
    }

    /**
     * 获取view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is null when there is no row to reuse; only then is the layout inflated and
        // its children looked up once.
        if (convertView == null) {
            //初始化holder
            holder = new ViewHolder();
            //初始化convertView
            convertView = View.inflate(mContext,R.layout.item_screen_game, null);
            //初始化布局控件
            holder.iv_league_icon = convertView.findViewById(R.id.iv_league_icon);
            holder.tv_league_name = convertView.findViewById(R.id.tv_league_name);
            holder.tv_league_time = convertView.findViewById(R.id.tv_league_time);
            holder.ll_league_check_status = convertView.findViewById(R.id.ll_league_check_status);
            //设置标签
            convertView.setTag(holder);
        } else {
            //取出holder
            holder = (ViewHolder) convertView.getTag();
        }
        // The background follows isChoose: after choiceState(2) flips item 2 from false to true,
        // the next redraw shows league_screen_check on that row.
        if (mLeagueScreenList.get(position).isChoose()){
            holder.ll_league_check_status.setBackground(mContext.getResources().getDrawable(R.mipmap.league_screen_check));
        }else {
            holder.ll_league_check_status.setBackground(mContext.getResources().getDrawable(R.mipmap.league_screen_uncheck));
        }

        Glide.with(mContext)
                .load(mLeagueScreenList.get(position).getLogo())
                .into(holder.iv_league_icon);
        holder.tv_league_name.setText(mLeagueScreenList.get(position).getName());
        // The range joins start time, "至" and end time with no spaces, so start "A" and end "B"
        // give "A至B".
        holder.tv_league_time.setText(mLeagueScreenList.get(position).getStart_time() + "至" + mLeagueScreenList.get(position).getEnd_time());

        return convertView;
    }

    static class ViewHolder{
        ImageView iv_league_icon;
        TextView tv_league_name;
        TextView tv_league_time;
        LinearLayout ll_league_check_status;
    }

    /**
     * 切换选中状态，通知adapter数据改变需要重新加载
     */
    public void choiceState(int position) {
        // Flips the flag inside the list object passed to the constructor, so anyone holding that
        // same list sees the new value.
        if (mLeagueScreenList.get(position).isChoose()){
            mLeagueScreenList.get(position).setChoose(false);
        }else {
            mLeagueScreenList.get(position).setChoose(true);
        }
        notifyDataSetChanged();
    }

    /**
     * 重置
     */
    public void clearState(){
        // Sets every item to unchosen, then redraws once.
        for (int i =0; i<mLeagueScreenList.size(); i++){
            mLeagueScreenList.get(i).setChoose(false);
        }
        notifyDataSetChanged();

    }
}
