/*
 * Holds the result of an article-detail request. The top level has a status code and a message,
 * and a DataBean carries the article's title, HTML body, author fields, two viewer flags and a
 * list of CommentBean entries. Callers reach the payload through getData() and the comments
 * through getData().getComment(). Both are null until their setters run, because reference fields
 * default to null. The nested classes implement Serializable so the whole tree can be serialized
 * along with the outer object.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 文章详情的返回
 */
public class ArticleDetailsResponse implements Serializable {
    /**
     * status is an int, so an object that was never given a status reports 0, and 0 cannot be told
     * apart from a response that actually sent 0.
     */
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

    /**
     * Must implement Serializable because the outer class holds it in a field. A field value that
     * is not serializable makes Java serialization of the outer object throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String content; // 正文html
        private String online_time;
        private String author_id;
        private String author_name;
        private String head_image;
        private boolean is_follow; // 是否已关注作者
        private boolean is_collect; // 是否已收藏
        /**
         * This list instance is serialized along with the object, so any List passed to setComment
         * must itself be serializable. A null value means the comments were never set, which is
         * not the same as an empty list.
         */
        private List<CommentBean> comment; // 实时评论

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

        public String getOnline_time() {
            return online_time;
        }

        public void setOnline_time(String online_time) {
            this.online_time = online_time;
        }

        public String getAuthor_id() {
            return author_id;
        }

        public void setAuthor_id(String author_id) {
            this.author_id = author_id;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        /**
         * The getter keeps the field's is_ prefix and adds the bean "is" prefix for booleans,
         * giving isIs_follow. Renaming the field or the getter changes the property name that bean
         * introspection reports.
         */
        public boolean isIs_follow() {
            return is_follow;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }

        public boolean isIs_collect() {
            return is_collect;
        }

        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        /**
         * Repeats DataBean's author, head image, time and content fields for each comment. Because
         * it is nested inside DataBean, outside code names it
         * ArticleDetailsResponse.DataBean.CommentBean.
         */
        public static class CommentBean implements Serializable {
            private String author_id;
            private String author_name;
            private String head_image;
            private String online_time;
            private String content;

            public String getAuthor_id() {
                return author_id;
            }

            public void setAuthor_id(String author_id) {
                this.author_id = author_id;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }

            public String getHead_image() {
                return head_image;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public String getOnline_time() {
                return online_time;
            }

            public void setOnline_time(String online_time) {
                this.online_time = online_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
