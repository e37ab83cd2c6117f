/*
 * Hosts the follow screen: a titled page with two tabs, followed authors and followed articles,
 * each a child fragment in a view pager. If the device is offline when the views are bound, a
 * network-error panel replaces the tab content. Its reload button only swaps the panels back once
 * a connection exists. Each time the fragment is shown again after being hidden, it resets the
 * status-bar text colour and posts one event per tab for subscribers of NotifyAttentionAuthor and
 * NotifyAttentionArticle.
 */
package com.melvavo.wwesports.modules.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.modules.bean.eventresponse.NotifyAttentionArticle;
import com.melvavo.wwesports.modules.bean.eventresponse.NotifyAttentionAuthor;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.util.NightModeUtil;
import com.flyco.tablayout.SlidingTabLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AttentionFragment extends BaseFragment implements View.OnClickListener {
    private ArrayList<Fragment> mAttentionFragments;
    /**
     * Titles pair with mAttentionFragments by index: author first, then article.
     */
    private String[] attentionArrays = {"作者", "资讯"};
    public static final String TAG = "AttentionFragment";
    private SlidingTabLayout attentionTab;
    private ViewPager vpContainerAttention;
    private AuthorAttentionFragment authorAttentionFragment;
    private ArticleAttentionFragment articleAttentionFragment;
    private View data_error_empty;
    private View net_error_outtime;
    private TextView tv_net_error_reload;
    private LinearLayout ll_attention;

    @Override
    public int setLayoutId() {
        // Light status-bar text in night mode and dark otherwise; onHiddenChanged repeats this
        // when the tab comes back.
        if (NightModeUtil.isNightMode(getContext())){
            setStatusDarkFont(false);
        }else {
            setStatusDarkFont(true);
        }
        return R.layout.fragment_attention;
    }

    @Override
    public void findViewById(View view) {
        TextView tv_title = view.findViewById(R.id.tv_title_desc);
        tv_title.setText("关注");

        data_error_empty = view.findViewById(R.id.data_error_empty);
        net_error_outtime = view.findViewById(R.id.net_error_outtime);
        tv_net_error_reload = view.findViewById(R.id.tv_net_error_reload);
        ll_attention = view.findViewById(R.id.ll_attention);
        // The offline check runs only here, when the views are bound, so going offline later does
        // not show the panel.
        if (!NetUtils.isNetConnected(getContext())) {
            net_error_outtime.setVisibility(View.VISIBLE);
            ll_attention.setVisibility(View.GONE);
        }

        attentionTab = view.findViewById(R.id.attention_stab);
        vpContainerAttention = view.findViewById(R.id.vp_container_attention);
    }

    @Override
    public void setViewData(View view) {
        // New child fragments are created each time the view data is set, then handed with the
        // titles to the tab strip bound to the pager.
        authorAttentionFragment = new AuthorAttentionFragment();
        articleAttentionFragment = new ArticleAttentionFragment();

        mAttentionFragments = new ArrayList<>();

        mAttentionFragments.add(authorAttentionFragment);
        mAttentionFragments.add(articleAttentionFragment);

        attentionTab.setViewPager(vpContainerAttention, attentionArrays, getActivity(), mAttentionFragments);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//如果是true  为隐藏状态，false为展示状态
            if (NightModeUtil.isNightMode(getContext())){
                setStatusDarkFont(false);
            }else {
                setStatusDarkFont(true);
            }
            // Both events are posted on each reveal after a hide, not on first display, because
            // onHiddenChanged runs only when the hidden state changes.
            EventBus.getDefault().post(new NotifyAttentionAuthor());
            EventBus.getDefault().post(new NotifyAttentionArticle());
        }
    }

    @Override
    public void setClickEvent(View view) {
        tv_net_error_reload.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_net_error_reload://重新加载
                // While still offline a toast is shown and both panels stay as they are.
                if (!NetUtils.isNetConnected(getContext())) {
                    Toasty.custom(getContext(), "请连接网络", null, 3000, false).show();
                    return;
                }
                // With a connection the panels are only swapped; no data is requested here.
                net_error_outtime.setVisibility(View.GONE);
                ll_attention.setVisibility(View.VISIBLE);
                break;
        }
    }
}
