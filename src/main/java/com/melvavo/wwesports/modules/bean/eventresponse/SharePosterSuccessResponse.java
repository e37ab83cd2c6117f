/*
 * Reports the outcome of a share as a serializable payload: a success flag plus an error message
 * string.
 */
package com.melvavo.wwesports.modules.bean.eventresponse;

import java.io.Serializable;

/**
 * @efunc 分享成功
 */

public class SharePosterSuccessResponse  implements Serializable{
    private String  errorMessage;
    /**
     * Defaults to false, and errorMessage defaults to null, until the setters are called.
     */
    private boolean isShareSuccess;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isShareSuccess() {
        return isShareSuccess;
    }

    public void setShareSuccess(boolean shareSuccess) {
        isShareSuccess = shareSuccess;
    }
}
