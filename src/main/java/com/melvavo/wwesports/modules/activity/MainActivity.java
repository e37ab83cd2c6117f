/*
 * Sets up a screen from the activity_main layout with its title hidden and fixed status bar flags.
 * It implements MyTestView, whose testInfo callback does nothing here. initView attaches click
 * listeners to the tv view, and initData and onResume add no behaviour beyond the base class.
 */
package com.melvavo.wwesports.modules.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.modules.bean.MyTestBean;
import com.melvavo.wwesports.modules.iview.MyTestView;
import com.melvavo.wwesports.modules.presenter.MyTestPresenter;

public class MainActivity extends BaseActivity implements MyTestView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        // Both flags are fixed at true. Unlike the login and invite screens, no night-mode check
        // changes the second one.
        setShowStatusBar(true, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        TextView tv = findViewById(R.id.tv);
        tv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

            }
        });
        tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

            }
        });
    }

    private void initPresenters() {
        MyTestPresenter myTestPresenter = new MyTestPresenter();
        myTestPresenter.attach(this);
    }

    @Override
    protected void initData() {


    }

    @Override
    public void testInfo(MyTestBean bean) {

    }
}
