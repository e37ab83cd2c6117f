/*
 * Lifecycle hooks that every presenter implements; BasePresenter gives both an empty or clearing
 * default.
 */
package com.melvavo.wwesports.modules.presenter;

/**
 * @Description: Presenter 公共生命周期
 */
public interface IPresenter {

    void onDestroyed();

    void dettach();
}
