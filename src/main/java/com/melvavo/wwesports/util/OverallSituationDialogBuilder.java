/*
 * A modal dialog whose only content is a centered spinning ProgressBar, built in code with the
 * given theme. The stored context decides in show whether the dialog may appear.
 */
package com.melvavo.wwesports.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 全局加载弹窗，请求数据时显示一个转圈
 */
public class OverallSituationDialogBuilder extends Dialog {

    /**
     * Checked by show; setmContext changes that check but not the window the dialog was built
     * with.
     */
    private Context mContext;

    public OverallSituationDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);
        // Touching outside does not close it; back can still cancel it, since setCancelable keeps
        // its default.
        setCanceledOnTouchOutside(false);
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Not shown for an Activity that is finishing, since its window can no longer take a dialog.
     */
    @Override
    public void show() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        super.show();
    }
}
