/*
 * Serializable response type declaring no fields, so instances carry nothing.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

public class JPushParamsClearResponse implements Serializable {
}
