package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

/**
 *  全部资讯分类的请求参数
 */
public class AllGameListRequest implements Serializable {

}
