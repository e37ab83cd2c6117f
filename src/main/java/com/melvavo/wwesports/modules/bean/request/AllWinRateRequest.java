/*
 * Serializable request type with no fields, so it carries no parameters.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

public class AllWinRateRequest implements Serializable {

}
