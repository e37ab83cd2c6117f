/*
 * Shows a promotional image dialog pinned to the top of the screen: the constructor stores the
 * image URL and display, builder() inflates the layout, starts loading the image with Glide and
 * creates the Dialog, and show() displays it. builder() must be called before any setter, since
 * each one uses the dialog or views it creates. Tapping the close icon or the image dismisses the
 * dialog and then calls the listener given to the matching setter.
 */
package com.melvavo.wwesports.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;

public class RecommendPresentDialog {
    private Context context;
    private Display display;
    private Dialog dialog;

    private RelativeLayout rlayout_bg;
    private ImageView iv_recommend_present;
    private ImageView iv_dialog_close;

    /**
     * Read only in builder(), where Glide loads it into the image view.
     */
    private String mImgageUrl;

    public RecommendPresentDialog(Context context,String mImgageUrl) {
        this.context = context;
        this.mImgageUrl = mImgageUrl;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Returns this so setters can be chained; the image load starts here, before the dialog is
     * shown.
     */
    public RecommendPresentDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_recommend_present, null);

        // 获取自定义Dialog布局中的控件
        rlayout_bg = view.findViewById(R.id.rLayout_bg);
        iv_dialog_close = view.findViewById(R.id.iv_dialog_close);
        iv_recommend_present = view.findViewById(R.id.iv_recommend_present);

        Glide.with(context).load(mImgageUrl).into(iv_recommend_present);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.VersionDialog);
        dialog.setContentView(view);
        // Window gravity TOP places the dialog at the top of the screen instead of centred; the
        // background below then gets 85% of the display width.
        dialog.getWindow().setGravity(Gravity.TOP);
        // 调整dialog背景大小
        rlayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public RecommendPresentDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Attaches the listener to the close icon; a tap dismisses the dialog before calling it.
     */
    public RecommendPresentDialog setPositiveButton(final View.OnClickListener listener) {
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

    public void setCanceledOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }


    /**
     * Always disables cancel-on-outside-touch and, unlike the void overload, returns this for
     * chaining.
     */
    public RecommendPresentDialog setCanceledOutside() {
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }


    /**
     * Attaches the listener to the promotional image itself; a tap dismisses the dialog before
     * calling it.
     */
    public RecommendPresentDialog setNegativeButton(final View.OnClickListener listener) {
        iv_recommend_present.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });

        return this;
    }

    /**
     * Dismissing first means a dialog already on screen is shown again rather than stacked; any
     * exception from showing is printed and swallowed.
     */
    public void show() {
        try {
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
