/*
 * Lets the user pick leagues for the game whose id arrives in the game_id extra, then returns the
 * picks to the caller. initData requests the league list, and EventBus delivers the reply to
 * onResponseSuccess on the main thread. That handler builds a ScreenListAdapter over the list and
 * forwards row taps to it. Row taps and the clear button change choices through the adapter, while
 * the confirm button reads isChoose on each item, joins the chosen league ids with commas and
 * returns them with RESULT_OK.
 */
package com.melvavo.wwesports.modules.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.modules.adapter.ScreenListAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.LeagueScreenRequest;
import com.melvavo.wwesports.modules.bean.response.LeagueScreenResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.view.OverallSituationDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 联赛赛选页面
 */
public class ScreenGameLeagueActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private Button btn_screen_config;
    private TextView tv_title_clear;

    private ListView lv_league_screen;

    private ScreenListAdapter screenListAdapter;
    /**
     * Set only from a reply, so it stays null until one arrives.
     */
    private List<LeagueScreenResponse.DataBean> leagueScreenList;
    /**
     * Comma-joined ids of the chosen leagues, built on confirm. It stays null when no list has
     * loaded.
     */
    private String screenLeaguetString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //夜间模式（true：夜间模式；false：白天模式）
        setShowTitle(false);
        if (NightModeUtil.isNightMode(this)) {
            setShowStatusBar(true, false);
        } else {
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
        //注册订阅事件
        EventBus.getDefault().register(this);
    }

    /**
     * 加载布局
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_screen_game_league;
    }

    /**
     * 加载控件
     */
    @Override
    protected void initView() {
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("联赛赛选");
        tv_title_clear = findViewById(R.id.tv_title_clear);
        tv_title_clear.setVisibility(View.VISIBLE);

        lv_league_screen = findViewById(R.id.lv_league_screen);
        btn_screen_config = findViewById(R.id.btn_screen_config);

        iv_title_back.setOnClickListener(this);
        tv_title_clear.setOnClickListener(this);
        btn_screen_config.setOnClickListener(this);
    }


    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        String gameIdString = intent.getStringExtra("game_id");
        // Without a game_id no request is made, no dialog appears and the list stays empty.
        if (gameIdString != null && !TextUtils.isEmpty(gameIdString)) {
            initLeagueScreenList(gameIdString);
        }
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_title_clear:
                // Before the list loads there is no adapter, so clear does nothing.
                if (screenListAdapter != null) {
                    screenListAdapter.clearState();
                }
                break;
            case R.id.btn_screen_config:
                if (leagueScreenList != null && leagueScreenList.size() > 0) {
                    List<String> leagueIdList = new ArrayList<>();
                    // Items are read in list order, so choices on items with ids "3" and "7" give
                    // "3,7". With nothing chosen the result is an empty string.
                    for (int i = 0; i < leagueScreenList.size(); i++) {
                        if (leagueScreenList.get(i).isChoose()) {
                            leagueIdList.add(leagueScreenList.get(i).getLeague_id());
                        }
                    }
                    screenLeaguetString = String.join(",", leagueIdList);
                }
                // The launching intent is reused, so its own extras, such as game_id, go back
                // along with the chosen ids.
                Intent intent = getIntent();
                intent.putExtra("screenLeaguetString", screenLeaguetString);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 请求联赛赛选列表数据
     */
    private void initLeagueScreenList(String gameId) {
        // The dialog is closed by the reply handler on success or by the
        // CloseLoadingDialogResponse handler on failure.
        OverallSituationDialog.getInstance(this).show();
        LeagueScreenRequest leagueScreenRequest = new LeagueScreenRequest();
        leagueScreenRequest.setGame_id(gameId);
        httpsPost(ScreenGameLeagueActivity.this, leagueScreenRequest, ReqAction.LEAGUE_SCREEN, LeagueScreenResponse.class, new ICallback<LeagueScreenResponse>() {
            @Override
            public void success(LeagueScreenResponse leagueScreenResponse) {
                if (leagueScreenResponse != null) {
                    // Only non-null replies are posted, so the handler below can use the reply
                    // directly.
                    EventBus.getDefault().post(leagueScreenResponse);
                }
            }

            @Override
            public void failture(String errorMsg) {
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    /**
     * 处理联赛赛选列表响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(LeagueScreenResponse leagueScreenResponse) {
        OverallSituationDialog.getInstance(this).dismiss();
        // Each reply replaces both the list and the adapter, so choices made on an earlier list
        // are dropped.
        leagueScreenList = leagueScreenResponse.getData();
        screenListAdapter = new ScreenListAdapter(this, leagueScreenList);
        lv_league_screen.setAdapter(screenListAdapter);
        lv_league_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes leagueScreenList, and the adapter decides how that item's
                // choice changes.
                screenListAdapter.choiceState(position);
            }
        });
    }

    /**
     * 事件回调处理：
     * 关闭Loading弹框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse closeLoadingDialogResponse) {
        if (closeLoadingDialogResponse != null) {
            OverallSituationDialog.getInstance(this).dismiss();
        }
    }

    /**
     * Activity销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件
        if (EventBus.getDefault().isRegistered(this)) {
            // Removing the subscription stops replies that arrive after destruction from reaching
            // this activity.
            EventBus.getDefault().unregister(this);
        }
    }

}
