/*
 * Carries a share image string as a serializable payload.
 */
package com.melvavo.wwesports.modules.bean.eventresponse;

import java.io.Serializable;

/**
 * @efunc 向H5分享海报
 */

public class SharePosterH5Response implements Serializable{
    /**
     * Stays null until setShare_image is called.
     */
    private String share_image;

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }
}
