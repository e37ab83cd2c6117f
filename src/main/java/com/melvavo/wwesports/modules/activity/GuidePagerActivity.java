/*
 * Shows a first-run guide as a swipeable ViewPager of full-page images and then leads to
 * HomeActivity. initView records in the default MMKV store that the guide has been entered and
 * wires the enter button. initData then inflates one page per image resource and adds a page
 * listener that shows the enter button only on the last page.
 */
package com.melvavo.wwesports.modules.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.modules.adapter.GuidePageAdapter;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager vpGuidePage;
    private Button btn_enter;

    /**
     * The order of these resources is the page order, and their count is the number of pages.
     */
    private int [] items = {R.mipmap.guide_page1, R.mipmap.guide_page2, R.mipmap.guide_page3};
    private List<View> views;
    private MMKV kv;

    @Override
    protected int initLayout() {
        return R.layout.activity_guide_pager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        kv = MMKV.defaultMMKV();
        // The flag is written as soon as the guide opens, so it is set even if the user leaves
        // before tapping enter.
        kv.encode("isGuidePageEnter", true);
        btn_enter = findViewById(R.id.btn_enter);
        btn_enter.setOnClickListener(this);
        vpGuidePage = findViewById(R.id.vp_guide_page);
    }

    @Override
    protected void initData() {
        initPager();
    }

    private void initPager() {
        views = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            // Each page is inflated with no parent, so the layout's root layout params are not
            // applied.
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_guide_page, null);
            ImageView iv_guide_page = itemView.findViewById(R.id.iv_guide_page);
            iv_guide_page.setBackgroundResource(items[i]);
            views.add(itemView);
        }
        GuidePageAdapter adapter = new GuidePageAdapter(views);
        vpGuidePage.setAdapter(adapter);
        vpGuidePage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the last of the three pages. It is a fixed number, not derived from
                // items.length, so it must change if pages are added or removed.
                if (position == 2) {
                    btn_enter.setVisibility(View.VISIBLE);
                } else {
                    btn_enter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter:
                // Finishing after starting HomeActivity removes the guide from the back stack.
                Intent intent = new Intent(GuidePagerActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
