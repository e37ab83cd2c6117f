/*
 * Serializable response type with no fields or methods, holding no data.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

public class JPushParamsResponse implements Serializable {
}
