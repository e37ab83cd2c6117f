package com.melvavo.wwesports.modules.bean.eventresponse;

/**
 * 刷新比赛数据
 */
public class RefreshGameResponse {
}
