/*
 * Same status-and-message shape as the reply for all messages, here for marking a single message
 * read; there is no data body to read.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 单条消息设为已读
 */
public class SetSingleMesageAlreadyReadResponse implements Serializable {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
