package com.melvavo.wwesports.modules.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.modules.fragment.IndentArticleFragment;
import com.melvavo.wwesports.modules.fragment.IndentGoldFragment;

public class IndentActivity extends BaseActivity implements View.OnClickListener {
    //文章，金币
    private Button btnIndentArticle, btnIndentGold;
    private IndentGoldFragment indentGoldFragment;
    private IndentArticleFragment indentArticleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        btnIndentArticle = findViewById(R.id.btn_indent_article);
        btnIndentGold = findViewById(R.id.btn_indent_gold);
        btnIndentArticle.setOnClickListener(this);
        btnIndentGold.setOnClickListener(this);
        showFragment(1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_indent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_indent_article:
                //样式切换
                btnIndentArticle.setBackgroundResource(R.drawable.attention_title_checked);
                btnIndentGold.setBackgroundResource(R.drawable.attention_title_unchecked);
                btnIndentArticle.setTextColor(getResources().getColor(R.color.white));
                btnIndentGold.setTextColor(getResources().getColor(R.color.menu_normal));
                showFragment(1);
                break;
            case R.id.btn_indent_gold:
                btnIndentArticle.setBackgroundResource(R.drawable.attention_title_unchecked);
                btnIndentGold.setBackgroundResource(R.drawable.attention_title_checked);
                btnIndentArticle.setTextColor(getResources().getColor(R.color.menu_normal));
                btnIndentGold.setTextColor(getResources().getColor(R.color.white));
                showFragment(2);
                break;
        }
    }

    //显示fragment
    private void showFragment(int index) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            hideFragment(ft);
            switch (index) {
                case 1:
                    if (indentArticleFragment != null)
                        ft.show(indentArticleFragment);
                    else {
                        indentArticleFragment = new IndentArticleFragment();
                        ft.add(R.id.fl_container_indent, indentArticleFragment);
                    }
                    break;
                case 2:
                    if (indentGoldFragment != null)
                        ft.show(indentGoldFragment);
                    else {
                        indentGoldFragment = new IndentGoldFragment();
                        ft.add(R.id.fl_container_indent, indentGoldFragment);
                    }
                    break;
            }
            ft.commitAllowingStateLoss();
            
        } catch (Exception e) {
        }
    }

    private void hideFragment(FragmentTransaction ft) {
        if (indentArticleFragment != null) {
            ft.hide(indentArticleFragment);
        }
        if (indentGoldFragment != null) {
            ft.hide(indentGoldFragment);
        }
    }
}
