/*
 * Holds a recommended video list reply. Data wraps a list whose entries carry a video id, title,
 * content, front cover and play count. Callers go through getData().getList(), and each step can
 * be null. The play count is the only numeric field per entry.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐视频列表
 */
public class VideoRecommendResponse implements Serializable {
    private int status;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Data holds only the list, with no total or page fields, so list size is all a caller can
         * count.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String video_id;
            private String title;
            /**
             * Title and content are separate Strings; nothing here shortens or checks either one.
             */
            private String content;
            private String front_cover;
            /**
             * An int, so it sorts and adds numerically without parsing, unlike read_num in
             * TuijianArticleResponse. An unset value reads as 0, and counts above 2147483647
             * cannot be held.
             */
            private int play_num;

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getFront_cover() {
                return front_cover;
            }

            public void setFront_cover(String front_cover) {
                this.front_cover = front_cover;
            }

            public int getPlay_num() {
                return play_num;
            }

            public void setPlay_num(int play_num) {
                this.play_num = play_num;
            }
        }
    }
}
