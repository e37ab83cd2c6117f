/*
 * Result of the version check on the Mine page: a status code and, in data, whether a newer
 * version exists.
 */
package com.melvavo.wwesports.modules.bean.eventresponse;

import java.io.Serializable;

/**
 * @efunc 我的页面检测更新版本
 */

public class MineUpdateResponse implements Serializable {
    private int status;//0成功
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A primitive, so a missing value reads as false, meaning no update.
         */
        private boolean is_up;//是否有新版本

        public boolean isIs_up() {
            return is_up;
        }

        public void setIs_up(boolean is_up) {
            this.is_up = is_up;
        }
    }
}
