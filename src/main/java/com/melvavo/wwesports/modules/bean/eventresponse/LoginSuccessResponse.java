package com.melvavo.wwesports.modules.bean.eventresponse;

/**
 * @efunc 登录成功
 */

public class LoginSuccessResponse {
}
