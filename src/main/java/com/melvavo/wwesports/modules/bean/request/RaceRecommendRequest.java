/*
 * Holds one time value as a string, with no format check, for fetching recommended home page
 * matches.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 * 首页推荐比赛的请求参数
 */
public class RaceRecommendRequest implements Serializable {
    private String time;//时间

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
