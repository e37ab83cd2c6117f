/*
 * Fills the indent-article list from beans built in place, with no network call, event or click
 * handling. setViewData attaches a vertical LinearLayoutManager and an IndentArticleAdapter over
 * 100 beans, and setClickEvent is left empty.
 */
package com.melvavo.wwesports.modules.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.modules.adapter.IndentArticleAdapter;
import com.melvavo.wwesports.modules.bean.IndentArticleBean;

import java.util.ArrayList;
import java.util.List;

public class IndentArticleFragment extends BaseFragment {
    private RecyclerView recycler;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_indent_article;
    }

    @Override
    public void findViewById(View view) {
        recycler = view.findViewById(R.id.recycler_indent_article);
    }

    @Override
    public void setViewData(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(manager);

        // Builds 100 separate beans that differ only as objects: each has just its name set, and
        // all get the same string.
        List<IndentArticleBean> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            IndentArticleBean bean = new IndentArticleBean();
            bean.setName("Pes2021");
            list.add(bean);
        }

        IndentArticleAdapter adapter = new IndentArticleAdapter(getContext(), list);
        recycler.setAdapter(adapter);
    }

    @Override
    public void setClickEvent(View view) {

    }
}
