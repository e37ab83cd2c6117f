/*
 * View callback that receives an author recommendation response from a presenter.
 */
package com.melvavo.wwesports.modules.iview;

import com.melvavo.wwesports.modules.bean.response.AuthorRecommendResponse;

public interface AuthorRecommendView {
    void authorRecommendInfo(AuthorRecommendResponse response);
}
