/*
 * View callback that RaceThirdPresenter calls with a third-race response, or with null on failure.
 */
package com.melvavo.wwesports.modules.iview;

import com.melvavo.wwesports.modules.bean.response.RaceRecommendThird;

public interface RaceRecommendThirdView {
    void raceRecommendInfo(RaceRecommendThird response);
}
