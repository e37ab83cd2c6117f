/*
 * Parent recommendation screen holding an article tab and a video tab in a pager that cannot be
 * swiped, plus a network-error overlay. The status bar font is set to match night mode when the
 * layout is chosen and again each time the fragment is shown after being hidden. The reload button
 * only checks the connection again and switches which view is visible.
 */
package com.melvavo.wwesports.modules.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class RecommendFragment extends BaseFragment implements View.OnClickListener {
    private View data_error_empty, net_error_outtime;
    private TextView tv_net_error_reload;
    private LinearLayout ll_recommend;
    private NoScrollViewPager vpContainerRecommend;
    private ArrayList<Fragment> mRecommendFragments;
    private SlidingTabLayout recommendTab;
    private VideoRecommendFragment videoRecommendFragment;
    private ArticleRecommendFragment articleRecommendFragment;
    private String[] recommendArrays = {"头条", "视频"};

    @Override
    public int setLayoutId() {
        // In night mode a light status bar font is used; otherwise a dark one.
        if (NightModeUtil.isNightMode(getContext())) {
            setStatusDarkFont(false);
        } else {
            setStatusDarkFont(true);
        }
        return R.layout.fragment_recommend;
    }

    @Override
    public void findViewById(View view) {
        data_error_empty = view.findViewById(R.id.data_error_empty);
        net_error_outtime = view.findViewById(R.id.net_error_outtime);
        tv_net_error_reload = view.findViewById(R.id.tv_net_error_reload);
        ll_recommend = view.findViewById(R.id.ll_recommend);
        // The connection is checked only once, when the views are found. With no connection the
        // tab area is hidden and the error view is shown.
        if (!NetUtils.isNetConnected(getContext())) {
            net_error_outtime.setVisibility(View.VISIBLE);
            ll_recommend.setVisibility(View.GONE);
        }
        recommendTab = view.findViewById(R.id.recommend_stab);
        vpContainerRecommend = view.findViewById(R.id.vp_container_recommend);
        // Swiping is turned off, so pages change only by tapping the tabs.
        vpContainerRecommend.setNoScroll(true);
    }

    @Override
    public void setViewData(View view) {
        articleRecommendFragment = new ArticleRecommendFragment();
        videoRecommendFragment = new VideoRecommendFragment();
        mRecommendFragments = new ArrayList<>();
        mRecommendFragments.add(articleRecommendFragment);
        mRecommendFragments.add(videoRecommendFragment);
        // Titles and fragments are matched by index: 0 is the article fragment under "头条", 1 is
        // the video fragment under "视频".
        recommendTab.setViewPager(vpContainerRecommend, recommendArrays, getActivity(), mRecommendFragments);
    }

    /**
     * 处理切换主题未更改状态栏字体
     *
     * @param hidden hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the fragment again needs this check, because setLayoutId does not run again
        // when the fragment is un-hidden.
        if (!hidden) {
            if (NightModeUtil.isNightMode(getContext())) {
                setStatusDarkFont(false);
            } else {
                setStatusDarkFont(true);
            }
        }
    }

    @Override
    public void setClickEvent(View view) {
        tv_net_error_reload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_net_error_reload:
                // Reload sends no request. With a connection it hides the error view and shows the
                // tabs again; without one it shows a toast.
                if (!NetUtils.isNetConnected(getContext())) {
                    Toasty.custom(getContext(), "请连接网络", null, 3000, false).show();
                } else {
                    net_error_outtime.setVisibility(View.GONE);
                    ll_recommend.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
