package com.melvavo.wwesports.modules.services;

/**
 * 网络请求结束后的界面回调
 */
public interface UICallBack {
    //请求完成
    void complete();

    //请求出错
    void error();
}
