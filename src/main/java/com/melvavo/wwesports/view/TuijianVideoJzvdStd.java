/*
 * A JzvdStd video player that reports a play to the server each time playback enters the preparing
 * state, sending the id given through setVideoId. The report is sent through HttpUtil only while a
 * network connection exists; otherwise a toast asks the user to check the network. The success,
 * failure, complete and error callbacks are empty, so the reply and any error are ignored.
 * setVideoId should be called before playback, or the request carries a null id.
 */
package com.melvavo.wwesports.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.melvavo.wwesports.http.HttpUtil;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.VideoPlayerNumRequest;
import com.melvavo.wwesports.modules.bean.response.VideoPlayerNumResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.modules.services.UICallBack;
import com.melvavo.wwesports.util.NetUtils;

import es.dmoral.toasty.Toasty;

public class TuijianVideoJzvdStd extends JzvdStd {

    private Context mContext;
    /**
     * Each player keeps its own id, so a play is reported for the video of the player that plays.
     */
    private String mVideoId;

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }


    public TuijianVideoJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }


    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    /**
     * The report is tied to preparing, so one is sent per prepare, whether or not playback then
     * succeeds.
     */
    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        reportVideoPlay();
    }

    private void reportVideoPlay() {
        VideoPlayerNumRequest request = new VideoPlayerNumRequest();
        request.setVideo_id(mVideoId);
        httpsPost(mContext, request, ReqAction.TUIJIAN_VIDEO_PLAYER_NUM, VideoPlayerNumResponse.class, new ICallback<VideoPlayerNumResponse>() {
            @Override
            public void success(VideoPlayerNumResponse response) {
            }

            @Override
            public void failture(String errorMessage) {
            }
        });
    }

    /**
     * Connectivity is checked with mContext, while the context argument is the one handed to
     * HttpUtil.
     */
    public <T, E> void httpsPost(Context context, T request, ReqAction action, Class<E> responseClass, final ICallback<E> callback) {
        if (NetUtils.isNetConnected(mContext)) {
            HttpUtil.getInstance(context)
                    .httpsPost(request, action, responseClass, callback, new UICallBack() {
                        @Override
                        public void complete() {

                        }

                        @Override
                        public void error() {

                        }
                    });
        } else {
            // Shows a custom toast for 3000 ms with no icon.
            Toasty.custom(mContext, "请检查网络！", null, 3000, false).show();
        }

    }
}
