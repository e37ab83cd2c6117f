/*
 * Builds a privacy-and-agreement consent dialog in builder style: the constructor stores the two
 * document URLs and the display, builder() inflates the layout and creates the Dialog, and the
 * setters then fill in title, message and button handlers before show(). builder() must run first,
 * since every setter uses the views and dialog it creates. The message setter turns two fixed
 * character ranges of the text into links that open each URL in the in-app web view activity. Both
 * buttons dismiss the dialog before calling the caller's listener.
 */
package com.melvavo.wwesports.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.activity.WoWebViewActivity;

/**
 * 隐私协议协议弹窗
 */
public class PrivacyAndAgreementDialog {
    /**
     * Used to inflate the layout, read colours and start the web view activity from the link
     * spans.
     */
    private Context context;
    /**
     * Read only in builder() to size the dialog to a share of the screen width.
     */
    private Display display;
    
    private String protect_url;//隐私协议URL
    private String user_url;//用户协议URL
    private Dialog dialog;
    
    private LinearLayout llayout_bg;
    private TextView txt_title;
    private TextView txt_message;
    private TextView read_affirm;
    private TextView read_cancel;
    
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    
    private Object obj;
    public PrivacyAndAgreementDialog(Context context,String protect_url,String user_url) {
        this.context = context;
        this.protect_url = protect_url;
        this.user_url = user_url;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }
    
    /**
     * Inflates the layout, binds the title, message and two button views, and wraps them in a
     * Dialog; returns this so setters can be chained after it.
     */
    public PrivacyAndAgreementDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_privacy_agreement, null);
        
        // 获取自定义Dialog布局中的控件
        llayout_bg = view.findViewById(R.id.lLayout_bg);
        txt_title = view.findViewById(R.id.privacy_title);
        txt_message = view.findViewById(R.id.privacy_message);
        read_affirm = view.findViewById(R.id.read_affirm);
        read_cancel = view.findViewById(R.id.read_cancel);
        
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.VersionDialog);
        // The background is then given 85% of the display width with wrapping height; on a
        // 1080-pixel-wide display that is (int)(1080 × 0.85) = 918 pixels.
        dialog.setContentView(view);
        
        // 调整dialog背景大小
        llayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        
        return this;
    }
    
    /**
     * A null or empty title hides the title view; otherwise the given text is shown at size 14.
     */
    public PrivacyAndAgreementDialog setTitle(String title) {
        showTitle = true;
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
     * Renders the consent text with two tappable ranges: characters 45 to 50 open the privacy URL
     * and 52 to 57 open the user-agreement URL, each coloured and drawn without underline. The
     * offsets are fixed, so the message must be at least 58 characters long or setSpan throws
     * IndexOutOfBoundsException, and its wording must place the two link titles exactly there. An
     * empty message shows placeholder text instead.
     */
    public PrivacyAndAgreementDialog setMsg(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_message.setText("内容");
            txt_message.setTextSize(14);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(msg);
            ClickableSpan clickableSpan_privacy_url = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, WoWebViewActivity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", protect_url);
                    context.startActivity(intent);
                }
                
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            ForegroundColorSpan foregroundColorSpan_protect_url = new ForegroundColorSpan(
                    context.getResources().getColor(R.color.game_detail_vs));
            
            // End offsets are exclusive, so 45 to 51 covers six characters and character 51 stays
            // plain; EXCLUSIVE_INCLUSIVE lets text inserted at the end of a range join its span.
            spannableStringBuilder.setSpan(clickableSpan_privacy_url, 45, 51, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan_protect_url, 45, 51, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            
            ClickableSpan clickableSpan_user_url = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, WoWebViewActivity.class);
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("url", user_url);
                    context.startActivity(intent);
                }
                
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            ForegroundColorSpan foregroundColorSpan_user_url = new ForegroundColorSpan(
                    context.getResources().getColor(R.color.game_detail_vs));
            
            spannableStringBuilder.setSpan(clickableSpan_user_url, 52, 58, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan_user_url, 52, 58, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            txt_message.setText(spannableStringBuilder);
            // A white highlight colour is what shows behind a link while it is pressed.
            txt_message.setHighlightColor(context.getResources().getColor(R.color.white));
            // LinkMovementMethod routes taps to the ClickableSpans; without it the links are drawn
            // but never fire.
            txt_message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;
    }
    
    /**
     * Plain-text variant without links; an empty message shows the placeholder.
     */
    public PrivacyAndAgreementDialog setMsgPadding(String msg, int gravity, int padding) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_message.setText("内容");
        } else {
            txt_message.setText(msg);
        }
        // The cast assumes the message view's parent is a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txt_message.getLayoutParams();
        // Each side gets the padding value in pixels; gravity places the text inside the view.
        txt_message.setPadding(padding, padding, padding, padding);
        txt_message.setGravity(gravity);
        txt_message.setLayoutParams(lp);
        return this;
    }
    
    /**
     * Plain-text variant that draws the message with fake bold on its paint; an empty message
     * shows the placeholder.
     */
    public PrivacyAndAgreementDialog setMsgCurrent(String msg, int gravity) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_message.setText("内容");
        } else {
            txt_message.setText(msg);
        }
        txt_message.getPaint().setFakeBoldText(true);//加粗
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txt_message.getLayoutParams();
        txt_message.setPadding(gravity, gravity, gravity, gravity);
        txt_message.setLayoutParams(lp);
        return this;
    }
    
    /**
     * Plain-text variant that applies gravity twice: to the view's position inside its
     * LinearLayout parent and to the text inside the view.
     */
    public PrivacyAndAgreementDialog setMsg(String msg, int gravity) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_message.setText("内容");
        } else {
            txt_message.setText(msg);
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txt_message.getLayoutParams();
        lp.gravity = gravity;//设置内容居中
        txt_message.setLayoutParams(lp);
        txt_message.setGravity(gravity);//设置文字居中
        return this;
    }
    
    
    public PrivacyAndAgreementDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }
    
    /**
     * Wires the confirm view; the dialog is dismissed before the listener runs, so the listener
     * always sees it closed.
     */
    public PrivacyAndAgreementDialog setPositiveButton(String text,
                                               final View.OnClickListener listener) {
        showPosBtn = true;
        read_affirm.setOnClickListener(new View.OnClickListener() {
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
     * This overload always disables cancel-on-outside-touch and, unlike the void overload, returns
     * this for chaining.
     */
    public PrivacyAndAgreementDialog setCanceledOutside() {
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }
    
    
    /**
     * Wires the cancel view the same way as the confirm view: dismiss first, then the caller's
     * listener.
     */
    public PrivacyAndAgreementDialog setNegativeButton(String text,
                                               final View.OnClickListener listener) {
        showNegBtn = true;
        read_cancel.setOnClickListener(new View.OnClickListener() {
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
