/*
 * Builds a grid of selectable game entries from the fixed games array and passes selection changes
 * to SelectedInterestedAdapter. initData wraps each array entry in an InterestedGamesBean that
 * starts unchosen and stores it in mList. It then gives that list to the adapter. A grid tap
 * passes the tapped position to the adapter's choiceState, the select-all button calls its
 * changeState, and the completed button writes mList as JSON to the log.
 */
package com.melvavo.wwesports.modules.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.modules.adapter.SelectedInterestedAdapter;
import com.melvavo.wwesports.modules.bean.InterestedGamesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选择感兴趣的游戏页面
 */
public class SelectInterestedGameActivity extends BaseActivity implements View.OnClickListener {

    private Button btnSelectedAll;
    private Button btnSelectedCompleted;
    private GridView gvSelectInterested;
    private SelectedInterestedAdapter selectedInterestedAdapter;
    private List<InterestedGamesBean> mList;
   /**
    * These are the names shown in the grid, in order. Repeated names are kept, so each occurrence
    * becomes its own bean and grid cell at its own position.
    */
   private String[] games = {"穿越火线",
           "英雄联盟",
           "pes2021",
           "地下城",
           "穿越火线",
           "英雄联盟",
           "pes2021",
           "地下城",
           "穿越火线",
           "英雄联盟",
           "pes2021",
           "地下城",
           "穿越火线",
           "英雄联盟",
           "pes2021",
           "地下城",
           "英雄联盟",
           "pes2021",
           "地下城",
           "穿越火线",
           "英雄联盟",
           "pes2021",
           "地下城",
           "穿越火线",
           "英雄联盟",
           "pes2021",
           "地下城",
           "穿越火线",
           "英雄联盟",
           "pes2021",
           "地下城",
           "穿越火线",
           "英雄联盟",
           "pes2021",
           "地下城",
           "穿越火线"};


    @Override
    protected int initLayout() {
        return R.layout.activity_select_interested_game;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        btnSelectedAll = findViewById(R.id.btn_selcet_all);
        gvSelectInterested = findViewById(R.id.gv_select_interested);
        btnSelectedCompleted = findViewById(R.id.btn_selcet_completed);
        btnSelectedAll.setOnClickListener(this);
        btnSelectedCompleted.setOnClickListener(this);
    }

    /**
     * This needs initView to have run first, because it sets the adapter on gvSelectInterested.
     * mList is the same list object that is handed to the adapter constructor.
     */
    @Override
    protected void initData() {

        mList = new ArrayList<>();
        for(int i = 0; i < games.length; i++){
            InterestedGamesBean interestedGamesBean = new InterestedGamesBean();
            interestedGamesBean.setName(games[i]);
            interestedGamesBean.setChoose(false);

            mList.add(interestedGamesBean);
        }

        selectedInterestedAdapter = new SelectedInterestedAdapter(this,mList);
        gvSelectInterested.setAdapter(selectedInterestedAdapter);

        gvSelectInterested.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

              // position is the grid index, which matches the index in mList because the beans
              // were added in array order.
              selectedInterestedAdapter.choiceState(position);
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_selcet_all:

                selectedInterestedAdapter.changeState(2);

                break;

            case R.id.btn_selcet_completed:

                // Logs mList at error level as pretty-printed JSON, which the true flag requests
                // from fastjson. Nothing is sent or saved here.
                Log.e("SelectInterestedGame",JSON.toJSONString(mList,true));

                break;
        }

    }


}
