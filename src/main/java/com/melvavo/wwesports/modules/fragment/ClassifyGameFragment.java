/*
 * Hosts two game tabs over a ViewPager, with EnjoyGameFragment first and AllGameFragment second.
 * setViewData builds the page list in the same order as the titles and hands both to
 * SlidingTabLayout.setViewPager, which needs gameTab and vpContainerGame already bound by
 * findViewById.
 */
package com.melvavo.wwesports.modules.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 我的关注的game
 */
public class ClassifyGameFragment extends BaseFragment implements View.OnClickListener {

    private SlidingTabLayout gameTab;
    private ViewPager vpContainerGame;
    /**
     * Titles pair with mGameFragments by index: index 0 with the EnjoyGameFragment page and index
     * 1 with the AllGameFragment page, so both arrays must keep the same order and length.
     */
    private String[] gameArrays = {"喜欢", "全部"};
    private ArrayList<Fragment> mGameFragments;
    private EnjoyGameFragment enjoyGameFragment;
    private AllGameFragment allGameFragment;
    public static final String TAG = "ClassifyGameFragment";


    @Override
    public int setLayoutId() {
        return R.layout.fragment_game_classify;
    }

    @Override
    public void findViewById(View view) {
        gameTab = view.findViewById(R.id.game_stab);
        vpContainerGame = view.findViewById(R.id.vp_container_game);
    }

    @Override
    public void setViewData(View view) {
        EnjoyGameFragment enjoyGame = new EnjoyGameFragment();
        AllGameFragment allGame = new AllGameFragment();
        mGameFragments = new ArrayList<>();
        mGameFragments.add(enjoyGame);
        mGameFragments.add(allGame);
        gameTab.setViewPager(vpContainerGame, gameArrays, getActivity(), mGameFragments);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setClickEvent(View view) {

    }

}
