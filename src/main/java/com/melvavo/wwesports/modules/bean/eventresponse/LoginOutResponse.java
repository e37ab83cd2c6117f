package com.melvavo.wwesports.modules.bean.eventresponse;

/**
 * @efunc 退出登录
 */

public class LoginOutResponse {
}
