// Stand-in for the Umeng share SDK's SHARE_MEDIA: the platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, ALIPAY, DOUBAN;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
