/*
 * Carries the id, as a string, of the recommended video whose play count the request concerns.
 */
package com.melvavo.wwesports.modules.bean;

import java.io.Serializable;

/**
 * 推荐视频播放次数的请求参数
 */
public class VideoPlayerNumRequest implements Serializable {
    private String video_id;//视频id

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
