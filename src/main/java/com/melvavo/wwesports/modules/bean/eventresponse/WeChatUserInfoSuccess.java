/*
 * Carries the user info returned after WeChat authorization: the union and open ids that identify
 * the account, the nickname and the avatar image URL.
 */
package com.melvavo.wwesports.modules.bean.eventresponse;

import java.io.Serializable;

/**
 * @efunc 微信授权成功返回用户信息
 */

public class WeChatUserInfoSuccess implements Serializable {
    /**
     * unionid stays the same across apps under one WeChat open platform account, while openid
     * differs per app.
     */
    private String unionid;
    private String openid;
    private String nickname;//昵称
    private String headimgurl;//头像

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
