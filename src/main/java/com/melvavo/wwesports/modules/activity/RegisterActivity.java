/*
 * Shows the activity_register layout and wires no views or data: initView and initData are empty.
 */
package com.melvavo.wwesports.modules.activity;

import android.os.Bundle;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;

public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the same layout that initLayout returns, again after the base class onCreate.
        setContentView(R.layout.activity_register);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
