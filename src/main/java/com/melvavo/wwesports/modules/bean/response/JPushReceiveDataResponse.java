/*
 * Pairs a type string with a content string for push notification extras; both start null, and no
 * method checks or converts either value.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 推送通知附加数据：type 跳转类型，content 链接或id
 */
public class JPushReceiveDataResponse implements Serializable {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
