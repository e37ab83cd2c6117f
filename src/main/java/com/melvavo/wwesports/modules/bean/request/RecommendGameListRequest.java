package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 *  游戏资讯推荐的请求参数
 */
public class RecommendGameListRequest implements Serializable {

}
