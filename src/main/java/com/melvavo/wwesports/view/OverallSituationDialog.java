/*
 * Keeps one shared dialog builder and rebuilds it whenever a different context asks for it, so the
 * dialog is always tied to the caller's context. Creation uses a double-checked lock, and each new
 * builder is made non-cancelable.
 */
package com.melvavo.wwesports.view;

import android.content.Context;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.util.OverallSituationDialogBuilder;

/**
 * 全局弹窗
 */
public class OverallSituationDialog {

    private static OverallSituationDialogBuilder instance;
    public static OverallSituationDialogBuilder getInstance(Context context) {
        if (instance == null || !context.equals(instance.getmContext())) {
            synchronized (OverallSituationDialogBuilder.class) {
                // Checked again inside the lock so two threads that both pass the first test don't
                // each create a builder.
                if (instance == null || !context.equals(instance.getmContext())) {
                    if (instance != null) {
                        instance = null;
                    }
                    instance = new OverallSituationDialogBuilder(context, R.style.VersionDialog);
                    instance.setmContext(context);
                    instance.setCancelable(false);
                }
            }

        }
        return instance;
    }
}
