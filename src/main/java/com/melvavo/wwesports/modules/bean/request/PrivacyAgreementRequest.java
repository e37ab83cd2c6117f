/*
 * Request type with no fields; unlike the other request types, not Serializable.
 */
package com.melvavo.wwesports.modules.bean.request;

public class PrivacyAgreementRequest {
}
