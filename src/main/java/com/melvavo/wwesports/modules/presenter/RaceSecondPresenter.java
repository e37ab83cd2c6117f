/*
 * Fetches the second race recommendation for a time and delivers it to the attached view.
 * getRaceSecond fills the request and passes a callback to httpsPost, which checks connectivity
 * before sending through the HttpUtil singleton. The result returns through ICallback, and
 * RaceRecommendSecond.class is handed to HttpUtil along with the action.
 */
package com.melvavo.wwesports.modules.presenter;

import android.content.Context;

import com.melvavo.wwesports.http.HttpUtil;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.request.RaceRecommendRequest;
import com.melvavo.wwesports.modules.bean.response.RaceRecommendSecond;
import com.melvavo.wwesports.modules.iview.RaceRecommendSecondView;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.modules.services.UICallBack;
import com.melvavo.wwesports.util.NetUtils;

import es.dmoral.toasty.Toasty;

public class RaceSecondPresenter extends BasePresenter<RaceRecommendSecondView>{


    /**
     * The time argument goes into the request's time field and uses the same RACE_RECOMMEND action
     * as the other race presenters.
     */
    public void getRaceSecond(Context context,String time) {
        RaceRecommendRequest request = new RaceRecommendRequest();
        request.setTime(time);
        httpsPost(context, request, ReqAction.RACE_RECOMMEND, RaceRecommendSecond.class, new ICallback<RaceRecommendSecond>() {
            @Override
            public void success(RaceRecommendSecond response) {
                // Both branches forward response as is, so a null success reaches the view as
                // null. mView is checked because dettach clears it.
                if(mView != null){
                    if (response == null){
                        mView.raceRecommendInfo(null);
                    }else{
                        mView.raceRecommendInfo(response);
                    }
                }
            }

            @Override
            public void failture(String errorMessag) {
                if(mView != null) {
                    mView.raceRecommendInfo(null);
                }
            }
        });
    }

    public <T, E> void httpsPost(Context context, T request, final ReqAction reqAction, Class<E> cls, ICallback<E> listener) {
        if (NetUtils.isNetConnected(context)) {

            // The UICallBack hooks do nothing; every view update comes from the ICallback
            // listener.
            HttpUtil.getInstance(context).httpsPost(request, reqAction, cls, listener, new UICallBack() {
                @Override
                public void complete() {


                }

                @Override
                public void error() {

                }
            });
        } else {
            // With no connection, a toast is shown and the listener is never invoked.
            Toasty.custom(context, "请检查网络！", null, 3000, false).show();
        }
    }
}
