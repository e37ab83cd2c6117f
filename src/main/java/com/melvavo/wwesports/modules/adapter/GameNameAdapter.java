/*
 * Feeds a list of games, each shown as a circular icon and a name, to an AdapterView with one row
 * marked as selected. singleChoose stores the selected index and triggers a full rebind. getView
 * then gives the selected row a flat background, and the rows directly after and before it their
 * own shadow drawables plus an animation. Every other row gets the default shadow. Row views are
 * recycled through a tagged ViewHolder.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.AllGameScreenResponse;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

public class GameNameAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * May be null: getCount then reports zero rows, so getItem and getView are not reached with a
     * null list.
     */
    private List<AllGameScreenResponse.DataBean> mGameNameList;
    //标记  最后点击
    private int lastClickPosition = 0;

    public GameNameAdapter(Context context, List<AllGameScreenResponse.DataBean> gameNameList) {
        this.mContext = context;
        this.mGameNameList = gameNameList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * No range check is done. For example, passing -1 matches no selected row, but row 0 then
     * equals lastClickPosition + 1 and gets the following-row style.
     */
    public void singleChoose(int position) {
        lastClickPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGameNameList == null ? 0 : mGameNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGameNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view stores its holder as the tag, and a recycled view returns that holder. For
        // this reason, each style branch below sets both the background and the text colour.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_game_name, parent, false);
            holder.rl_game_name = convertView.findViewById(R.id.rl_game_name);
            holder.iv_game_name_icon = convertView.findViewById(R.id.iv_game_name_icon);
            holder.tv_game_name_name = convertView.findViewById(R.id.tv_game_name_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions are compared by index only. With lastClickPosition 3, row 3 is selected, row 4
        // gets the right_top shadow and bottom-to-top animation, row 2 gets the right_bottom
        // shadow and top-to-bottom animation, and the remaining rows get the plain shadow.
        if (position == lastClickPosition) {
            holder.rl_game_name.setBackgroundColor(mContext.getResources().getColor(R.color.all_game_bg));
            holder.tv_game_name_name.setTextColor(mContext.getResources().getColor(R.color.all_game_name));
        } else if (position == (lastClickPosition + 1)) {
            holder.rl_game_name.setBackground(mContext.getResources().getDrawable(R.drawable.shadow_all_game_tab_right_top));
            holder.tv_game_name_name.setTextColor(mContext.getResources().getColor(R.color.game_name_text));
            // The animation starts again whenever a neighbour row is bound, including on every
            // notifyDataSetChanged from singleChoose.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_magnify_bottom_top);
            if (holder.rl_game_name != null) {
                holder.rl_game_name.startAnimation(animation);
            }
        } else if (position == (lastClickPosition - 1)) {
            holder.rl_game_name.setBackground(mContext.getResources().getDrawable(R.drawable.shadow_all_game_tab_right_bottom));
            holder.tv_game_name_name.setTextColor(mContext.getResources().getColor(R.color.game_name_text));
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_magnify_top_bottom);
            if (holder.rl_game_name != null) {
                holder.rl_game_name.startAnimation(animation);
            }
        } else {
            holder.rl_game_name.setBackground(mContext.getResources().getDrawable(R.drawable.shadow_all_game_tab_right));
            holder.tv_game_name_name.setTextColor(mContext.getResources().getColor(R.color.game_name_text));
        }
        Glide.with(mContext).load(mGameNameList.get(position).getGame_ico()).transform(new GlideCircleTransform(mContext)).into(holder.iv_game_name_icon);
        holder.tv_game_name_name.setText(mGameNameList.get(position).getGame_name());

        return convertView;
    }

    static class ViewHolder {
        private RelativeLayout rl_game_name;
        private ImageView iv_game_name_icon;
        private TextView tv_game_name_name;
    }
}
