package com.melvavo.wwesports.modules.bean.eventresponse;

import java.io.Serializable;

/**
 * @efunc 充值金币成功
 */

public class RechargeGoldSuccess implements Serializable{
}
