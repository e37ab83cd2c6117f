/*
 * Builds a version update dialog, 85% of the screen width, whose title, message and two buttons
 * are filled in through chained setters. Calls must go in this order: constructor, then builder(),
 * then the setters, then show(). Each setter uses views or the dialog created in builder(). Each
 * button setter sets the label and a listener that first dismisses the dialog and then runs the
 * caller's listener.
 */
package com.melvavo.wwesports.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavo.wwesports.R;

public class VersionUpdateDialog {
    private Object obj;
    private Context context;
    private Display display;
    private Dialog dialog;
    private LinearLayout llayout_bg;
    private TextView txt_title;
    private TextView txt_message;
    private TextView btn_positive;
    private TextView btn_negtive;


    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public VersionUpdateDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

    }

    /**
     * Must run before any setter or show(), since those dereference the views and the dialog
     * assigned here.
     */
    public VersionUpdateDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_version_update, null);

          /*获取自定义Dialog布局中的控件*/
        llayout_bg = view.findViewById(R.id.lLayout_bg);
        txt_title = view.findViewById(R.id.update_title);
        txt_message = view.findViewById(R.id.update_message);
        // btn_negtive is the update_affirm view and btn_positive the update_cancel view, so
        // setNegativeButton drives the affirm view.
        btn_negtive = view.findViewById(R.id.update_affirm);
        btn_positive = view.findViewById(R.id.update_cancel);

         /*定义Dialog布局和参数*/
        dialog = new Dialog(context, R.style.VersionDialog);
        dialog.setContentView(view);

          /*调整dialog背景大小*/
        llayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public VersionUpdateDialog setTitle(String title) {
        showTitle = true;
        // A null or empty title hides the title view and clears showTitle; the placeholder text
        // and size are set but not visible.
        if (title == null || "".equals(title)) {
            txt_title.setText("标题");
            txt_title.setVisibility(View.GONE);
            txt_title.setTextSize(16);
            showTitle = false;
        } else {
            txt_title.setText(title);
            txt_title.setTextSize(14);
        }
        return this;
    }

    /**
     * Only an empty string gets the placeholder; a null msg takes the else branch and goes to
     * setText as is.
     */
    public VersionUpdateDialog setMsg(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_message.setText("内容");
            txt_message.setTextSize(14);
        } else {
            txt_message.setText(msg);
            txt_message.setTextSize(14);
        }
        return this;
    }

    /**
     * dp goes straight to setPadding, which works in pixels, so 10 gives 10 px on every side.
     */
    public VersionUpdateDialog setMsgPadding(String msg, int dp, int direction) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_message.setText("内容");
        } else {
            txt_message.setText(msg);
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) txt_message.getLayoutParams();
        txt_message.setPadding(dp, dp, dp, dp);
        txt_message.setLayoutParams(linearParams);
        return this;
    }

    public VersionUpdateDialog setMsgCurrent(String msg, int dp) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_message.setText("内容");
        } else {
            txt_message.setText(msg);
        }
        // Fake bold makes the message look bold without switching typeface.
        txt_message.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) txt_message.getLayoutParams();
        txt_message.setPadding(dp, dp, dp, dp);
        txt_message.setLayoutParams(linearParams);
        return this;
    }

    /**
     * align is a Gravity value applied both to the message's position in its LinearLayout parent
     * and to its text; Gravity.CENTER centers both. The cast assumes that parent is a
     * LinearLayout.
     */
    public VersionUpdateDialog setMsg(String msg, int align) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_message.setText("内容");
        } else {
            txt_message.setText(msg);
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) txt_message.getLayoutParams();
        linearParams.gravity = align;
        txt_message.setLayoutParams(linearParams);
        txt_message.setGravity(align);
        return this;
    }

    public VersionUpdateDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public VersionUpdateDialog setPositiveButton(final String str, final View.OnClickListener listener) {
        showPosBtn = true;
        btn_positive.setText(str);
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * Returns void, so this variant can't be chained like the other setters.
     */
    public void setCanceledOutside(boolean cancledStatus) {
        dialog.setCanceledOnTouchOutside(cancledStatus);
    }

    public VersionUpdateDialog setCanceledOutside() {
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    public VersionUpdateDialog setNegativeButton(final String str, final View.OnClickListener listener) {
        showNegBtn = true;
        btn_negtive.setText(str);
        btn_negtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * A dialog that is already showing is dismissed and shown again; any exception is printed and
     * swallowed, so nothing appears.
     */
    public void show() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
