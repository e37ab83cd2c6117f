/*
 * Serializable response type with no fields, so it carries no details.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

public class NetErrorResponse implements Serializable {
}
