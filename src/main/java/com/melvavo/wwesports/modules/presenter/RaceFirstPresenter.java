/*
 * Fetches the first race recommendation for a given time and hands it to the attached view.
 * getRaceRecommendFirst builds the request and passes a callback to httpsPost. httpsPost checks
 * connectivity and then sends the request through the shared HttpUtil instance. The reply comes
 * back through ICallback to raceRecommendInfo.
 */
package com.melvavo.wwesports.modules.presenter;

import android.content.Context;

import com.melvavo.wwesports.http.HttpUtil;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.request.RaceRecommendRequest;
import com.melvavo.wwesports.modules.bean.response.RaceRecommendFirst;
import com.melvavo.wwesports.modules.iview.RaceRecommendFirstView;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.modules.services.UICallBack;
import com.melvavo.wwesports.util.NetUtils;

import es.dmoral.toasty.Toasty;

public class RaceFirstPresenter extends BasePresenter<RaceRecommendFirstView>{

    public void getRaceRecommendFirst(Context context,String time) {
        RaceRecommendRequest request = new RaceRecommendRequest();
        request.setTime(time);
        httpsPost(context, request, ReqAction.RACE_RECOMMEND, RaceRecommendFirst.class, new ICallback<RaceRecommendFirst>() {
            @Override
            public void success(RaceRecommendFirst response) {
                // mView is null after dettach, so a reply that lands after the view is gone is
                // dropped.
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
                // Failure reports null, just as an empty success does, so the view can't tell the
                // two apart.
                if(mView != null) {
                    mView.raceRecommendInfo(null);
                }
            }
        });
    }

    public <T, E> void httpsPost(Context context, T request, final ReqAction reqAction, Class<E> cls, ICallback<E> listener) {
        if (NetUtils.isNetConnected(context)) {

            HttpUtil.getInstance(context).httpsPost(request, reqAction, cls, listener, new UICallBack() {
                @Override
                public void complete() {


                }

                @Override
                public void error() {

                }
            });
        } else {
            // When offline, nothing is sent and the listener is never called. The view gets no
            // raceRecommendInfo at all, only this toast.
            Toasty.custom(context, "请检查网络！", null, 3000, false).show();
        }
    }
}
