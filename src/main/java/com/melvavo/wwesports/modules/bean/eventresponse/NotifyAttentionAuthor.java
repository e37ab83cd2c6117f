package com.melvavo.wwesports.modules.bean.eventresponse;

import java.io.Serializable;

/**
 * @explain 通知关注作者
 */
public class NotifyAttentionAuthor implements Serializable {
}
