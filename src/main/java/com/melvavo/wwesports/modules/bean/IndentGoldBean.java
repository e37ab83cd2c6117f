/*
 * Serializable holder for one gold-coin order name, read and written through a plain getter and
 * setter.
 */
package com.melvavo.wwesports.modules.bean;

import java.io.Serializable;

/**
 * 订单金币
 */
public class IndentGoldBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
