/*
 * Shows a poster whose address arrives as the "imageUrl" extra, and lets the user save it to the
 * gallery or share it through YMshare. Each share button passes its own integer code, a fixed
 * title and text, and the same imageUrl. Saving and the QQ share first ask for storage read and
 * write permissions through RxPermissions, while the other shares call YMshare directly. Share
 * results come back as SharePosterSuccessResponse on EventBus and are shown as toasts.
 * Registration happens in onCreate and is removed in onDestroy.
 */
package com.melvavo.wwesports.modules.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.modules.bean.eventresponse.SharePosterSuccessResponse;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.util.SaveBitmapToPhoto;
import com.melvavo.wwesports.util.YMshare;
import com.tbruyelle.rxpermissions2.RxPermissions;

import es.dmoral.toasty.Toasty;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 海报分享
 */

public class PosterShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 分享标题
     */
    private TextView tv_title_desc;
    /**
     * 海报
     */
    private ImageView iv_poster_share;
    /**
     * Read once in initData and used by every action. It may be null when the extra is absent.
     */
    private String imageUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        // In night mode the status bar's second flag is false, otherwise true. The options are set
        // before super.onCreate.
        if (NightModeUtil.isNightMode(this)) {
            setShowStatusBar(true, false);
        }else {
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
        // Registration lets this instance receive the share results handled in onResponseSuccess.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_poster_share;
    }

    @Override
    protected void initView() {
        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("海报分享");

        /**
         * 海报图片
         */
        iv_poster_share = findViewById(R.id.iv_poster_share);

        /**
         * 保存图片分享
         */
        LinearLayout ll_save_share = findViewById(R.id.ll_save_share);
        /**
         * 微信分享
         */
        LinearLayout ll_wchat_share = findViewById(R.id.ll_wchat_share);
        /**
         * QQ分享
         */
        LinearLayout ll_qq_share = findViewById(R.id.ll_qq_share);
        /**
         * 微信朋友圈分享
         */
        LinearLayout ll_wchat_cricle_share = findViewById(R.id.ll_wchat_cricle_share);
        /**
         * 微博分享
         */
        LinearLayout ll_weibo_share = findViewById(R.id.ll_weibo_share);
        /**
         * 分享---取消
         */
        RelativeLayout rl_share_cancel = findViewById(R.id.rl_share_cancel);



        ll_save_share.setOnClickListener(this);
        ll_wchat_share.setOnClickListener(this);
        ll_qq_share.setOnClickListener(this);
        ll_wchat_cricle_share.setOnClickListener(this);
        ll_weibo_share.setOnClickListener(this);
        rl_share_cancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("imageUrl");
        // Glide is called only when an address was passed. The save and share actions still
        // receive imageUrl as it is.
        if (null != imageUrl) {
            Glide.with(this).load(imageUrl).into(iv_poster_share);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_save_share:
                downloadPic(imageUrl);
                break;
            case R.id.ll_wchat_share:
                // The share is sent at once, with no permission request.
                YMshare.getInstance().postShare(1, PosterShareActivity.this, "微信分享标题", "微信分享啦内容", imageUrl);
                break;
            case R.id.ll_qq_share:
                RxPermissions rxPermissions = new RxPermissions(this);
                // RxPermissions emits one Boolean, which is true only when every requested
                // permission is granted. The share runs only in that case.
                rxPermissions
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    YMshare.getInstance().postShare(2, PosterShareActivity.this, "QQ分享标题", "QQ分享啦内容",  imageUrl);
                                } else {
                                    Toasty.custom(PosterShareActivity.this, "打开读写权限，否则导致分享失败!", null, 3000, false).show();
                                }
                            }
                        });
                break;
            case R.id.ll_wchat_cricle_share:
                YMshare.getInstance().postShare(5, PosterShareActivity.this, "朋友圈分享标题", "朋友圈分享啦内容", imageUrl);
                break;
            case R.id.ll_weibo_share:
                YMshare.getInstance().postShare(3, PosterShareActivity.this, "微博分享标题", "微博分享啦内容", imageUrl);
                break;
            case R.id.rl_share_cancel:
                // Closes the screen without sharing.
                finish();
                break;
        }
    }

    /***
     * 保存海报到本地
     * @param mImageUrl 海报图片地址
     */
    private void downloadPic(final String mImageUrl) {
        // Both storage permissions must be granted before the download starts. A refusal shows a
        // toast and saves nothing.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            // Saving runs on a separate thread off the main thread. The success
                            // toast shows as soon as the thread starts, not after downloadToGallery returns.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Passes the activity and the address captured by downloadPic.
                                    SaveBitmapToPhoto.downloadToGallery(PosterShareActivity.this, mImageUrl);
                                }
                            }).start();
                            Toasty.custom(PosterShareActivity.this, "海报保存成功", null, 3000, false).show();
                        } else {
                            Toasty.custom(PosterShareActivity.this, "打开相应权限，否则导致保存失败!", null, 3000, false).show();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(SharePosterSuccessResponse sharePosterSuccessResponse) {
        if (null != sharePosterSuccessResponse) {
            boolean isSuccess = sharePosterSuccessResponse.isShareSuccess();
            String error_message = sharePosterSuccessResponse.getErrorMessage();
            if (isSuccess) {
                Toasty.custom(context, "分享成功", null, 3000, false).show();
            } else {
                Toasty.custom(context, error_message, null, 3000, false).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription only if it is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
