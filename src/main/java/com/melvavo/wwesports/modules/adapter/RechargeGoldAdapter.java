/*
 * Fills a GridView with recharge options, one cell per ListBean showing its coin amount and its
 * price. getView inflates item_recharge_gold anew on every call and ignores convertView.
 * changeState records a selected index and redraws the grid so getView can compare each position
 * against it.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.RechargePriceResponse;

import java.util.List;

/**
 * 描述：充值界面GridView适配器类
 */
public class RechargeGoldAdapter extends BaseAdapter {
    private Context mContext;
    private List<RechargePriceResponse.DataBean.ListBean> mList;
    /**
     * Index set by changeState; an int field starts at 0, so position 0 counts as selected until
     * changeState is called.
     */
    private int selectorPosition;

    public RechargeGoldAdapter(Context context, List<RechargePriceResponse.DataBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated with a null parent on each call, so recycled convertView
        // instances are never reused.
        View itemView = View.inflate(mContext, R.layout.item_recharge_gold, null);
        LinearLayout ll_recharge_item = itemView.findViewById(R.id.ll_recharge_item);
        TextView tv_recharge_gold = itemView.findViewById(R.id.tv_recharge_gold);
        TextView tv_recharge_price = itemView.findViewById(R.id.tv_recharge_price);

        tv_recharge_gold.setText(mList.get(position).getCoin());
        tv_recharge_price.setText(mList.get(position).getMoney());
        ll_recharge_item.setBackgroundResource(R.drawable.recharge_grid_bg);
        if (selectorPosition == position) {
            ll_recharge_item.setBackgroundResource(R.drawable.recharge_grid_bg);   //设置颜色
        } else {
            ll_recharge_item.setBackgroundResource(R.drawable.recharge_grid_bg);   //设置正常颜色
        }
        return itemView;
    }

    /**
     * Stores the chosen cell index and calls notifyDataSetChanged so getView runs again for the
     * visible cells.
     */
    public void changeState(int position) {
        selectorPosition = position;
        notifyDataSetChanged();
    }
}
