package com.melvavo.wwesports.modules.bean.eventresponse;

import java.io.Serializable;

/**
 * @efunc 推荐有礼
 */

public class PresentHomeResonse implements Serializable{
}
