/*
 * Holds a reply whose data wraps a list of banner ads, each with an image, a target url, a type
 * and a third id, all Strings. Callers go from getData() to getBanner() and must handle null at
 * both steps.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐页轮播广告
 */
public class TuijianAdvertResponse implements Serializable {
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
         * The banner list sits inside data rather than being data itself, so an empty banner list
         * can still come with a non-null data object.
         */
        private List<BannerBean> banner;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        // 轮播广告
        public static class BannerBean implements Serializable {
            private String advert_image;
            private String advert_url;
            /**
             * A free String with no constants or checks here; how advert_url and third_id are used
             * for each type is decided outside this class.
             */
            private String type;
            private String third_id;

            public String getAdvert_image() {
                return advert_image;
            }

            public void setAdvert_image(String advert_image) {
                this.advert_image = advert_image;
            }

            public String getAdvert_url() {
                return advert_url;
            }

            public void setAdvert_url(String advert_url) {
                this.advert_url = advert_url;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getThird_id() {
                return third_id;
            }

            public void setThird_id(String third_id) {
                this.third_id = third_id;
            }
        }
    }
}
