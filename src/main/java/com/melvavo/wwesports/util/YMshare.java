/*
 * Shares text, or text with an image fetched from a URL, to one of five social platforms chosen by
 * a numeric code, and reports the outcome on the default EventBus. The text overload starts the
 * share at once. The image overload stores the application context, then a new background thread
 * downloads and decodes the image, recompresses it as JPEG to about 100 KB and starts the share
 * from that thread. Both paths use one shared listener, which posts a SharePosterSuccessResponse
 * on success or error and only logs on cancel.
 */
package com.melvavo.wwesports.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.melvavo.wwesports.modules.bean.eventresponse.SharePosterSuccessResponse;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class YMshare {
    private static YMshare instance;
    /**
     * Holds the application context. The image overload of postShare sets it, and compressImage
     * reads it later on the download thread to build the UMImage.
     */
    private Context context;
    private Bitmap bitmap;
    private String mCallBack;


    private YMshare() {

    }

    /**
     * Creates the single instance lazily, with a second null check under the class lock.
     */
    public static YMshare getInstance() {
        if (instance == null) {
            synchronized (YMshare.class) {
                if (instance == null) {
                    instance = new YMshare();
                }
            }
        }
        return instance;

    }

    /**
     * 文字分享
     *
     * @param type
     * @param context
     * @param title
     * @param message
     */
    public void postShare(int type, Context context, String title, String message) {
        // The context must be an Activity, or this cast throws ClassCastException.
        ShareAction shareAction = new ShareAction((Activity) context);
        // Codes 1 to 5 pick WeChat, QQ, Sina Weibo, QQ Zone and WeChat Moments. With any other
        // code, no platform is set before share is called.
        switch (type) {
            case 1:
                //微信
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                //qq
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case 3:
                //新浪微博
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
            case 4:
                //QQ空间
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                break;
            case 5:
                //微信朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
        }
        shareAction.withText(message)//分享文字
                .setCallback(shareListener).share(); //回调监听器
    }

    /**
     * 含图片分享
     *
     * @param type
     * @param context
     * @param title
     * @param message
     * @param url
     */
    public void postShare(int type, Context context, String title, String message, String url) {
        ShareAction shareAction = new ShareAction((Activity) context);
        switch (type) {
            case 1:
                //微信
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                //qq
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case 3:
                //新浪微博
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
            case 4:
                //QQ空间
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                break;
            case 5:
                //微信朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
        }
        //分享 图片，文字
        this.context = context.getApplicationContext();
        transitionBitMap(shareAction, url, message);
    }

    /**
     * 将网络图片变成bitmap
     *
     * @param shareAction
     * @param url
     * @param message
     */
    private void transitionBitMap(ShareAction shareAction, String url, String message) {
        // Each call starts a new thread, so postShare returns before the download ends. The share
        // itself is then started from this thread, not from the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageUrl = null;
                Bitmap bitmap = null;
                try {
                    imageUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream returns null when the body is not a decodable image. Then, as
                    // after a malformed URL or an IOException from connect or read (only printed),
                    // no share is started.
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    if (bitmap != null) {
                        compressImage(shareAction, bitmap, message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 压缩图片
     *
     * @param shareAction
     * @param bm
     * @param message
     */
    private void compressImage(ShareAction shareAction, Bitmap bm, String message) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // 逐步降低质量，直到不超过100KB或质量已降到0
        while (baos.toByteArray().length / 1024 > 100 && quality >= 0) {
            baos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality = quality - 10;
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
        // The JPEG bytes are decoded back into a Bitmap, so the shared image carries the quality
        // loss from the loop above.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, null);
        UMImage image = new UMImage(context, bitmap);
        // The share starts from the download thread, and shareListener reports the result just as
        // it does for text shares.
        shareAction.withText(message).withMedia(image).setCallback(shareListener).share(); //回调监听器
    }

    /**
     * Both share paths use this listener. Success posts shareSuccess true, and error posts false
     * with the throwable's message. Cancel posts nothing, so subscribers get no event for a
     * cancelled share.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d("shareonStart", share_media.getName());
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("shareonResult", share_media.getName());//分享成功的回调
            SharePosterSuccessResponse sharePosterSuccessResponse = new SharePosterSuccessResponse();
            sharePosterSuccessResponse.setShareSuccess(true);
            EventBus.getDefault().post(sharePosterSuccessResponse);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d("shareonError", throwable.getMessage());//分享失败的回调
            SharePosterSuccessResponse sharePosterSuccessResponse = new SharePosterSuccessResponse();
            sharePosterSuccessResponse.setShareSuccess(false);
            sharePosterSuccessResponse.setErrorMessage(throwable.getMessage());
            EventBus.getDefault().post(sharePosterSuccessResponse);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.d("shareonCancel", share_media.getName());//分享取消的回调
        }
    };

}
