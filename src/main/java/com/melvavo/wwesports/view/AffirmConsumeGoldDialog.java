/*
 * Builds and shows a modal dialog that asks the user to confirm spending 蛙币 on an order, filled
 * from one of seven order-confirmation response types. A constructor stores the context, the
 * default display and one response; builder() must run next, because it inflates the layout, binds
 * every view field, copies league, teams, deadline, price and balance into the views, and creates
 * the Dialog. The chained setters then change the title, message, cancel behaviour and click
 * handlers on the views and Dialog that builder() made. show() and dismiss() open and close the
 * window, catching any exception. Setters called before builder() meet null fields and throw.
 */
package com.melvavo.wwesports.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.AffirmIndentResponse;
import com.melvavo.wwesports.modules.bean.response.AttentionAffirmIndentResponse;
import com.melvavo.wwesports.modules.bean.response.AuthorAffirmIndentResponse;
import com.melvavo.wwesports.modules.bean.response.CollectAffirmIndentResponse;
import com.melvavo.wwesports.modules.bean.response.GameAffirmIndentResponse;
import com.melvavo.wwesports.modules.bean.response.HistoryAffirmIndentResponse;
import com.melvavo.wwesports.modules.bean.response.SearchAffirmIndentResponse;

/**
 * Keeps the dialog and all its views in fields so that builder() and the later setters share them.
 * Calling builder() again replaces the view and Dialog fields with new ones, and the setters then
 * act only on the newest pair.
 */
public class AffirmConsumeGoldDialog {
    private Object obj;
    private Context context;
    private Dialog dialog;
    private ImageView iv_consume_cancle,iv_enjoy_game_icon,iv_team_head,iv_battle_head;
    private TextView consume_message,consume_title,tv_consume_affirm,btn_negtive,tv_enjoy_game_name,tv_team_name,tv_battle_name,tv_consume_end_time,tv_consume_gold,tv_consume_residue_gold;
    private LinearLayout llayout_bg;
    /**
     * Captured once at construction; builder() reads its width to size the dialog.
     */
    private Display display;
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    /**
     * Seven response slots. Each constructor fills exactly one and leaves the other six null, and
     * builder() uses that to pick which block populates the views.
     */
    private AffirmIndentResponse mAffirmIndentResponse;
    private HistoryAffirmIndentResponse mHistoryAffirmIndentResponse;
    private GameAffirmIndentResponse mGameAffirmIndentResponse;
    private CollectAffirmIndentResponse mCollectAffirmIndentResponse;
    private AttentionAffirmIndentResponse mAttentionAffirmIndentResponse;
    private SearchAffirmIndentResponse mSearchAffirmIndentResponse;
    private AuthorAffirmIndentResponse mAuthorAffirmIndentResponse;

