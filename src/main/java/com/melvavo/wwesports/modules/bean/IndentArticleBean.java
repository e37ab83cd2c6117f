/*
 * Serializable holder for one article-order name, read and written through a plain getter and
 * setter.
 */
package com.melvavo.wwesports.modules.bean;

import java.io.Serializable;

/**
 * 订单文章
 */
public class IndentArticleBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
