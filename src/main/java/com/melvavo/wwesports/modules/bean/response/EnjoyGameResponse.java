/*
 * Serializable response type with no fields, so it holds no data.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

public class EnjoyGameResponse implements Serializable {
}
