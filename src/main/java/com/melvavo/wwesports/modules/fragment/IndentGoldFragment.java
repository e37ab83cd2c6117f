/*
 * Fills the indent-gold list from beans built in place, with no network call, event or click
 * handling. setViewData attaches a vertical LinearLayoutManager and an IndentGoldAdapter over 100
 * beans, and setClickEvent is left empty.
 */
package com.melvavo.wwesports.modules.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.modules.adapter.IndentGoldAdapter;
import com.melvavo.wwesports.modules.bean.IndentGoldBean;

import java.util.ArrayList;
import java.util.List;

public class IndentGoldFragment extends BaseFragment {
    private RecyclerView recycler;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_indent_gold;
    }

    @Override
    public void findViewById(View view) {
        recycler = view.findViewById(R.id.recycler_indent_gold);
    }

    @Override
    public void setViewData(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(manager);

        // Builds 100 separate beans that differ only as objects: each has just its name set, and
        // all get the same string.
        List<IndentGoldBean> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            IndentGoldBean bean = new IndentGoldBean();
            bean.setName("Pes2021");
            list.add(bean);
        }

        IndentGoldAdapter adapter = new IndentGoldAdapter(getContext(), list);
        recycler.setAdapter(adapter);
    }

    @Override
    public void setClickEvent(View view) {

    }
}
