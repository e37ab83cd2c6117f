/*
 * Declares an empty class with no fields or methods.
 */
package com.melvavo.wwesports.modules.bean;

public class MyTestBean {
}