    /**
     * Every constructor does the same three steps: it keeps the context, stores its response in
     * the matching field, and gets the default display from the window service. A null response is
     * accepted; builder() then fills no data views, and they keep their layout defaults.
     */
    public AffirmConsumeGoldDialog(Context context, AffirmIndentResponse mAffirmIndentResponse) {
        this.context = context;
        this.mAffirmIndentResponse=mAffirmIndentResponse;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AffirmConsumeGoldDialog(Context context, AttentionAffirmIndentResponse mAttentionAffirmIndentResponse) {
        this.context = context;
        this.mAttentionAffirmIndentResponse=mAttentionAffirmIndentResponse;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AffirmConsumeGoldDialog(Context context, AuthorAffirmIndentResponse mAuthorAffirmIndentResponse) {
        this.context = context;
        this.mAuthorAffirmIndentResponse=mAuthorAffirmIndentResponse;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AffirmConsumeGoldDialog(Context context, CollectAffirmIndentResponse mCollectAffirmIndentResponse) {
        this.context = context;
        this.mCollectAffirmIndentResponse=mCollectAffirmIndentResponse;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AffirmConsumeGoldDialog(Context context, GameAffirmIndentResponse mGameAffirmIndentResponse) {
        this.context = context;
        this.mGameAffirmIndentResponse=mGameAffirmIndentResponse;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AffirmConsumeGoldDialog(Context context, HistoryAffirmIndentResponse mHistoryAffirmIndentResponse) {
        this.context = context;
        this.mHistoryAffirmIndentResponse=mHistoryAffirmIndentResponse;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AffirmConsumeGoldDialog(Context context, SearchAffirmIndentResponse mSearchAffirmIndentResponse) {
        this.context = context;
        this.mSearchAffirmIndentResponse=mSearchAffirmIndentResponse;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout with no parent and binds each view, then fills the views from whichever
     * response field is non-null. Only after that does it create the Dialog and attach the view.
     * It returns this so that setters can be chained after it. The setters need the fields
     * assigned here, so builder() has to be called first.
     */
    public AffirmConsumeGoldDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_affirm_consume, null);

        // 获取自定义Dialog布局中的控件
        llayout_bg = view.findViewById(R.id.lLayout_bg);
        consume_title = view.findViewById(R.id.consume_title);
        iv_consume_cancle= view.findViewById(R.id.iv_consume_cancle);
        consume_message = view.findViewById(R.id.consume_message);
        iv_enjoy_game_icon= view.findViewById(R.id.iv_enjoy_game_icon);
        tv_enjoy_game_name= view.findViewById(R.id.tv_enjoy_game_name);
        tv_team_name= view.findViewById(R.id.tv_team_name);
        iv_team_head= view.findViewById(R.id.iv_team_head);
        iv_battle_head= view.findViewById(R.id.iv_battle_head);
        tv_battle_name= view.findViewById(R.id.tv_battle_name);
        tv_consume_end_time= view.findViewById(R.id.tv_consume_end_time);
        tv_consume_gold= view.findViewById(R.id.tv_consume_gold);
        tv_consume_affirm= view.findViewById(R.id.tv_consume_affirm);
        tv_consume_residue_gold= view.findViewById(R.id.tv_consume_residue_gold);

        // The seven blocks below are identical except for the response they read, and with one
        // field set per instance at most one of them runs. Each block loads three images through
        // Glide, and only the league logo goes through GlideCircleTransform. It then sets the text
        // views and works out the price and balance lines.
        if (mAffirmIndentResponse!=null){
            Glide.with(context).load(mAffirmIndentResponse.getData().getLeague_logo()).transform(new GlideCircleTransform(context)).into(iv_enjoy_game_icon);
            tv_enjoy_game_name.setText(mAffirmIndentResponse.getData().getLeague_name());
            tv_team_name.setText(mAffirmIndentResponse.getData().getTeam_name());
            Glide.with(context).load(mAffirmIndentResponse.getData().getTeam_logo()).into(iv_team_head);
            tv_battle_name.setText(mAffirmIndentResponse.getData().getBattle_team_name());
            Glide.with(context).load(mAffirmIndentResponse.getData().getBattle_team_logo()).into(iv_battle_head);
            // The deadline line is the fixed label 销售截止时间： with the end time appended exactly as
            // the response returns it.
            tv_consume_end_time.setText("销售截止时间："+mAffirmIndentResponse.getData().getEnd_time());
            // Price, coupon price and balance are ints from the response data, so every amount
            // shows as a whole number of 蛙币.
            int price=mAffirmIndentResponse.getData().getPrice();
            int couponPrice=mAffirmIndentResponse.getData().getCoupon_price();
            int balance=mAffirmIndentResponse.getData().getBalance();
            // A positive coupon price replaces the list price on screen. Example: price 100 with
            // coupon price 60 shows 60蛙币, and price 100 with coupon price 0 shows 100蛙币.
            if (couponPrice>0){
                tv_consume_gold.setText(couponPrice+"蛙币");
            }else{
                tv_consume_gold.setText(price+"蛙币");
            }
            // With a zero coupon price the balance is compared against the list price; otherwise
            // it is compared against the coupon price. A shortfall adds the suffix (余额不足).
            // Example: price 100, coupon 0, balance 80 gives 80(余额不足); price 100, coupon 60,
            // balance 80 gives a plain 80.
            if (couponPrice==0){
                if (balance<price){
                    tv_consume_residue_gold.setText(balance+"(余额不足)");
                }else{
                    tv_consume_residue_gold.setText(balance+"");
                }
            }else{
                if (balance<couponPrice){
                    tv_consume_residue_gold.setText(balance+"(余额不足)");
                }else{
                    tv_consume_residue_gold.setText(balance+"");
                }
            }
        }

        // Same fields and price rules as the block above, read from the history response. The
        // logic is repeated for each response type below, so any change to what the dialog shows
        // must be made in all seven blocks.
        if (mHistoryAffirmIndentResponse!=null){
            Glide.with(context).load(mHistoryAffirmIndentResponse.getData().getLeague_logo()).transform(new GlideCircleTransform(context)).into(iv_enjoy_game_icon);
            tv_enjoy_game_name.setText(mHistoryAffirmIndentResponse.getData().getLeague_name());
            tv_team_name.setText(mHistoryAffirmIndentResponse.getData().getTeam_name());
            Glide.with(context).load(mHistoryAffirmIndentResponse.getData().getTeam_logo()).into(iv_team_head);
            tv_battle_name.setText(mHistoryAffirmIndentResponse.getData().getBattle_team_name());
            Glide.with(context).load(mHistoryAffirmIndentResponse.getData().getBattle_team_logo()).into(iv_battle_head);
            tv_consume_end_time.setText("销售截止时间："+mHistoryAffirmIndentResponse.getData().getEnd_time());
            int price=mHistoryAffirmIndentResponse.getData().getPrice();
            int couponPrice=mHistoryAffirmIndentResponse.getData().getCoupon_price();
            int balance=mHistoryAffirmIndentResponse.getData().getBalance();
            if (couponPrice>0){
                tv_consume_gold.setText(couponPrice+"蛙币");
            }else{
                tv_consume_gold.setText(price+"蛙币");
            }
            if (couponPrice==0){
                if (balance<price){
                    tv_consume_residue_gold.setText(balance+"(余额不足)");
                }else{
                    tv_consume_residue_gold.setText(balance+"");
                }
            }else{
                if (balance<couponPrice){
                    tv_consume_residue_gold.setText(balance+"(余额不足)");
                }else{
                    tv_consume_residue_gold.setText(balance+"");
                }
            }
        }

        if (mCollectAffirmIndentResponse!=null){
            Glide.with(context).load(mCollectAffirmIndentResponse.getData().getLeague_logo()).transform(new GlideCircleTransform(context)).into(iv_enjoy_game_icon);
            tv_enjoy_game_name.setText(mCollectAffirmIndentResponse.getData().getLeague_name());
            tv_team_name.setText(mCollectAffirmIndentResponse.getData().getTeam_name());
            Glide.with(context).load(mCollectAffirmIndentResponse.getData().getTeam_logo()).into(iv_team_head);
            tv_battle_name.setText(mCollectAffirmIndentResponse.getData().getBattle_team_name());
            Glide.with(context).load(mCollectAffirmIndentResponse.getData().getBattle_team_logo()).into(iv_battle_head);
            tv_consume_end_time.setText("销售截止时间："+mCollectAffirmIndentResponse.getData().getEnd_time());
            int price=mCollectAffirmIndentResponse.getData().getPrice();
            int couponPrice=mCollectAffirmIndentResponse.getData().getCoupon_price();
            int balance=mCollectAffirmIndentResponse.getData().getBalance();
            if (couponPrice>0){
                tv_consume_gold.setText(couponPrice+"蛙币");
            }else{
                tv_consume_gold.setText(price+"蛙币");
            }
            if (couponPrice==0){
                if (balance<price){
                    tv_consume_residue_gold.setText(balance+"(余额不足)");
                }else{
                    tv_consume_residue_gold.setText(balance+"");
                }
            }else{
                if (balance<couponPrice){
                    tv_consume_residue_gold.setText(balance+"(余额不足)");
                }else{
                    tv_consume_residue_gold.setText(balance+"");
                }
            }
        }

        if (mGameAffirmIndentResponse!=null){
            Glide.with(context).load(mGameAffirmIndentResponse.getData().getLeague_logo()).transform(new GlideCircleTransform(context)).into(iv_enjoy_game_icon);
            tv_enjoy_game_name.setText(mGameAffirmIndentResponse.getData().getLeague_name());
            tv_team_name.setText(mGameAffirmIndentResponse.getData().getTeam_name());
            Glide.with(context).load(mGameAffirmIndentResponse.getData().getTeam_logo()).into(iv_team_head);
            tv_battle_name.setText(mGameAffirmIndentResponse.getData().getBattle_team_name());
            Glide.with(context).load(mGameAffirmIndentResponse.getData().getBattle_team_logo()).into(iv_battle_head);
            tv_consume_end_time.setText("销售截止时间："+mGameAffirmIndentResponse.getData().getEnd_time());
            int price=mGameAffirmIndentResponse.getData().getPrice();
            int couponPrice=mGameAffirmIndentResponse.getData().getCoupon_price();
            int balance=mGameAffirmIndentResponse.getData().getBalance();
            if (couponPrice>0){
                tv_consume_gold.setText(couponPrice+"蛙币");
            }else{
                tv_consume_gold.setText(price+"蛙币");
            }
            if (couponPrice==0){
                if (balance<price){
                    tv_consume_residue_gold.setText(balance+"(余额不足)");
                }else{
                    tv_consume_residue_gold.setText(balance+"");
                }
            }else{
                if (balance<couponPrice){
                    tv_consume_residue_gold.setText(balance+"(余额不足)");
                }else{
                    tv_consume_residue_gold.setText(balance+"");
                }
            }
        }

        if (mAuthorAffirmIndentResponse!=null){
            Glide.with(context).load(mAuthorAffirmIndentResponse.getData().getLeague_logo()).transform(new GlideCircleTransform(context)).into(iv_enjoy_game_icon);
            tv_enjoy_game_name.setText(mAuthorAffirmIndentResponse.getData().getLeague_name());
            tv_team_name.setText(mAuthorAffirmIndentResponse.getData().getTeam_name());
            Glide.with(context).load(mAuthorAffirmIndentResponse.getData().getTeam_logo()).into(iv_team_head);
            tv_battle_name.setText(mAuthorAffirmIndentResponse.getData().getBattle_team_name());
            Glide.with(context).load(mAuthorAffirmIndentResponse.getData().getBattle_team_logo()).into(iv_battle_head);
            tv_consume_end_time.setText("销售截止时间："+mAuthorAffirmIndentResponse.getData().getEnd_time());
            int price=mAuthorAffirmIndentResponse.getData().getPrice();
            int couponPrice=mAuthorAffirmIndentResponse.getData().getCoupon_price();
            int balance=mAuthorAffirmIndentResponse.getData().getBalance();
            if (couponPrice>0){
                tv_consume_gold.setText(couponPrice+"蛙币");
            }else{
                tv_consume_gold.setText(price+"蛙币");
            }
            if (couponPrice==0){
                if (balance<price){
                    tv_consume_residue_gold.setText(balance+"(余额不足)");
                }else{
                    tv_consume_residue_gold.setText(balance+"");
                }
            }else{
                if (balance<couponPrice){
                    tv_consume_residue_gold.setText(balance+"(余额不足)");
                }else{
                    tv_consume_residue_gold.setText(balance+"");
                }
            }
        }

        if (mAttentionAffirmIndentResponse!=null){
            Glide.with(context).load(mAttentionAffirmIndentResponse.getData().getLeague_logo()).transform(new GlideCircleTransform(context)).into(iv_enjoy_game_icon);
            tv_enjoy_game_name.setText(mAttentionAffirmIndentResponse.getData().getLeague_name());
            tv_team_name.setText(mAttentionAffirmIndentResponse.getData().getTeam_name());
            Glide.with(context).load(mAttentionAffirmIndentResponse.getData().getTeam_logo()).into(iv_team_head);
            tv_battle_name.setText(mAttentionAffirmIndentResponse.getData().getBattle_team_name());
            Glide.with(context).load(mAttentionAffirmIndentResponse.getData().getBattle_team_logo()).into(iv_battle_head);
            tv_consume_end_time.setText("销售截止时间："+mAttentionAffirmIndentResponse.getData().getEnd_time());
            int price=mAttentionAffirmIndentResponse.getData().getPrice();
            int couponPrice=mAttentionAffirmIndentResponse.getData().getCoupon_price();
            int balance=mAttentionAffirmIndentResponse.getData().getBalance();
            if (couponPrice>0){
                tv_consume_gold.setText(couponPrice+"蛙币");
            }else{
                tv_consume_gold.setText(price+"蛙币");
            }
            if (couponPrice==0){
                if (balance<price){
                    tv_consume_residue_gold.setText(balance+"(余额不足)");
                }else{
                    tv_consume_residue_gold.setText(balance+"");
                }
            }else{
                if (balance<couponPrice){
                    tv_consume_residue_gold.setText(balance+"(余额不足)");
                }else{
                    tv_consume_residue_gold.setText(balance+"");
                }
            }
        }

        if (mSearchAffirmIndentResponse!=null){
            Glide.with(context).load(mSearchAffirmIndentResponse.getData().getLeague_logo()).transform(new GlideCircleTransform(context)).into(iv_enjoy_game_icon);
            tv_enjoy_game_name.setText(mSearchAffirmIndentResponse.getData().getLeague_name());
            tv_team_name.setText(mSearchAffirmIndentResponse.getData().getTeam_name());
            Glide.with(context).load(mSearchAffirmIndentResponse.getData().getTeam_logo()).into(iv_team_head);
            tv_battle_name.setText(mSearchAffirmIndentResponse.getData().getBattle_team_name());
            Glide.with(context).load(mSearchAffirmIndentResponse.getData().getBattle_team_logo()).into(iv_battle_head);
            tv_consume_end_time.setText("销售截止时间："+mSearchAffirmIndentResponse.getData().getEnd_time());
            int price=mSearchAffirmIndentResponse.getData().getPrice();
            int couponPrice=mSearchAffirmIndentResponse.getData().getCoupon_price();
            int balance=mSearchAffirmIndentResponse.getData().getBalance();
            if (couponPrice>0){
                tv_consume_gold.setText(couponPrice+"蛙币");
            }else{
                tv_consume_gold.setText(price+"蛙币");
            }
            if (couponPrice==0){
                if (balance<price){
                    tv_consume_residue_gold.setText(balance+"(余额不足)");
                }else{
                    tv_consume_residue_gold.setText(balance+"");
                }
            }else{
                if (balance<couponPrice){
                    tv_consume_residue_gold.setText(balance+"(余额不足)");
                }else{
                    tv_consume_residue_gold.setText(balance+"");
                }
            }
        }

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.VersionDialog);

        // The content view is attached before llayout_bg is resized. The width goes in as
        // FrameLayout params, so the parent of llayout_bg must accept that type. The width is 85%
        // of the display width in pixels, truncated to an int: a 1080-pixel display gives 918, and
        // the height wraps the content.
        dialog.setContentView(view);

        // 调整dialog背景大小
        llayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * A null or empty title hides the title view and leaves showTitle false. Any other title sets
     * the text at size 14. The placeholder text and size 16 written in the hidden branch cannot be
     * seen while the view is GONE. Because the else branch never sets visibility, a later call
     * with a real title leaves the view hidden.
     */
    public AffirmConsumeGoldDialog setTitle(String title) {
        showTitle = true;
        if (title == null || "".equals(title)) {
            consume_title.setText("标题");
            consume_title.setVisibility(View.GONE);
            consume_title.setTextSize(16);
            showTitle = false;
        } else {
            consume_title.setText(title);
            consume_title.setTextSize(14);
        }
        return this;
    }

    /**
     * Only the empty string brings in the placeholder 内容. A null msg takes the else branch and is
     * passed to setText as it is. The text size is 14 in both branches.
     */
    public AffirmConsumeGoldDialog setMsg(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            consume_message.setText("内容");
            consume_message.setTextSize(14);
        } else {
            consume_message.setText(msg);
            consume_message.setTextSize(14);
        }
        return this;
    }

    /**
     * setPadding works in pixels, so topBottomdp is used as a raw pixel count on all four sides,
     * with no dp conversion. The layout params are read and set back unchanged, and setting them
     * again requests a new layout.
     */
    public AffirmConsumeGoldDialog setMsgPadding(String msg,int topBottomdp,int startEndPadding) {
        showMsg = true;
        if ("".equals(msg)) {
            consume_message.setText("内容");
        } else {
            consume_message.setText(msg);
        }
        // The cast needs the message view's parent to be a LinearLayout; any other parent throws
        // ClassCastException here, and the same holds for the other two message setters.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) consume_message.getLayoutParams();

        consume_message.setPadding(topBottomdp, topBottomdp, topBottomdp, topBottomdp);
        consume_message.setLayoutParams(params);
        return this;

    }

    /**
     * Works like the padding variant, using one padding value for every side. It also turns on
     * fake-bold drawing through the view's Paint, which stays set for any text this view shows
     * later until something changes the Paint.
     */
    public AffirmConsumeGoldDialog setMsgCurrent(String msg,int padding) {
        showMsg = true;
        if ("".equals(msg)) {
            consume_message.setText("内容");
        } else {
            consume_message.setText(msg);
        }
        consume_message.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) consume_message.getLayoutParams();

        consume_message.setPadding(padding, padding, padding, padding);
        consume_message.setLayoutParams(params);
        return this;
    }

    /**
     * Gravity is applied twice. As layout gravity it places the message view inside its
     * LinearLayout parent, and as text gravity it places the text inside the view. Example:
     * Gravity.CENTER centres both the view and its text.
     */
    public AffirmConsumeGoldDialog setMsg(String msg,int gravity) {
        showMsg = true;
        if ("".equals(msg)) {
            consume_message.setText("内容");
        } else {
            consume_message.setText(msg);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) consume_message.getLayoutParams();
        params.gravity = gravity;
        consume_message.setLayoutParams(params);
        consume_message.setGravity(gravity);
        return this;
    }

    /**
     * Controls whether the back key cancels the dialog. It returns this for chaining, unlike the
     * boolean setCanceledOutside below, which returns void and ends a chain.
     */
    public AffirmConsumeGoldDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void setCanceledOutside(boolean canceledOutside) {
        dialog.setCanceledOnTouchOutside(canceledOutside);
    }

    /**
     * Makes the close icon only dismiss the dialog. setIvCanccel uses the same icon, so the
     * handler from whichever method was called last replaces the other.
     */
    public void setDismiss(){
        iv_consume_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Chainable shortcut that always turns off dismissal on outside touches.
     */
    public AffirmConsumeGoldDialog setCanceledOutside() {
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * The text and listener go on tv_consume_affirm. On a click the dialog is dismissed first and
     * the listener runs afterwards, so the listener sees an already closed dialog. A null listener
     * passes here but throws when the view is clicked.
     */
    public AffirmConsumeGoldDialog setNegativeButton(String text,
                                              final View.OnClickListener listener) {
        showNegBtn = true;
        tv_consume_affirm.setText(text);


        tv_consume_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });

        return this;
    }

    /**
     * Dismisses the dialog and then runs the caller's action when the close icon is clicked. It
     * replaces any handler that setDismiss installed.
     */
    public AffirmConsumeGoldDialog  setIvCanccel(final View.OnClickListener listener) {
        iv_consume_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });

        return this;
    }

    /**
     * A dialog that is already showing is dismissed and then shown again. Any exception from these
     * calls is printed and swallowed, including the NullPointerException thrown when builder() has
     * not created the dialog yet. The caller gets no signal that the dialog failed to appear.
     */
    public void show() {
        try {
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismisses only a dialog that is showing. Exceptions, including the one from a null dialog
     * before builder(), are printed and not rethrown.
     */
    public void dismiss() {
        try {
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
