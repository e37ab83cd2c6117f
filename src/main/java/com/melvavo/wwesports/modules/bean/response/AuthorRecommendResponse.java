/*
 * Holds the recommended-author result, which is nested three levels deep. data is a DataBeanX, its
 * list is a single ListBean object, and that object's data is the List of DataBean authors.
 * Reaching the authors takes getData().getList().getData(), and any of these steps can return null
 * until its setter runs.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐作者的返回
 */
public class AuthorRecommendResponse implements Serializable {
    private int status;
    private String message;
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Named DataBeanX because it encloses a class named DataBean, and Java forbids a nested class
     * from sharing the simple name of an enclosing class.
     */
    public static class DataBeanX implements Serializable {
        /**
         * Despite its name, this holds a single ListBean, not a List; the actual author list sits
         * one level lower.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public static class DataBean implements Serializable {
                private String author_id;
                private String author_name;
                /**
                 * Named author_image here, while the followed-author entries use head_image. Code
                 * shared between the two types must map one name to the other.
                 */
                private String author_image;
                /**
                 * An int; a value that was never set reads as 0, so no mark is shown.
                 */
                private int is_show; // 1时显示标记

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

                public String getAuthor_image() {
                    return author_image;
                }

                public void setAuthor_image(String author_image) {
                    this.author_image = author_image;
                }

                public int getIs_show() {
                    return is_show;
                }

                public void setIs_show(int is_show) {
                    this.is_show = is_show;
                }
            }
        }
    }
}
