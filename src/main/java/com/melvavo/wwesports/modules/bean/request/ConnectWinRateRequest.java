/*
 * Serializable request type declaring no fields, so instances carry no data.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

public class ConnectWinRateRequest implements Serializable {

}
