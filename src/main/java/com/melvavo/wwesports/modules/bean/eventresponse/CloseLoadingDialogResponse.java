package com.melvavo.wwesports.modules.bean.eventresponse;

import java.io.Serializable;

/**
 * @efunc 关闭网络加载框
 */

public class CloseLoadingDialogResponse implements Serializable{
}
