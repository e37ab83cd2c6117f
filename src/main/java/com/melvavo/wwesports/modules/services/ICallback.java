package com.melvavo.wwesports.modules.services;

/**
 * 网络请求结果回调
 */
public interface ICallback<T> {
    //请求成功，返回解析后的数据
    void success(T response);

    //请求失败，返回错误信息
    void failture(String error);
}
