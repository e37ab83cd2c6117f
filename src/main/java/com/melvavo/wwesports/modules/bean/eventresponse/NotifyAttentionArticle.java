package com.melvavo.wwesports.modules.bean.eventresponse;

import java.io.Serializable;

/**
 * @explain 通知关注资讯
 */
public class NotifyAttentionArticle implements Serializable {
}
