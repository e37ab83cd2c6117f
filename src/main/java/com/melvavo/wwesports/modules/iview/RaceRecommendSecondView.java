/*
 * View callback that RaceSecondPresenter calls with a second-race response, or with null on
 * failure.
 */
package com.melvavo.wwesports.modules.iview;

import com.melvavo.wwesports.modules.bean.response.RaceRecommendSecond;

public interface RaceRecommendSecondView {
    void raceRecommendInfo(RaceRecommendSecond response);
}
