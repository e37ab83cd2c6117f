/*
 * Holds one banner entry for a SimpleBannerInfo-based banner: an image string and a jump URL
 * string, exposed through plain getters and setters.
 */
package com.melvavo.wwesports.modules.bean;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

public class HomeBannerInfo extends SimpleBannerInfo {

    /**
     * banner信息bean
     */

    private String images;

    private String jumpUrls;


    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getJumpUrls() {
        return jumpUrls;
    }

    public void setJumpUrls(String jumpUrls) {
        this.jumpUrls = jumpUrls;
    }



    /**
     * Always returns null, so the images value is not handed to the banner library through this
     * method.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }

}
