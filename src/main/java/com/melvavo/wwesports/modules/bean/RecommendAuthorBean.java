package com.melvavo.wwesports.modules.bean;

import java.io.Serializable;

/**
 * 推荐作者
 */
public class RecommendAuthorBean implements Serializable {
}
