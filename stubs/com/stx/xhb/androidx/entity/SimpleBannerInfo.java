// Stand-in for XBanner's SimpleBannerInfo: the base of one banner page's data.
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
