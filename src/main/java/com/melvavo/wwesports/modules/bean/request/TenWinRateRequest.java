/*
 * Serializable request type with no fields, so instances carry no parameters.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

public class TenWinRateRequest implements Serializable {

}
