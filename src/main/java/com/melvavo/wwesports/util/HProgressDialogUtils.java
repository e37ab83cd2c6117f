/*
 * Keeps one horizontal progress dialog in a static field. showHorizontalProgressDialog creates and
 * displays it, setProgress updates it, and cancel dismisses it and clears the field. setProgress
 * before a show or after cancel does nothing.
 */
package com.melvavo.wwesports.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 水平进度条弹窗，下载更新时显示
 */
public class HProgressDialogUtils {

    /**
     * Holds the dialog, and through it its context, until cancel runs; at most one dialog exists
     * at a time.
     */
    private static ProgressDialog sHorizontalProgressDialog;

    private HProgressDialogUtils() {
    }

    /**
     * Shows a new horizontal dialog from 0 to 100, closing any one still open. Nothing is shown
     * when context is an Activity that is finishing.
     */
    public static void showHorizontalProgressDialog(Context context, String msg, boolean isShowSize) {
        // Clearing the old dialog first keeps two from stacking on screen.
        cancel();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        sHorizontalProgressDialog = new ProgressDialog(context);
        sHorizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sHorizontalProgressDialog.setCanceledOnTouchOutside(false);
        sHorizontalProgressDialog.setCancelable(false);
        if (!isShowSize) {
            // 只显示百分比，不显示 x/100
            sHorizontalProgressDialog.setProgressNumberFormat("");
        }
        if (msg != null) {
            sHorizontalProgressDialog.setMessage(msg);
        }
        // With max 100, setProgress takes a percentage, e.g. 42 fills 42% of the bar.
        sHorizontalProgressDialog.setMax(100);
        sHorizontalProgressDialog.show();
    }

    public static void setProgress(int current) {
        if (sHorizontalProgressDialog == null) {
            return;
        }
        sHorizontalProgressDialog.setProgress(current);
    }

    public static void cancel() {
        if (sHorizontalProgressDialog != null) {
            try {
                // dismiss can throw once the dialog's window is gone, such as after its activity
                // was destroyed; the field is cleared either way.
                sHorizontalProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sHorizontalProgressDialog = null;
        }
    }
}
