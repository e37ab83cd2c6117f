/*
 * Base for presenters that hold a view of type V and an optional activity. attach and attView set
 * them, and dettach clears both. Subclasses read mView inside async callbacks, so they must
 * null-check it once dettach has run.
 */
package com.melvavo.wwesports.modules.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.melvavo.wwesports.base.BaseActivity;

/**
 * @Description:   BasePresenter 基类
 */
public abstract class BasePresenter<V> implements IPresenter{

    public AppCompatActivity activity;
    public V mView;

    public void attach(V view) {
        this.mView = view;
        if (this.mView instanceof BaseActivity) {
            ((BaseActivity) view).registerPresenter(this);
        } else if (this.mView instanceof BaseActivity) {
            ((BaseActivity) view).registerPresenter(this);
        }
    }

    public void attView(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dettach() {
        this.mView = null;
        this.activity = null;
    }

    @Override
    public void onDestroyed() {
    }
}
