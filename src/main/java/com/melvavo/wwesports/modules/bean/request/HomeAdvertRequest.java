/*
 * Holds the source and tab strings sent when asking for the home page advert carousel; both are
 * stored as given, with no checks.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 首页广告轮播的请求参数
 */
public class HomeAdvertRequest implements Serializable {
    private String source;//来源
    private String tab;//位置 0首页

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }
}
