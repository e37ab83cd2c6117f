/*
 * View callback that RaceFirstPresenter calls with a first-race response, or with null on failure.
 */
package com.melvavo.wwesports.modules.iview;

import com.melvavo.wwesports.modules.bean.response.RaceRecommendFirst;

public interface RaceRecommendFirstView {
    void raceRecommendInfo(RaceRecommendFirst response);
}
