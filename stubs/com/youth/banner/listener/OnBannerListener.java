// Stand-in for the Banner library's (1.4) OnBannerListener: a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
