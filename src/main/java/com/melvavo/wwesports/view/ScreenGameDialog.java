/*
 * Builds a dialog pinned to the top of the screen that spans the full screen width and shows a
 * grid of games from the response, each with a round icon and a name. Tapping a cell flips that
 * game's chosen flag on the items of the list from getData(), and the grid redraws to show the
 * checked or unchecked look. Calls must go in this order: constructor, then builder(), then the
 * setters, then show(). The setters and show() use the dialog and views that builder() creates.
 */
package com.melvavo.wwesports.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.AllGameScreenResponse;

import java.util.List;

public class ScreenGameDialog {
    /**
     * Default display of the window manager, read in builder() to size the panel to the screen
     * width.
     */
    private Display display;
    private Dialog dialog;
    private LinearLayout llayout_bg;
    private TextView screen_affirm,screen_cancel;
    private ScreenListAdapter screenGameAdapter;
    private GridView gv_select_interested;
    private Context context;
    /**
     * Stays null when the response is null, which is why the adapter's count and item methods
     * check it.
     */
    private List<AllGameScreenResponse.DataBean> gameScreenList;
    private AllGameScreenResponse mGameScreenResponse;

    /**
     * Only keeps the arguments and looks up the display; no view or dialog exists until builder()
     * runs.
     */
    public ScreenGameDialog(Context context,AllGameScreenResponse gameScreenResponse) {
        this.context = context;
        this.mGameScreenResponse = gameScreenResponse;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Creates the views and the dialog; calling any setter or show() before this dereferences null
     * fields.
     */
    public ScreenGameDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_screen_game, null);

        // 获取自定义Dialog布局中的控件
        llayout_bg = view.findViewById(R.id.lLayout_bg);
        gv_select_interested = view.findViewById(R.id.gv_select_interested);
        screen_affirm = view.findViewById(R.id.screen_affirm);
        screen_cancel = view.findViewById(R.id.screen_cancel);
        // With a null response no adapter or click listener is set, so the grid stays empty.
        if (mGameScreenResponse!= null) {
            gameScreenList = mGameScreenResponse.getData();
            screenGameAdapter = new ScreenListAdapter();
            gv_select_interested.setAdapter(screenGameAdapter);
            gv_select_interested.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The adapter flips the flag and refreshes itself, so no extra redraw is
                    // needed here.
                    screenGameAdapter.choiceState(position);
                }
            });
        }



        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ScreenGameDialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.TOP);
        // Outside touches don't close the dialog by default; setCanceledOutside(boolean) can
        // change that after building.
        dialog.setCanceledOnTouchOutside(false);
        // 设置Dialog宽度为屏幕宽度
        llayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public ScreenGameDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ScreenGameDialog setCanceledOutside() {
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    public ScreenGameDialog setCanceledOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Binds the listener to the screen_cancel view; the dialog is dismissed first, then the
     * caller's listener runs with the clicked view.
     */
    public ScreenGameDialog setPositiveButton( final String str, final View.OnClickListener listener) {
        screen_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onClick(view);
            }
        });
        return this;
    }

    /**
     * Binds the listener to the screen_affirm view, with the same dismiss-then-forward order as
     * setPositiveButton.
     */
    public ScreenGameDialog setNegativeButton( final String str, final View.OnClickListener listener) {
        screen_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onClick(view);
            }
        });
        return this;
    }

    /**
     * A dialog that is already showing is dismissed and shown again; any exception from show() is
     * printed and swallowed, so the dialog just doesn't appear.
     */
    public void show() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    class ScreenListAdapter extends BaseAdapter {
        /**
         * One holder field is shared by all getView calls and is reassigned on every call before
         * use.
         */
        ViewHolder holder = null;

        @Override
        public int getCount() {
            // Returning 0 for a missing list keeps the grid empty, so getView never reads a null
            // list.
            return gameScreenList != null ? gameScreenList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return gameScreenList != null ? gameScreenList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return gameScreenList != null ? position : 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled cells reuse the holder stored in their tag, so inflating and findViewById
            // happen only for new cells.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_screen_game, null);
                holder.rl_screen_game = convertView.findViewById(R.id.rl_screen_game);
                holder.iv_screen_game = convertView.findViewById(R.id.iv_league_icon);
                holder.tv_screen_game = convertView.findViewById(R.id.tv_league_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Selection state drives both background and text colour, so both must be set in each
            // branch or recycled cells keep stale colours.
            if (gameScreenList.get(position).isChoose()) {
                holder.rl_screen_game.setBackground(context.getResources().getDrawable(R.drawable.screen_game_checked));
                holder.tv_screen_game.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.rl_screen_game.setBackground(context.getResources().getDrawable(R.drawable.screen_game_unchecked));
                holder.tv_screen_game.setTextColor(context.getResources().getColor(R.color.select_screen_game));
            }
            // Glide loads the game icon and crops it to a circle through GlideCircleTransform.
            Glide.with(context).load(gameScreenList.get(position).getGame_ico())
                    .transform(new GlideCircleTransform(context))
                    .into(holder.iv_screen_game);
            holder.tv_screen_game.setText(gameScreenList.get(position).getGame_name());
            return convertView;
        }

        public class ViewHolder {
            RelativeLayout rl_screen_game;
            ImageView iv_screen_game;
            TextView tv_screen_game;
        }
        /**
         * Toggles the flag at position; for example, a chosen item becomes unchosen.
         * notifyDataSetChanged then re-runs getView for visible cells so their colours match.
         */
        public void choiceState(int position) {
            if (gameScreenList.get(position).isChoose()) {
                gameScreenList.get(position).setChoose(false);
            } else {
                gameScreenList.get(position).setChoose(true);
            }
            notifyDataSetChanged();
        }
    }
}
