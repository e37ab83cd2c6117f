/*
 * Parameters for the update check: the running app's version and the platform type, where "1"
 * marks Android.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 检测更新版本的请求参数
 */
public class AppUpdateRequest implements Serializable {
    private String version;//当前app版本
    private String type;//类型 1安卓

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
