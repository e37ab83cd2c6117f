/*
 * Shows three ranking lists as fragments in a NoScrollViewPager under a SlidingTabLayout strip.
 * initView finds the views and calls setNoScroll(true) on the pager. initData then builds the
 * fragments and hands them, together with the rankingArrays titles, to setViewPager, which binds
 * tabs, pager and fragments. The back button is the only click handled.
 */
package com.melvavo.wwesports.modules.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.modules.fragment.AllWinRateFragment;
import com.melvavo.wwesports.modules.fragment.ConnectWinRateFragment;
import com.melvavo.wwesports.modules.fragment.TenWinRateFragment;
import com.melvavo.wwesports.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 蛙神排行榜
 */
public class RankingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 蛙神排行榜
     */
    private TextView tv_title_desc;
    /**
     * 蛙神排行榜的返回按钮
     */
    private ImageView iv_title_back;
    /**
     * Tablayout显示
     */
    private SlidingTabLayout sliding_tab_ranking;
    /**
     * 不可滚动的Viewpager
     */
    private NoScrollViewPager no_scroll_vp_ranking;
    /**
     * 总胜率
     */
    private AllWinRateFragment allWinRateFragment;
    /**
     * 十场胜率
     */
    private TenWinRateFragment tenWinRateFragment;
    /**
     * 连胜率
     */
    private ConnectWinRateFragment connectWinRateFragment;
    /**
     * 存放三个fragment
     */
    private ArrayList<Fragment> mWinRateFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        // The status bar flags are fixed, with no night-mode check.
        setShowStatusBar(true, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void initView() {
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);

        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("蛙神排行榜");
        sliding_tab_ranking = findViewById(R.id.sliding_tab_ranking);
        no_scroll_vp_ranking = findViewById(R.id.no_scroll_vp_ranking);
        no_scroll_vp_ranking.setNoScroll(true);
    }

    @Override
    protected void initData() {
        allWinRateFragment = new AllWinRateFragment();
        tenWinRateFragment = new TenWinRateFragment();
        connectWinRateFragment = new ConnectWinRateFragment();
        mWinRateFragments = new ArrayList<>();
        // The insertion order must match rankingArrays, since tab i takes title i. For example,
        // index 1 is tenWinRateFragment, titled "十场胜率".
        mWinRateFragments.add(allWinRateFragment);
        mWinRateFragments.add(tenWinRateFragment);
        mWinRateFragments.add(connectWinRateFragment);

        // Passes the activity as the third argument along with the three titles and three
        // fragments. Both arrays hold three entries.
        sliding_tab_ranking.setViewPager(no_scroll_vp_ranking, rankingArrays, this, mWinRateFragments);
    }


    /**
     * This field initializer runs when the object is constructed, before initData reads it. The
     * count of titles must stay equal to the count of fragments.
     */
    private String[] rankingArrays = {"总胜率", "十场胜率", "连红榜"};


    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener.
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }
}
