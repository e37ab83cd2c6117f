/*
 * Backs an adapter view with selectable game entries, drawing each as a text tile whose background
 * and text color show whether the entry is chosen. getView reuses recycled views through a
 * ViewHolder stored in the view's tag. choiceState toggles one entry and changeState can mark
 * every entry chosen; both then redraw the list. The choice state lives in the InterestedGamesBean
 * objects themselves, so the caller's list sees every change.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.InterestedGamesBean;

import java.util.List;

public class SelectedInterestedAdapter extends BaseAdapter {
    /**
     * An instance field overwritten by each getView call, so it only refers to the holder of the
     * view being filled at that moment.
     */
    ViewHolder holder = null;
    private Context mContext;
    private List<InterestedGamesBean> mGameLists;

    public SelectedInterestedAdapter(Context mContext, List<InterestedGamesBean> gameList) {
        this.mContext = mContext;
        this.mGameLists = gameList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mGameLists != null ? mGameLists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mGameLists != null ? mGameLists.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return mGameLists != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_select_intersted, null);
            holder.textView = convertView.findViewById(R.id.tv_interested);
            holder.mRelativeLayout = convertView.findViewById(R.id.ll_competition);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(mGameLists.get(position).getName());
        // Chosen entries get the checked background with blue text, and the others get the
        // unchecked background with yellow text.
        if (mGameLists.get(position).isChoose()) {
            holder.mRelativeLayout.setBackgroundResource(R.drawable.attention_title_checked);
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.blue));
        } else {
            holder.mRelativeLayout.setBackgroundResource(R.drawable.attention_title_unchecked);
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.yellow));
        }
        return convertView;
    }

    public void choiceState(int position) {
        if (mGameLists.get(position).isChoose()) {
            mGameLists.get(position).setChoose(false);
        } else {
            mGameLists.get(position).setChoose(true);
        }
        notifyDataSetChanged();
    }

    /**
     * A pos of 2 marks every entry chosen. A pos of 1 or any other value changes nothing, but the
     * list still redraws.
     */
    public void changeState(int pos) {
        switch (pos) {
            case 1:
                break;
            case 2:
                for (int i = 0; i < mGameLists.size(); i++) {
                    mGameLists.get(i).setChoose(true);
                }
                break;
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView textView;
        RelativeLayout mRelativeLayout;

    }
}
